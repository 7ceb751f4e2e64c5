/*
 * Wires the three views of a shop row into a ShopCarAdapter.GroupItemHolder by id and clears them
 * again on unbind. The constructor must run first. unbind works only once: it nulls the stored
 * target, so a second call finds null and throws IllegalStateException.
 */
package com.evdato.xnj.Adapter.SecondList;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * ShopCarAdapter.GroupItemHolder_ViewBinding
 *
 */
public class ShopCarAdapter$GroupItemHolder_ViewBinding implements Unbinder {
  private ShopCarAdapter.GroupItemHolder target;

  @UiThread
  public ShopCarAdapter$GroupItemHolder_ViewBinding(ShopCarAdapter.GroupItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // naming the field in the message.
    target.mAllSelectCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mAllSelectCheck'", CheckBox.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mGoToShopView = Utils.findRequiredViewAsType(source, R.id.view_go_to_shop, "field 'mGoToShopView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.GroupItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllSelectCheck = null;
    target.mShopName = null;
    target.mGoToShopView = null;
  }
}
