/*
 * Looks up the reason title text view and the refund-reason check box inside a row view and stores
 * them in the SelectReasonHolder's fields. Utils.findRequiredViewAsType fails at once if either id
 * is absent or has the wrong view type. unbind later nulls those fields and the stored target.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class SelectRefundReasonAdapter$SelectReasonHolder_ViewBinding implements Unbinder {
  private SelectRefundReasonAdapter.SelectReasonHolder target;

  @UiThread
  public SelectRefundReasonAdapter$SelectReasonHolder_ViewBinding(
      SelectRefundReasonAdapter.SelectReasonHolder target, View source) {
    this.target = target;

    target.mReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'mReasonTitle'", TextView.class);
    target.mRefundReasonCB = Utils.findRequiredViewAsType(source, R.id.cb_refund_reason, "field 'mRefundReasonCB'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRefundReasonAdapter.SelectReasonHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonTitle = null;
    target.mRefundReasonCB = null;
  }
}
