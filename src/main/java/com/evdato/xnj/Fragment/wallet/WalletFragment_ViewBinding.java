/*
 * Connects WalletFragment's refresh layout and three total labels through ButterKnife and attaches
 * debounced click listeners to img_back, bt_rush_withdraw, view_withdraw_record and
 * view_common_question. All four forward to onViewClicked. The clicked views are kept in fields so
 * unbind can detach their listeners. The card text views are not handled here, because the
 * fragment looks them up itself.
 */
package com.evdato.xnj.Fragment.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private WalletFragment target;

  /**
   * These four fields exist only so unbind can clear the listeners it set.
   */
  private View mImgBackView;

  private View mRushWithdrawView;

  private View mWithdrawRecordView;

  private View mCommonQuestionView;

  @UiThread
  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type.
    target.swipeWallet = Utils.findRequiredViewAsType(source, R.id.swipe_wallet, "field 'swipeWallet'", SwipeRefreshLayout.class);
    target.mCanWithdrawMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw_money, "field 'mCanWithdrawMoneyTitle'", TextView.class);
    target.mHaveWithdrawMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_have_withdraw_money, "field 'mHaveWithdrawMoneyTitle'", TextView.class);
    target.mNoCalculateMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_calculate_money, "field 'mNoCalculateMoneyTitle'", TextView.class);
    // The four click targets have no fields in the fragment. Only their listeners are set.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    mImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_rush_withdraw, "method 'onViewClicked'");
    mRushWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_withdraw_record, "method 'onViewClicked'");
    mWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_common_question, "method 'onViewClicked'");
    mCommonQuestionView = view;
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
    WalletFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise null the fields twice and hit the
    // already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeWallet = null;
    target.mCanWithdrawMoneyTitle = null;
    target.mHaveWithdrawMoneyTitle = null;
    target.mNoCalculateMoneyTitle = null;

    // Detaching each listener drops the reference from the view back to the fragment.
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
    mRushWithdrawView.setOnClickListener(null);
    mRushWithdrawView = null;
    mWithdrawRecordView.setOnClickListener(null);
    mWithdrawRecordView = null;
    mCommonQuestionView.setOnClickListener(null);
    mCommonQuestionView = null;
  }
}
