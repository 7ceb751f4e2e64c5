/*
 * Binds the five views of a PushOrderSubItemHolder by id from the given root view, casting each to
 * its field type. ButterKnife's findRequiredViewAsType fails with an error naming the field when a
 * view is missing or has the wrong type. unbind clears them and drops the target. A second call
 * throws.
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

public class PushOrderSubItemAdapter$PushOrderSubItemHolder_ViewBinding implements Unbinder {
  private PushOrderSubItemAdapter.PushOrderSubItemHolder target;

  @UiThread
  public PushOrderSubItemAdapter$PushOrderSubItemHolder_ViewBinding(PushOrderSubItemAdapter.PushOrderSubItemHolder target,
      View source) {
    // The target is kept only so that unbind can clear its fields.
    this.target = target;

    target.mCommodityImg = Utils.findRequiredViewAsType(source, R.id.img_commodity, "field 'mCommodityImg'", ImageView.class);
    target.mCommodityName = Utils.findRequiredViewAsType(source, R.id.tv_commodity_name, "field 'mCommodityName'", TextView.class);
    target.mCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoney'", TextView.class);
    target.mCommoditySize = Utils.findRequiredViewAsType(source, R.id.tv_commodity_size, "field 'mCommoditySize'", TextView.class);
    target.mCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_commodity_num, "field 'mCommodityNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushOrderSubItemAdapter.PushOrderSubItemHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommodityImg = null;
    target.mCommodityName = null;
    target.mCommodityMoney = null;
    target.mCommoditySize = null;
    target.mCommodityNum = null;
  }
}
