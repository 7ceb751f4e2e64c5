/*
 * Butter Knife binding for AccountLoginFragment. The constructor finds the account and password
 * inputs and the login button. It then gives each of the five text links a debounced listener that
 * forwards the clicked view to the fragment. unbind nulls the fragment's fields, removes the five
 * listeners and drops its own references. Clicks on the login button are handled by the fragment's
 * RxView stream, not here.
 */
package com.evdato.xnj.Fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

/**
 * Binds both inputs and the login button. Clicks on tv_back, tv_forget_password and the sign-in
 * links all go to one onViewClicked, which switches on the view id.
 */
public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * Each link view is held in its own field only so unbind can remove its listener.
   */
  private View view2131297089;

  private View view2131297133;

  private View viewPhoneLogin;

  private View viewRegister;

  private View viewWeChatLogin;

  @UiThread
  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is absent or the view has another type, so the layout and
    // these field types must match.
    target.mInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_account, "field 'mInputPhoneNumber'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mInputPassword'", EditText.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mLoginButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297089 = view;
    // DebouncingOnClickListener ignores clicks until its pending re-enable post has run, so a fast
    // double tap on any bound view reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; the fragment switches on its id to pick the action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
    viewPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_we_chat_login, "method 'onViewClicked'");
    viewWeChatLogin = view;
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
    AccountLoginFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhoneNumber = null;
    target.mInputPassword = null;
    target.mLoginButton = null;

    // Each listener is removed before its reference is nulled, since the view cannot be reached
    // afterwards.
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewWeChatLogin.setOnClickListener(null);
    viewWeChatLogin = null;
  }
}
