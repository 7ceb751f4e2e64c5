/*
 * Connects the commodity detail screen's layout to CommodityDetailActivity. The constructor looks
 * up the list, title-bar images, radio buttons and radio group, stores them in the activity's
 * fields, and gives eight views a debouncing listener that forwards to the activity's
 * onViewClicked(View). unbind() clears those fields, removes the eight listeners, and may run only
 * once. Views that only need a field are fetched with findRequiredViewAsType. Those that also get
 * a listener go through findRequiredView plus castView. Five clickable views get a listener
 * without any field.
 */
package com.evdato.xnj.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() detects the cleared binding through this field.
   */
  private CommodityDetailActivity target;

  /**
   * The eight view fields below hold only the views given listeners, so unbind() can detach them.
   */
  private View view2131296578;

  private View view2131296579;

  private View view2131296590;

  private View view2131296592;

  private View view2131296593;

  private View view2131296788;

  private View view2131296790;

  private View view2131296811;

  /**
   * Searches the window's decor view, so the activity's layout must already be inflated when this
   * runs.
   */
  @UiThread
  public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailActivity_ViewBinding(final CommodityDetailActivity target, View source) {
    this.target = target;

    View view;
    // mBackImg, mShareImg and mShopCarImg receive fields but no listener; the clickable ones are
    // the img_back_sub, img_share_1 and img_shop_car_1 views bound further down.
    target.mDetailCommodityList = Utils.findRequiredViewAsType(source, R.id.xrv_detail_commodity, "field 'mDetailCommodityList'", XRecyclerView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBackImg'", ImageView.class);
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'mShareImg'", ImageView.class);
    target.mShopCarImg = Utils.findRequiredViewAsType(source, R.id.img_shop_car, "field 'mShopCarImg'", ImageView.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'mTitleBarView'", ConstraintLayout.class);
    target.imgCollection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    // A missing id, or a view that isn't an ImageView, throws here, and the message names both the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.img_back_sub, "field 'mBackSubImg' and method 'onViewClicked'");
    target.mBackSubImg = Utils.castView(view, R.id.img_back_sub, "field 'mBackSubImg'", ImageView.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share_1, "field 'mShare1Img' and method 'onViewClicked'");
    target.mShare1Img = Utils.castView(view, R.id.img_share_1, "field 'mShare1Img'", ImageView.class);
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shop_car_1, "field 'mShopCar1Img' and method 'onViewClicked'");
    target.mShopCar1Img = Utils.castView(view, R.id.img_shop_car_1, "field 'mShopCar1Img'", ImageView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons and their group are only stored; this binding attaches no listener to
    // them.
    target.rbCommodityItem1 = Utils.findRequiredViewAsType(source, R.id.rb_commodity_item_1, "field 'rbCommodityItem1'", RadioButton.class);
    target.rbCommodityItem2 = Utils.findRequiredViewAsType(source, R.id.rb_commodity_item_2, "field 'rbCommodityItem2'", RadioButton.class);
    target.rbCommodityItem3 = Utils.findRequiredViewAsType(source, R.id.rb_commodity_item_3, "field 'rbCommodityItem3'", RadioButton.class);
    target.rgCommodityTitleBar = Utils.findRequiredViewAsType(source, R.id.rg_commodity_title_bar, "field 'rgCommodityTitleBar'", RadioGroup.class);
    // These five views have no activity field; their only reference is the view field that
    // unbind() uses to remove the listener.
    view = Utils.findRequiredView(source, R.id.view_shop, "method 'onViewClicked'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_collection, "method 'onViewClicked'");
    view2131296788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_shop_car, "method 'onViewClicked'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rush_get, "method 'onViewClicked'");
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every listener here, this one forwards to the same onViewClicked, so the handler must
    // branch on p0 to know which of the eight views was tapped.
    view = Utils.findRequiredView(source, R.id.view_custom, "method 'onViewClicked'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper obliges an overriding subclass to call this version so the listener cleanup still
   * runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailActivity target = this.target;
    // Thrown on a repeat call, because the first call already nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views after unbinding.
    target.mDetailCommodityList = null;
    target.mBackImg = null;
    target.mShareImg = null;
    target.mShopCarImg = null;
    target.mTitleBarView = null;
    target.imgCollection = null;
    target.mBackSubImg = null;
    target.mShare1Img = null;
    target.mShopCar1Img = null;
    target.rbCommodityItem1 = null;
    target.rbCommodityItem2 = null;
    target.rbCommodityItem3 = null;
    target.rgCommodityTitleBar = null;

    // Each listener captures target, so it is removed before its view field is nulled; the order
    // of the pairs doesn't matter, but both steps per view do.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
  }
}
