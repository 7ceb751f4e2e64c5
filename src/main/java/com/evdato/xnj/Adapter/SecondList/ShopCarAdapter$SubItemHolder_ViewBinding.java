/*
 * Binds the eight views of one commodity row onto a ShopCarAdapter.SubItemHolder and releases them
 * on unbind. These are the select box, the image, three texts and the minus, count and plus
 * buttons. The constructor resolves each required view by id from source. unbind drops its own
 * target reference before nulling the holder's fields, so a repeated call throws instead of
 * running twice.
 */
package com.evdato.xnj.Adapter.SecondList;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * ShopCarAdapter.SubItemHolder_ViewBinding
 *
 */
public class ShopCarAdapter$SubItemHolder_ViewBinding implements Unbinder {
  private ShopCarAdapter.SubItemHolder target;

  @UiThread
  public ShopCarAdapter$SubItemHolder_ViewBinding(ShopCarAdapter.SubItemHolder target, View source
      ) {
    this.target = target;

    // The quoted string only names the field in the error raised when the view is missing or has
    // another type.
    target.mCommoditySelectCheck = Utils.findRequiredViewAsType(source, R.id.cb_commodity_select, "field 'mCommoditySelectCheck'", CheckBox.class);
    target.mCommodityImg = Utils.findRequiredViewAsType(source, R.id.img_commodity, "field 'mCommodityImg'", ImageView.class);
    target.mCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mCommodityName'", TextView.class);
    target.mCommoditySubName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sub_name, "field 'mCommoditySubName'", TextView.class);
    target.mCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoney'", TextView.class);
    target.mChlidCloseItem = Utils.findRequiredViewAsType(source, R.id.item_chlid_close, "field 'mChlidCloseItem'", Button.class);
    target.mChlidNumItem = Utils.findRequiredViewAsType(source, R.id.item_chlid_num, "field 'mChlidNumItem'", Button.class);
    target.mChlidAddItem = Utils.findRequiredViewAsType(source, R.id.item_chlid_add, "field 'mChlidAddItem'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarAdapter.SubItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before touching the fields is what lets the null check above detect a
    // second unbind.
    this.target = null;

    target.mCommoditySelectCheck = null;
    target.mCommodityImg = null;
    target.mCommodityName = null;
    target.mCommoditySubName = null;
    target.mCommodityMoney = null;
    target.mChlidCloseItem = null;
    target.mChlidNumItem = null;
    target.mChlidAddItem = null;
  }
}
