/*
 * Looks up the views of a CDItem1Holder row by resource id and stores them in the holder's fields,
 * then sets them back to null on unbind. The constructor runs once per holder, through
 * ButterKnife.bind in the holder's constructor. Because of that, all twenty fields are filled
 * before the adapter first binds data to the row. The binding keeps the holder in target between
 * the two calls, and that field also records whether unbind has already run.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;
import com.stx.xhb.xbanner.XBanner;

public class CommodityDetailAdapter$CDItem1Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private CommodityDetailAdapter.CDItem1Holder target;

  /**
   * Each lookup searches the view tree under source for the id and casts the match to the given
   * class. If an id is missing or has the wrong type, the lookup throws with the quoted field name
   * in its message. A layout that drops any of these ids therefore fails when the holder is
   * created, not later when data is bound.
   */
  @UiThread
  public CommodityDetailAdapter$CDItem1Holder_ViewBinding(CommodityDetailAdapter.CDItem1Holder target, View source) {
    this.target = target;

    target.mCommodityBanner = Utils.findRequiredViewAsType(source, R.id.banner_commodity, "field 'mCommodityBanner'", XBanner.class);
    target.mCommoditySwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher_commodity_price, "field 'mCommoditySwitcher'", ViewSwitcher.class);
    target.mCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mCommodityName'", TextView.class);
    target.mUpgradeMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_member, "field 'mUpgradeMemberTitle'", TextView.class);
    target.mUpgradeMemberView = Utils.findRequiredViewAsType(source, R.id.view_upgrade_member, "field 'mUpgradeMemberView'", ConstraintLayout.class);
    target.mGetTicketView = Utils.findRequiredViewAsType(source, R.id.view_get_ticket, "field 'mGetTicketView'", ConstraintLayout.class);
    target.mSelectSpecificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_specification, "field 'mSelectSpecificationTitle'", TextView.class);
    target.mSelectSpecificationView = Utils.findRequiredViewAsType(source, R.id.view_select_specification, "field 'mSelectSpecificationView'", ConstraintLayout.class);
    target.mFreightTitle = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mFreightTitle'", TextView.class);
    target.mIntegralTitle = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegralTitle'", TextView.class);
    target.mShopImg = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'mShopImg'", ImageView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mAttentionTitle = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'mAttentionTitle'", TextView.class);
    target.mShopServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_1, "field 'mShopServiceTitle'", TextView.class);
    target.mShopService1SubTitle = Utils.findRequiredViewAsType(source, R.id.img_shop_service_1_sub, "field 'mShopService1SubTitle'", ImageView.class);
    target.mShopService2Title = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_2, "field 'mShopService2Title'", TextView.class);
    target.mShopService2SubTitle = Utils.findRequiredViewAsType(source, R.id.img_shop_service_2_sub, "field 'mShopService2SubTitle'", ImageView.class);
    target.mShopService3Title = Utils.findRequiredViewAsType(source, R.id.tv_shop_service_3, "field 'mShopService3Title'", TextView.class);
    target.mShopService3SubTitle = Utils.findRequiredViewAsType(source, R.id.img_shop_service_3_sub, "field 'mShopService3SubTitle'", ImageView.class);
    // Only the shop row is looked up as a plain View, because the adapter needs nothing from it
    // but a click listener.
    target.mShowShopView = Utils.findRequiredView(source, R.id.view_show_shop, "field 'mShowShopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local and clears the field before nulling the views. A second call then
    // throws IllegalStateException instead of quietly doing nothing.
    CommodityDetailAdapter.CDItem1Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A field added above must also be added
    // to this list, or the holder keeps referring to that view.
    target.mCommodityBanner = null;
    target.mCommoditySwitcher = null;
    target.mCommodityName = null;
    target.mUpgradeMemberTitle = null;
    target.mUpgradeMemberView = null;
    target.mGetTicketView = null;
    target.mSelectSpecificationTitle = null;
    target.mSelectSpecificationView = null;
    target.mFreightTitle = null;
    target.mIntegralTitle = null;
    target.mShopImg = null;
    target.mShopName = null;
    target.mAttentionTitle = null;
    target.mShopServiceTitle = null;
    target.mShopService1SubTitle = null;
    target.mShopService2Title = null;
    target.mShopService2SubTitle = null;
    target.mShopService3Title = null;
    target.mShopService3SubTitle = null;
    target.mShowShopView = null;
  }
}
