/*
 * Connects an OrderSubAdapter.OrderSubHolder to the image view and four text views of one goods
 * row, and can later detach them. The constructor finds each view by id and throws
 * IllegalStateException naming the field if one is missing or has the wrong type. unbind nulls
 * those fields and the holder reference, and a second call throws.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class OrderSubAdapter$OrderSubHolder_ViewBinding implements Unbinder {
  private OrderSubAdapter.OrderSubHolder target;

  @UiThread
  public OrderSubAdapter$OrderSubHolder_ViewBinding(OrderSubAdapter.OrderSubHolder target,
      View source) {
    this.target = target;

    target.mCommodityImg = Utils.findRequiredViewAsType(source, R.id.img_commodity, "field 'mCommodityImg'", ImageView.class);
    target.mCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mCommodityName'", TextView.class);
    target.mCommoditySubName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_sub_name, "field 'mCommoditySubName'", TextView.class);
    target.mCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoney'", TextView.class);
    target.mCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_commodity_num, "field 'mCommodityNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSubAdapter.OrderSubHolder target = this.target;
    // Nulling target before the fields makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommodityImg = null;
    target.mCommodityName = null;
    target.mCommoditySubName = null;
    target.mCommodityMoney = null;
    target.mCommodityNum = null;
  }
}
