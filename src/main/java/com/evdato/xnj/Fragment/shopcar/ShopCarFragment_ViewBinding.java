/*
 * Connects ShopCarFragment's fields to views in source and makes three of those views forward
 * their clicks to onViewClicked(View), each through its own DebouncingOnClickListener. unbind
 * nulls every field and detaches those three listeners, keeping the views only until then.
 */
package com.evdato.xnj.Fragment.shopcar;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

/**
 * Binds the cart screen's twelve fields and routes clicks on bt_delete, bt_calculate_money and
 * tv_function to onViewClicked(View).
 */
public class ShopCarFragment_ViewBinding implements Unbinder {
  private ShopCarFragment target;

  /**
   * Held only so unbind can clear the click listener on bt_delete; the next two fields do the same
   * for bt_calculate_money and tv_function.
   */
  private View viewDelete;

  private View viewCalculateMoney;

  private View viewFunction;

  @UiThread
  public ShopCarFragment_ViewBinding(final ShopCarFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw IllegalStateException with the
    // quoted field name, so a layout change breaks binding at once.
    target.mShopCarEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_shop_car_empty, "field 'mShopCarEmptyView'", TextView.class);
    target.mCommodityAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_all_money, "field 'mCommodityAllMoney'", TextView.class);
    target.mCommodityPostage = Utils.findRequiredViewAsType(source, R.id.tv_commodity_postage, "field 'mCommodityPostage'", TextView.class);
    // The pay bar is bound as a layout only; no click handler is attached to it here.
    target.mCalculateMoneyView = Utils.findRequiredViewAsType(source, R.id.view_calculate_money, "field 'mCalculateMoneyView'", ConstraintLayout.class);
    target.mAllSelectCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mAllSelectCheck'", CheckBox.class);
    // Field and click target at once: looked up once, cast for the field, kept for unbind().
    view = Utils.findRequiredView(source, R.id.bt_delete, "field 'mDeleteCommodity' and method 'onViewClicked'");
    target.mDeleteCommodity = Utils.castView(view, R.id.bt_delete, "field 'mDeleteCommodity'", Button.class);
    viewDelete = view;
    // Each clickable view gets its own listener instance; all three forward the clicked view, so
    // onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_calculate_money, "field 'mCalculateMoneyButton' and method 'onViewClicked'");
    target.mCalculateMoneyButton = Utils.castView(view, R.id.bt_calculate_money, "field 'mCalculateMoneyButton'", Button.class);
    viewCalculateMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both lists are XRecyclerView from the library; the fragment gets them as plain fields.
    target.mShopCarList = Utils.findRequiredViewAsType(source, R.id.xrv_shop_car, "field 'mShopCarList'", XRecyclerView.class);
    target.mSXCommodityList = Utils.findRequiredViewAsType(source, R.id.xrv_sx_commodity, "field 'mSXCommodityList'", XRecyclerView.class);
    // img_back is bound as a field only, and no click listener is set on it here.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'mFunction' and method 'onViewClicked'");
    target.mFunction = Utils.castView(view, R.id.tv_function, "field 'mFunction'", TextView.class);
    viewFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a call made during the rest of unbind already fails the check
    // above.
    this.target = null;

    target.mShopCarEmptyView = null;
    target.mCommodityAllMoney = null;
    target.mCommodityPostage = null;
    target.mCalculateMoneyView = null;
    target.mAllSelectCheck = null;
    target.mDeleteCommodity = null;
    target.mCalculateMoneyButton = null;
    target.mShopCarList = null;
    target.mSXCommodityList = null;
    target.imgBack = null;
    target.mHeadTitle = null;
    target.mFunction = null;

    // Detaching the listeners before dropping the views means the views no longer call into the
    // fragment.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCalculateMoney.setOnClickListener(null);
    viewCalculateMoney = null;
    viewFunction.setOnClickListener(null);
    viewFunction = null;
  }
}
