/*
 * Connects the after-sales detail screen's layout to its AfterSalesDetailActivity. The constructor
 * looks up each required view in a source view and stores it in the activity's fields. It also
 * hooks five clickable views to the activity's single onViewClicked(View) handler. unbind() later
 * reverses both steps, clearing the activity fields and detaching the listeners. The halves must
 * stay in step: every view given a listener in the constructor is kept in a view field so unbind()
 * can detach it, and unbind() may run only once per binding.
 */
package com.evdato.xnj.Activity;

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

public class AfterSalesDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private AfterSalesDetailActivity target;

  /**
   * Each of these five fields holds one view that was given a click listener, kept only so
   * unbind() can remove that listener.
   */
  private View view2131296563;

  private View view2131296618;

  private View view2131296634;

  private View view2131296662;

  private View view2131296811;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's window hierarchy; call it after the content view is set, or the lookups fail.
   */
  @UiThread
  public AfterSalesDetailActivity_ViewBinding(AfterSalesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source argument lets the caller pick the search root. The lookups that follow run in order
   * and stop with an exception at the first view that is missing or of the wrong type.
   */
  @UiThread
  public AfterSalesDetailActivity_ViewBinding(final AfterSalesDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message when the id is absent or the view
    // isn't a TextView.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'mRefundStatus'", TextView.class);
    target.mRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mRefundMoney'", TextView.class);
    target.mRefundStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_status_time, "field 'mRefundStatusTime'", TextView.class);
    target.mRefundTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_title_1, "field 'mRefundTitle1'", TextView.class);
    target.mInputLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.et_input_logistics_company, "field 'mInputLogisticsCompany'", EditText.class);
    target.mInputLogisticsOrder = Utils.findRequiredViewAsType(source, R.id.et_input_logistics_order, "field 'mInputLogisticsOrder'", EditText.class);
    target.mInputContactPhone = Utils.findRequiredViewAsType(source, R.id.et_input_contact_phone, "field 'mInputContactPhone'", EditText.class);
    target.mRefundTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_title_2, "field 'mRefundTitle2'", TextView.class);
    target.mRefundOrderList = Utils.findRequiredViewAsType(source, R.id.rv_refund_order, "field 'mRefundOrderList'", RecyclerView.class);
    target.mApplyReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason_title, "field 'mApplyReasonTitle'", TextView.class);
    target.mApplyReasonSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason_sub_title, "field 'mApplyReasonSubTitle'", TextView.class);
    target.mRefundMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_money_1, "field 'mRefundMoney1'", TextView.class);
    target.mRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'mRefundTime'", TextView.class);
    target.mRefundTypeOrder = Utils.findRequiredViewAsType(source, R.id.tv_refund_type_order, "field 'mRefundTypeOrder'", TextView.class);
    target.mRefundOrder = Utils.findRequiredViewAsType(source, R.id.tv_refund_order, "field 'mRefundOrder'", TextView.class);
    target.mRefundSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_sub_title, "field 'mRefundSubTitle'", TextView.class);
    // Kept as plain View, so any widget class is accepted at these two ids.
    target.mRefundTitleView = Utils.findRequiredView(source, R.id.view_refund_title, "field 'mRefundTitleView'");
    target.mRefundTitleSubView = Utils.findRequiredView(source, R.id.view_refund_sub_title, "field 'mRefundTitleSubView'");
    // The local view is reused for each clickable entry: it is cast into the activity field, saved
    // in its own binding field for unbind(), then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_contact_customer, "field 'mContactCustomer' and method 'onViewClicked'");
    target.mContactCustomer = Utils.castView(view, R.id.tv_contact_customer, "field 'mContactCustomer'", TextView.class);
    view2131296563 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // dispatched, so a fast double tap calls onViewClicked once; since all five share that
    // handler, it can tell the buttons apart only through p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mCancelOrder' and method 'onViewClicked'");
    target.mCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mCancelOrder'", TextView.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_logistics, "field 'mCommitLogistics' and method 'onViewClicked'");
    target.mCommitLogistics = Utils.castView(view, R.id.tv_commit_logistics, "field 'mCommitLogistics'", TextView.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_refund, "field 'mEditRefund' and method 'onViewClicked'");
    target.mEditRefund = Utils.castView(view, R.id.tv_edit_refund, "field 'mEditRefund'", TextView.class);
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputLogisticMessageView = Utils.findRequiredView(source, R.id.view_input_logistic_message, "field 'mInputLogisticMessageView'");
    // The back image has no activity field, only a listener, so unbind() reaches it solely through
    // view2131296811.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind() to call this version, so the listeners
   * still get detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    AfterSalesDetailActivity target = this.target;
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // views, while a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mRefundStatus = null;
    target.mRefundMoney = null;
    target.mRefundStatusTime = null;
    target.mRefundTitle1 = null;
    target.mInputLogisticsCompany = null;
    target.mInputLogisticsOrder = null;
    target.mInputContactPhone = null;
    target.mRefundTitle2 = null;
    target.mRefundOrderList = null;
    target.mApplyReasonTitle = null;
    target.mApplyReasonSubTitle = null;
    target.mRefundMoney1 = null;
    target.mRefundTime = null;
    target.mRefundTypeOrder = null;
    target.mRefundOrder = null;
    target.mRefundSubTitle = null;
    target.mRefundTitleView = null;
    target.mRefundTitleSubView = null;
    target.mContactCustomer = null;
    target.mCancelOrder = null;
    target.mCommitLogistics = null;
    target.mEditRefund = null;
    target.mInputLogisticMessageView = null;

    // Listeners are removed because each anonymous listener holds the activity; leaving them on
    // views that outlive the binding would keep the activity reachable.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
  }
}
