/*
 * Binds the six views of a PushOrderGroupItemHolder by id from the given root view, casting each
 * to its field type. ButterKnife's findRequiredViewAsType fails with an error that names the field
 * if a view is missing or has the wrong type. unbind sets those fields to null and drops the
 * target. Calling it twice throws.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class PushOrderGroupItemAdapter$PushOrderGroupItemHolder_ViewBinding implements Unbinder {
  private PushOrderGroupItemAdapter.PushOrderGroupItemHolder target;

  @UiThread
  public PushOrderGroupItemAdapter$PushOrderGroupItemHolder_ViewBinding(PushOrderGroupItemAdapter.PushOrderGroupItemHolder target,
      View source) {
    // The target is stored only so that unbind can clear it afterwards.
    this.target = target;

    target.mShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mShopName'", TextView.class);
    target.mPushOrderSubList = Utils.findRequiredViewAsType(source, R.id.rv_push_order_sub, "field 'mPushOrderSubList'", RecyclerView.class);
    target.mCommodityPostage = Utils.findRequiredViewAsType(source, R.id.tv_commodity_postage, "field 'mCommodityPostage'", TextView.class);
    target.mInputRemark = Utils.findRequiredViewAsType(source, R.id.et_input_remark, "field 'mInputRemark'", EditText.class);
    target.mCommodityNum = Utils.findRequiredViewAsType(source, R.id.tv_commodity_num, "field 'mCommodityNum'", TextView.class);
    target.mCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushOrderGroupItemAdapter.PushOrderGroupItemHolder target = this.target;
    // A null target means bindings were already cleared, so a repeated call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopName = null;
    target.mPushOrderSubList = null;
    target.mCommodityPostage = null;
    target.mInputRemark = null;
    target.mCommodityNum = null;
    target.mCommodityMoney = null;
  }
}
