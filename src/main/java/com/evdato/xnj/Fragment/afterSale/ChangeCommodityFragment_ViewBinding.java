/*
 * Binds the exchange request screen's views into ChangeCommodityFragment's fields and routes the
 * back, address and commit views to its onViewClicked handler. The constructor looks each view up
 * by id under the given root, and ButterKnife throws if a view is missing or has the wrong type.
 * unbind nulls the fields, detaches the three listeners, and works only once per binding.
 */
package com.evdato.xnj.Fragment.afterSale;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class ChangeCommodityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is how a second unbind is detected.
   */
  private ChangeCommodityFragment target;

  private View backClick;

  private View userAddressClick;

  private View commitClick;

  @UiThread
  public ChangeCommodityFragment_ViewBinding(final ChangeCommodityFragment target, View source) {
    this.target = target;

    // These seven views are stored as fields only; none of them gets a click listener here.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.mAfterSalesOrderList = Utils.findRequiredViewAsType(source, R.id.rv_after_sales_order, "field 'mAfterSalesOrderList'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'mInputReason'", EditText.class);
    target.mApplyPictureList = Utils.findRequiredViewAsType(source, R.id.rv_apply_picture, "field 'mApplyPictureList'", RecyclerView.class);

    //当左上角返回键被点击
    View view;
    // The three click views bind only the method, so they are kept in this class's own fields for
    // unbind rather than in the fragment.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backClick = view;
    backClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    //当用户收货地址的选择被点击
    view = Utils.findRequiredView(source, R.id.view_user_address, "method 'onViewClicked'");
    userAddressClick = view;
    userAddressClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    //当提交按钮被点击
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onViewClicked'");
    commitClick = view;
    commitClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCommodityFragment target = this.target;
    // Calling unbind twice throws here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.mAfterSalesOrderList = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.mInputReason = null;
    target.mApplyPictureList = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views stop
    // keeping it alive.
    backClick.setOnClickListener(null);
    backClick = null;
    userAddressClick.setOnClickListener(null);
    userAddressClick = null;
    commitClick.setOnClickListener(null);
    commitClick = null;
  }
}
