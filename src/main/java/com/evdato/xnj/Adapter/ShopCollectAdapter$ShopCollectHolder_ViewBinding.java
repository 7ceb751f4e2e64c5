/*
 * Finds the select check box, shop image, shop name and follower-count views in a row by id,
 * checking each view's type, and assigns them to the ShopCollectHolder. A missing or mismatched
 * view throws at once rather than leaving a null field. unbind clears the holder's view references
 * and the stored target.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class ShopCollectAdapter$ShopCollectHolder_ViewBinding implements Unbinder {
  private ShopCollectAdapter.ShopCollectHolder target;

  @UiThread
  public ShopCollectAdapter$ShopCollectHolder_ViewBinding(
      ShopCollectAdapter.ShopCollectHolder target, View source) {
    this.target = target;

    target.mSelectCB = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mSelectCB'", CheckBox.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mShopImg'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'mAttentionNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCollectAdapter.ShopCollectHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectCB = null;
    target.mShopImg = null;
    target.mShopName = null;
    target.mAttentionNum = null;
  }
}
