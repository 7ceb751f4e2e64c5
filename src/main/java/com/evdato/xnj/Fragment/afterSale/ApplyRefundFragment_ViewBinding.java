/*
 * Binds the refund application screen's views into ApplyRefundFragment's fields and routes four
 * clickable views to its single onViewClicked handler. The constructor looks each view up by id
 * under the given root, and ButterKnife throws if a required view is missing or has the wrong
 * type. The constructor keeps the click views in its own fields so that unbind can detach their
 * listeners later. unbind clears everything and may run only once per binding.
 */
package com.evdato.xnj.Fragment.afterSale;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class ApplyRefundFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value also marks this binding as already cleared.
   */
  private ApplyRefundFragment target;

  /**
   * The four click views are kept only so unbind can remove their listeners; commodityStatusClick
   * and commitClick are the same objects stored in the target's mCommodityStatusView and btCommit.
   */
  private View commodityStatusClick;

  private View commitClick;

  private View backClick;

  private View commodityReasonClick;

  @UiThread
  public ApplyRefundFragment_ViewBinding(final ApplyRefundFragment target, View source) {
    this.target = target;

    //当商品状态选择布局被点击
    View view;
    // The quoted description only goes into the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.view_commodity_status, "field 'mCommodityStatusView' and method 'onViewClicked'");
    target.mCommodityStatusView = Utils.castView(view, R.id.view_commodity_status, "field 'mCommodityStatusView'", ConstraintLayout.class);
    commodityStatusClick = view;
    // ButterKnife's debouncing listener drops a click that comes right after another one, so a
    // fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same onViewClicked, which has to tell the views apart
        // by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mAfterSalesOrderList = Utils.findRequiredViewAsType(source, R.id.rv_after_sales_order, "field 'mAfterSalesOrderList'", RecyclerView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mCommodityStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_commodity_status, "field 'mCommodityStatusTitle'", TextView.class);
    target.mCommodityMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_commodity_money, "field 'mCommodityMoneyTitle'", TextView.class);
    target.mInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'mInputReason'", EditText.class);
    target.mApplyPictureList = Utils.findRequiredViewAsType(source, R.id.rv_apply_picture, "field 'mApplyPictureList'", RecyclerView.class);
    target.mCommodityReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_commodity_reason, "field 'mCommodityReasonTitle'", TextView.class);

    //当提交按钮被点击
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    commitClick = view;
    commitClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mApplyPictureView = Utils.findRequiredView(source, R.id.view_apply_picture, "field 'mApplyPictureView'");

    //当左上角返回按钮被点击的时候
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backClick = view;
    backClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    //当商品原因选项被点击的时候
    view = Utils.findRequiredView(source, R.id.view_commodity_reason, "method 'onViewClicked'");
    commodityReasonClick = view;
    commodityReasonClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundFragment target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment stops holding the views after unbinding.
    target.mCommodityStatusView = null;
    target.mAfterSalesOrderList = null;
    target.mHeadTitle = null;
    target.mCommodityStatusTitle = null;
    target.mCommodityMoneyTitle = null;
    target.mInputReason = null;
    target.mApplyPictureList = null;
    target.mCommodityReasonTitle = null;
    target.btCommit = null;
    target.mApplyPictureView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it alive.
    commodityStatusClick.setOnClickListener(null);
    commodityStatusClick = null;
    commitClick.setOnClickListener(null);
    commitClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    commodityReasonClick.setOnClickListener(null);
    commodityReasonClick = null;
  }
}
