/*
 * Looks up the order detail screen's views from the root view and writes them into
 * OrderDetailFragment's fields: status and countdown, order number and times, recipient, shop,
 * item list, price breakdown, points and the row of action buttons. Each action button is found
 * once and used twice, cast into its field and given its own debounced listener; the return arrow
 * only gets a listener. Construction must happen on the UI thread before the fragment reads any
 * bound field. Unbind must come after that, and only once: it nulls every field, then detaches all
 * ten listeners.
 */
package com.evdato.xnj.Fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * Butter Knife style binding for OrderDetailFragment. iv_return goes to onViewClicked(); the nine
 * order buttons (tv_function included) go to onViewClicked(View), which switches on the view id.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value is how unbind detects that it
   * already ran.
   */
  private OrderDetailFragment target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewReturn;
  /**
   * Named after the view ids, not the fragment fields: viewFunction belongs to tv_function, which
   * the fragment sees as mContactCustomer.
   */
  private View viewFunction;
  private View viewApplyRefund;
  private View viewCancelOrder;
  private View viewDeleteOrder;
  private View viewWatchLogistics;
  private View viewSureGetGoods;
  private View viewPayMoney;
  private View viewEvaluate;
  private View viewApplySales;

  /**
   * The listeners use the final target parameter, so nulling this.target in unbind does not stop
   * them; only detaching them does.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    // Reused for each button that needs both a field and a listener, and for the return arrow.
    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    // tv_function is looked up once and reused for both the mContactCustomer field and the click
    // listener; the description names both, so a lookup error points at either use.
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'mContactCustomer' and method 'onViewClicked'");
    // castView checks the view already found instead of searching again, and fails if it is not a
    // TextView.
    target.mContactCustomer = Utils.castView(view, R.id.tv_function, "field 'mContactCustomer'", TextView.class);
    viewFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each button has its own listener object, but all of them end in the same
        // onViewClicked(View) call.
        target.onViewClicked(p0);
      }
    });
    // Plain display fields: these views get no listener, so unbind only nulls them.
    target.mOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mOrderStatus'", TextView.class);
    // view_show_last_time must be a ConstraintLayout or the lookup throws.
    target.mShowLastTimeView = Utils.findRequiredViewAsType(source, R.id.view_show_last_time, "field 'mShowLastTimeView'", ConstraintLayout.class);
    target.mLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'mLastTime'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mOrderNum'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'mOrderRemark'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mUserAddress'", TextView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    // The item list uses the layout id recyclerView rather than an order-specific id.
    target.mOrderDetailList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mOrderDetailList'", RecyclerView.class);
    target.mOrderP = Utils.findRequiredViewAsType(source, R.id.tv_order_p, "field 'mOrderP'", TextView.class);
    target.mCommodityAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_all_price, "field 'mCommodityAllPrice'", TextView.class);
    target.mOrderDiscount = Utils.findRequiredViewAsType(source, R.id.tv_order_discount, "field 'mOrderDiscount'", TextView.class);
    target.mOrderAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_all_price, "field 'mOrderAllPrice'", TextView.class);
    target.mOrderIntegral = Utils.findRequiredViewAsType(source, R.id.tv_order_integral, "field 'mOrderIntegral'", TextView.class);
    target.mOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'mOrderPayTime'", TextView.class);
    target.mOrderShipmentsTime = Utils.findRequiredViewAsType(source, R.id.tv_order_shipments_time, "field 'mOrderShipmentsTime'", TextView.class);
    target.mOrderSuccessTime = Utils.findRequiredViewAsType(source, R.id.tv_order_success_time, "field 'mOrderSuccessTime'", TextView.class);
    // The remaining eight buttons repeat the tv_function pattern: one lookup, a cast into the
    // field, a stored reference and a separate debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_refund, "field 'mApplyRefund' and method 'onViewClicked'");
    target.mApplyRefund = Utils.castView(view, R.id.tv_apply_refund, "field 'mApplyRefund'", TextView.class);
    viewApplyRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mCancelOrder' and method 'onViewClicked'");
    target.mCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mCancelOrder'", TextView.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'mDeleteOrder' and method 'onViewClicked'");
    target.mDeleteOrder = Utils.castView(view, R.id.tv_delete_order, "field 'mDeleteOrder'", TextView.class);
    viewDeleteOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_logistics, "field 'mWatchLogistics' and method 'onViewClicked'");
    target.mWatchLogistics = Utils.castView(view, R.id.tv_watch_logistics, "field 'mWatchLogistics'", TextView.class);
    viewWatchLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_get_goods, "field 'mSureGetGoods' and method 'onViewClicked'");
    target.mSureGetGoods = Utils.castView(view, R.id.tv_sure_get_goods, "field 'mSureGetGoods'", TextView.class);
    viewSureGetGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_money, "field 'mPayMoney' and method 'onViewClicked'");
    target.mPayMoney = Utils.castView(view, R.id.tv_pay_money, "field 'mPayMoney'", TextView.class);
    viewPayMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'mEvaluate' and method 'onViewClicked'");
    target.mEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'mEvaluate'", TextView.class);
    viewEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_sales, "field 'mApplySales' and method 'onViewClicked'");
    target.mApplySales = Utils.castView(view, R.id.tv_apply_sales, "field 'mApplySales'", TextView.class);
    viewApplySales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field mRefundStatus takes the view with id tv_order_sub_status.
    target.mRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_sub_status, "field 'mRefundStatus'", TextView.class);
    target.mShopView = Utils.findRequiredViewAsType(source, R.id.view_shop, "field 'mShopView'", LinearLayout.class);
    // The return arrow is bound last and has no field; its listener calls the no-argument
    // onViewClicked, unlike the nine buttons.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is nulled.
    OrderDetailFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing it before any other work means a second call throws even if this one fails partway.
    this.target = null;

    // After this the fragment must not touch these views; a later access throws
    // NullPointerException.
    target.mHeadTitle = null;
    target.mContactCustomer = null;
    target.mOrderStatus = null;
    target.mShowLastTimeView = null;
    target.mLastTime = null;
    target.mOrderNum = null;
    target.mOrderTime = null;
    target.mOrderRemark = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.mShopName = null;
    target.mOrderDetailList = null;
    target.mOrderP = null;
    target.mCommodityAllPrice = null;
    target.mOrderDiscount = null;
    target.mOrderAllPrice = null;
    target.mOrderIntegral = null;
    target.mOrderPayTime = null;
    target.mOrderShipmentsTime = null;
    target.mOrderSuccessTime = null;
    target.mApplyRefund = null;
    target.mCancelOrder = null;
    target.mDeleteOrder = null;
    target.mWatchLogistics = null;
    target.mSureGetGoods = null;
    target.mPayMoney = null;
    target.mEvaluate = null;
    target.mApplySales = null;
    target.mRefundStatus = null;
    target.mShopView = null;

    // The listeners capture target, so they are removed with the fields.
    viewFunction.setOnClickListener(null);
    // The stored references are nulled as well, so the binding object itself no longer keeps the
    // views.
    viewFunction = null;
    viewApplyRefund.setOnClickListener(null);
    viewApplyRefund = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewDeleteOrder.setOnClickListener(null);
    viewDeleteOrder = null;
    viewWatchLogistics.setOnClickListener(null);
    viewWatchLogistics = null;
    viewSureGetGoods.setOnClickListener(null);
    viewSureGetGoods = null;
    viewPayMoney.setOnClickListener(null);
    viewPayMoney = null;
    viewEvaluate.setOnClickListener(null);
    viewEvaluate = null;
    viewApplySales.setOnClickListener(null);
    viewApplySales = null;
    // The return arrow is detached last, matching its last place in the constructor.
    viewReturn.setOnClickListener(null);
    viewReturn = null;
  }
}
