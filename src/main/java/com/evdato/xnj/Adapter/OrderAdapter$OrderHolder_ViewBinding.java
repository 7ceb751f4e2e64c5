/*
 * Connects an OrderAdapter.OrderHolder to the views of one order row, and can later detach them.
 * The constructor finds each view in the row by resource id and stores it in the matching holder
 * field. unbind clears those same fields and drops the holder reference, so it can run only once
 * per binding. ButterKnife.bind, called in OrderHolder's constructor, reaches this class by the
 * holder's binary name with _ViewBinding appended.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class OrderAdapter$OrderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private OrderAdapter.OrderHolder target;

  @UiThread
  public OrderAdapter$OrderHolder_ViewBinding(OrderAdapter.OrderHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the row has no view
    // with that id or the view has another type. So the row layout must hold all seventeen ids.
    target.mShopView = Utils.findRequiredViewAsType(source, R.id.view_shop, "field 'mShopView'", LinearLayout.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mOrderStatus'", TextView.class);
    target.mSubOrderList = Utils.findRequiredViewAsType(source, R.id.rv_sub_order, "field 'mSubOrderList'", RecyclerView.class);
    target.mCommodityAllNum = Utils.findRequiredViewAsType(source, R.id.tv_commodity_all_num, "field 'mCommodityAllNum'", TextView.class);
    target.mCommodityAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_all_money, "field 'mCommodityAllMoney'", TextView.class);
    target.mCommodityFreight = Utils.findRequiredViewAsType(source, R.id.tv_commodity_freight, "field 'mCommodityFreight'", TextView.class);
    target.mApplyRefund = Utils.findRequiredViewAsType(source, R.id.tv_apply_refund, "field 'mApplyRefund'", TextView.class);
    target.mDeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'mDeleteOrder'", TextView.class);
    target.mCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mCancelOrder'", TextView.class);
    target.mWatchLogistics = Utils.findRequiredViewAsType(source, R.id.tv_watch_logistics, "field 'mWatchLogistics'", TextView.class);
    target.mSureGetGoods = Utils.findRequiredViewAsType(source, R.id.tv_sure_get_goods, "field 'mSureGetGoods'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mPayMoney'", TextView.class);
    target.mEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'mEvaluate'", TextView.class);
    target.mAddButtonView = Utils.findRequiredViewAsType(source, R.id.view_add_button, "field 'mAddButtonView'", LinearLayout.class);
    target.mRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'mRefundStatus'", TextView.class);
    target.mApplySales = Utils.findRequiredViewAsType(source, R.id.tv_apply_sales, "field 'mApplySales'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderHolder target = this.target;
    // Copying to a local and nulling the field first makes a repeated unbind fail fast rather than
    // clear an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the row's views be collected even if the holder object outlives
    // them. This list mirrors the constructor and must change whenever it does.
    target.mShopView = null;
    target.mShopName = null;
    target.mOrderStatus = null;
    target.mSubOrderList = null;
    target.mCommodityAllNum = null;
    target.mCommodityAllMoney = null;
    target.mCommodityFreight = null;
    target.mApplyRefund = null;
    target.mDeleteOrder = null;
    target.mCancelOrder = null;
    target.mWatchLogistics = null;
    target.mSureGetGoods = null;
    target.mPayMoney = null;
    target.mEvaluate = null;
    target.mAddButtonView = null;
    target.mRefundStatus = null;
    target.mApplySales = null;
  }
}
