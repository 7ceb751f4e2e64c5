/*
 * Connects RushWithdrawFragment's views and clicks through ButterKnife. The constructor looks up
 * each required view in the inflated layout and stores it in the fragment's fields. It also
 * attaches debounced listeners that forward tv_all_withdraw and img_back clicks to onViewClicked.
 * The clicked views are kept so unbind can remove their listeners. unbind clears every field, and
 * calling it a second time throws.
 */
package com.evdato.xnj.Fragment.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class RushWithdrawFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private RushWithdrawFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View mAllWithdrawView;

  private View mImgBackView;

  @UiThread
  public RushWithdrawFragment_ViewBinding(final RushWithdrawFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text is the description used in that error.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mCanWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw_money, "field 'mCanWithdrawMoney'", TextView.class);
    target.mInputRealName = Utils.findRequiredViewAsType(source, R.id.et_input_real_name, "field 'mInputRealName'", EditText.class);
    target.mInputAlipayNumber = Utils.findRequiredViewAsType(source, R.id.et_input_alipay_number, "field 'mInputAlipayNumber'", EditText.class);
    // tv_all_withdraw is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "field 'mAllWithdraw' and method 'onViewClicked'");
    target.mAllWithdraw = Utils.castView(view, R.id.tv_all_withdraw, "field 'mAllWithdraw'", TextView.class);
    mAllWithdrawView = view;
    // The debouncing listener ignores rapid repeat clicks, then passes the view to onViewClicked,
    // which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputMinGetMoney = Utils.findRequiredViewAsType(source, R.id.et_min_get_money, "field 'mInputMinGetMoney'", EditText.class);
    target.mAlipaySelect = Utils.findRequiredViewAsType(source, R.id.img_alipay_select, "field 'mAlipaySelect'", CheckBox.class);
    target.mSureCommitButton = Utils.findRequiredViewAsType(source, R.id.bt_sure_commit, "field 'mSureCommitButton'", Button.class);
    // img_back is bound only for its click handler and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    mImgBackView = view;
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
    RushWithdrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mCanWithdrawMoney = null;
    target.mInputRealName = null;
    target.mInputAlipayNumber = null;
    target.mAllWithdraw = null;
    target.mInputMinGetMoney = null;
    target.mAlipaySelect = null;
    target.mSureCommitButton = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    mAllWithdrawView.setOnClickListener(null);
    mAllWithdrawView = null;
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
  }
}
