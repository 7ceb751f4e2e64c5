/*
 * Binds the three TextView fields of a WithdrawRecordHolder to views in its row layout by id, and
 * clears them again on unbind.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding implements Unbinder {
  private WithdrawRecordAdapter.WithdrawRecordHolder target;

  @UiThread
  public WithdrawRecordAdapter$WithdrawRecordHolder_ViewBinding(
      WithdrawRecordAdapter.WithdrawRecordHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that error message.
    target.mRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'mRecordTitle'", TextView.class);
    target.mRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mRecordTime'", TextView.class);
    target.mRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'mRecordMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordAdapter.WithdrawRecordHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordTitle = null;
    target.mRecordTime = null;
    target.mRecordMoney = null;
  }
}
