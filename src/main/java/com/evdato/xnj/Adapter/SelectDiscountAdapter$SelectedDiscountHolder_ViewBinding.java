/*
 * Binds a SelectedDiscountHolder to its row layout. The constructor looks up the discount text and
 * the checkbox by id in the source view and stores them in the holder's fields. unbind sets those
 * fields back to null. The two run in that order, each once per binding object.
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

public class SelectDiscountAdapter$SelectedDiscountHolder_ViewBinding implements Unbinder {
  private SelectDiscountAdapter.SelectedDiscountHolder target;

  @UiThread
  public SelectDiscountAdapter$SelectedDiscountHolder_ViewBinding(
      SelectDiscountAdapter.SelectedDiscountHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name appears in the message.
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mDiscount'", TextView.class);
    target.mDiscountSelectCB = Utils.findRequiredViewAsType(source, R.id.cb_discount_select, "field 'mDiscountSelectCB'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDiscountAdapter.SelectedDiscountHolder target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscount = null;
    target.mDiscountSelectCB = null;
  }
}
