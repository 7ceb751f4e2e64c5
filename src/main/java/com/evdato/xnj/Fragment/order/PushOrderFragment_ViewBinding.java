/*
 * Connects a PushOrderFragment to the views under a given root: the constructor looks up each
 * required view by id, stores it in the fragment's fields, and gives five clickable views a
 * listener that forwards to the fragment's onViewClicked. The fragment and the five clickable
 * views are kept in this object's fields so that unbind can later clear the fragment's view fields
 * and detach those listeners. The constructor must run first, and unbind works only once.
 */
package com.evdato.xnj.Fragment.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class PushOrderFragment_ViewBinding implements Unbinder {
  private PushOrderFragment target;

  /**
   * Each view7f... field holds one view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View view7f09041a;

  private View view7f090418;

  private View view7f0903f9;

  private View view7f09005e;

  private View view7f090158;

  @UiThread
  public PushOrderFragment_ViewBinding(final PushOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mUserPhone'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'mUserAddress'", TextView.class);
    // The view is fetched as a plain View first, so the same reference can be cast into the typed
    // field, kept for unbind, and given its listener.
    view = Utils.findRequiredView(source, R.id.view_address, "field 'viewAddress' and method 'onViewClicked'");
    target.viewAddress = Utils.castView(view, R.id.view_address, "field 'viewAddress'", ConstraintLayout.class);
    view7f09041a = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views call the same handler, which must tell them apart by the id of
        // clicked.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_add_address, "field 'viewAddAddress' and method 'onViewClicked'");
    target.viewAddAddress = Utils.castView(view, R.id.view_add_address, "field 'viewAddAddress'", ConstraintLayout.class);
    view7f090418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCalculateOrderList = Utils.findRequiredViewAsType(source, R.id.rv_calculate_order, "field 'mCalculateOrderList'", RecyclerView.class);
    target.mDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mDiscountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vie_select_discount, "field 'mSelectDiscountView' and method 'onViewClicked'");
    target.mSelectDiscountView = Utils.castView(view, R.id.vie_select_discount, "field 'mSelectDiscountView'", ConstraintLayout.class);
    view7f0903f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegral'", TextView.class);
    target.mCommodityPostage = Utils.findRequiredViewAsType(source, R.id.tv_commodity_postage, "field 'mCommodityPostage'", TextView.class);
    target.mCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoney'", TextView.class);
    target.mCommodityDiscount = Utils.findRequiredViewAsType(source, R.id.tv_commodity_discount, "field 'mCommodityDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_calculate_money, "field 'btCalculateMoney' and method 'onViewClicked'");
    target.btCalculateMoney = Utils.castView(view, R.id.bt_calculate_money, "field 'btCalculateMoney'", Button.class);
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // img_back is bound only for its click, with no fragment field, so view7f090158 is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second unbind hits the null check and
    // throws instead of clearing twice.
    PushOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding the old view hierarchy once its views
    // are gone.
    target.mHeadTitle = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mUserAddress = null;
    target.viewAddress = null;
    target.viewAddAddress = null;
    target.mCalculateOrderList = null;
    target.mDiscountMoney = null;
    target.mSelectDiscountView = null;
    target.mIntegral = null;
    target.mCommodityPostage = null;
    target.mCommodityMoney = null;
    target.mCommodityDiscount = null;
    target.btCalculateMoney = null;

    // Each listener captures target, so removing it stops the retained views from referring back
    // to the fragment; then the kept reference is dropped too.
    view7f09041a.setOnClickListener(null);
    view7f09041a = null;
    view7f090418.setOnClickListener(null);
    view7f090418 = null;
    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
