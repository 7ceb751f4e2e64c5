/*
 * Looks up the XRecyclerView by id for a SubIntegralDetailFragment on construction and nulls that
 * field in unbind. unbind throws if the bindings were already cleared.
 */
package com.evdato.xnj.Fragment.integralDetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class SubIntegralDetailFragment_ViewBinding implements Unbinder {
  private SubIntegralDetailFragment target;

  @UiThread
  public SubIntegralDetailFragment_ViewBinding(SubIntegralDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks xrv_integral_detail or if that view is not an XRecyclerView.
    target.mIntegralDetailList = Utils.findRequiredViewAsType(source, R.id.xrv_integral_detail, "field 'mIntegralDetailList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubIntegralDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntegralDetailList = null;
  }
}
