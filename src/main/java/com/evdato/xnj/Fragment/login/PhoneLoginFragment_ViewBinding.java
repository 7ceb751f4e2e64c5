/*
 * Binds the login fragment's views. The constructor finds the two inputs, the code view and the
 * login button by id and stores them in the fragment's fields. It routes clicks on the login
 * button and the back view to onViewClicked, and keeps those two views so that unbind can drop
 * their listeners and clear every field.
 */
package com.evdato.xnj.Fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  private View view7f090067;

  private View view7f090341;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, so the layout must contain
    // all of these ids.
    target.mInputCheckCode = Utils.findRequiredViewAsType(source, R.id.et_input_check_code, "field 'mInputCheckCode'", EditText.class);
    // The code view is bound as a field only and gets no click listener here.
    target.mGetCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_get_check_code, "field 'mGetCheckCode'", TextView.class);
    target.mInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mInputPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mLoginButton' and method 'onViewClicked'");
    target.mLoginButton = Utils.castView(view, R.id.bt_login, "field 'mLoginButton'", Button.class);
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view7f090341 = view;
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
    PhoneLoginFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputCheckCode = null;
    target.mGetCheckCode = null;
    target.mInputPhoneNumber = null;
    target.mLoginButton = null;

    // Clearing the listeners drops their hold on the fragment through the captured target.
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
  }
}
