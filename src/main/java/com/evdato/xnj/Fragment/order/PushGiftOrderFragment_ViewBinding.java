/*
 * Connects PushGiftOrderFragment's bound fields to views in source and sends clicks on four views
 * to its onViewClicked(View). unbind clears the fields, removes the four listeners and can be
 * called once.
 */
package com.evdato.xnj.Fragment.order;

import android.view.View;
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
 * Binds the gift order's views in fragment_push_order and routes clicks on back, the two address
 * blocks and the pay button to onViewClicked(View).
 */
public class PushGiftOrderFragment_ViewBinding implements Unbinder {
  private PushGiftOrderFragment target;

  /**
   * Kept only so unbind can take the click listener off again; the fragment has no field for
   * bt_calculate_money or img_back.
   */
  private View viewAddressView;

  private View viewAddAddressView;

  private View btCalculateMoneyView;

  private View imgBackView;

  @UiThread
  public PushGiftOrderFragment_ViewBinding(final PushGiftOrderFragment target, View source) {
    this.target = target;

    View view;
    // One debouncing listener is shared by all four click views; Butter Knife's debouncing drops a
    // second click that arrives before the first is handled.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from source or has another view type.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mUserAddress'", TextView.class);
    // Used both as a field and as a click target, so it is looked up once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.view_address, "field 'viewAddress' and method 'onViewClicked'");
    target.viewAddress = Utils.castView(view, R.id.view_address, "field 'viewAddress'", ConstraintLayout.class);
    viewAddressView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.view_add_address, "field 'viewAddAddress' and method 'onViewClicked'");
    target.viewAddAddress = Utils.castView(view, R.id.view_add_address, "field 'viewAddAddress'", ConstraintLayout.class);
    viewAddAddressView = view;
    view.setOnClickListener(listener);
    target.mCalculateOrderList = Utils.findRequiredViewAsType(source, R.id.rv_calculate_order, "field 'mCalculateOrderList'", RecyclerView.class);
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegral'", TextView.class);
    target.mCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoney'", TextView.class);
    target.mCommodityPostage = Utils.findRequiredViewAsType(source, R.id.tv_commodity_postage, "field 'mCommodityPostage'", TextView.class);
    target.mSelectDiscountView = Utils.findRequiredViewAsType(source, R.id.vie_select_discount, "field 'mSelectDiscountView'", ConstraintLayout.class);
    target.mCommodityDiscount = Utils.findRequiredViewAsType(source, R.id.tv_commodity_discount, "field 'mCommodityDiscount'", TextView.class);
    // Click only: no field is assigned, but the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_calculate_money, "method 'onViewClicked'");
    btCalculateMoneyView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushGiftOrderFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above catches any later call.
    this.target = null;

    target.mHeadTitle = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.viewAddress = null;
    target.viewAddAddress = null;
    target.mCalculateOrderList = null;
    target.mIntegral = null;
    target.mCommodityMoney = null;
    target.mCommodityPostage = null;
    target.mSelectDiscountView = null;
    target.mCommodityDiscount = null;

    // Detaching the listeners means the views no longer reach the fragment through
    // target.onViewClicked.
    viewAddressView.setOnClickListener(null);
    viewAddressView = null;
    viewAddAddressView.setOnClickListener(null);
    viewAddAddressView = null;
    btCalculateMoneyView.setOnClickListener(null);
    btCalculateMoneyView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
