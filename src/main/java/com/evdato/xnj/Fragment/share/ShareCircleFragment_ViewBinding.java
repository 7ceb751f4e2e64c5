/*
 * Links the fragment's three annotated view fields to views found by ID under the given root view,
 * and sets those fields back to null on unbind.
 */
package com.evdato.xnj.Fragment.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class ShareCircleFragment_ViewBinding implements Unbinder {
  private ShareCircleFragment target;

  @UiThread
  public ShareCircleFragment_ViewBinding(ShareCircleFragment target, View source) {
    this.target = target;

    // If a view with the ID is missing from source, ButterKnife's lookup throws an exception that
    // names the field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mShareCircleList = Utils.findRequiredViewAsType(source, R.id.xrv_share_circle, "field 'mShareCircleList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call throws instead of
    // running again.
    this.target = null;

    target.imgBack = null;
    target.mHeadTitle = null;
    target.mShareCircleList = null;
  }
}
