/*
 * Wires the three TextView fields of an IntegralDetailAdapter.IntegralDetailHolder to views in its
 * row layout, and clears them again on unbind. Every view is looked up once, in the constructor,
 * and unbind may succeed only once per instance.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class IntegralDetailAdapter$IntegralDetailHolder_ViewBinding implements Unbinder {
  private IntegralDetailAdapter.IntegralDetailHolder target;

  @UiThread
  public IntegralDetailAdapter$IntegralDetailHolder_ViewBinding(
      IntegralDetailAdapter.IntegralDetailHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout missing any of these ids fails when the holder is built rather than when a row
    // is bound.
    target.mIntegralTitle = Utils.findRequiredViewAsType(source, R.id.tv_integral_title, "field 'mIntegralTitle'", TextView.class);
    target.mIntegralTime = Utils.findRequiredViewAsType(source, R.id.tv_integral_time, "field 'mIntegralTime'", TextView.class);
    target.mIntegralMoney = Utils.findRequiredViewAsType(source, R.id.tv_integral_money, "field 'mIntegralMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailAdapter.IntegralDetailHolder target = this.target;
    // target doubles as the "still bound" marker: a second call finds it null and throws instead
    // of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntegralTitle = null;
    target.mIntegralTime = null;
    target.mIntegralMoney = null;
  }
}
