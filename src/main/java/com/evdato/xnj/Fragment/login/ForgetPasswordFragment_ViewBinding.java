/*
 * Binds the reset fragment's views and click handlers. The constructor finds each view by id,
 * stores it in the fragment's field and routes clicks on three views to onViewClicked. It keeps
 * those clickable views so that unbind can remove their listeners and clear every field.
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

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null on unbind, which is how a second unbind is
   * detected.
   */
  private ForgetPasswordFragment target;

  private View view7f090371;

  private View view7f090061;

  private View view7f090341;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, and the quoted text names the field in
    // that error.
    target.mInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mInputPhoneNumber'", EditText.class);
    target.mInputNewPassword = Utils.findRequiredViewAsType(source, R.id.et_input_new_password, "field 'mInputNewPassword'", EditText.class);
    target.mInputCheckCode = Utils.findRequiredViewAsType(source, R.id.et_input_check_code, "field 'mInputCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
    target.mGetCheckCode = Utils.castView(view, R.id.tv_get_check_code, "field 'mGetCheckCode'", TextView.class);
    // Kept only so that unbind can detach the listener from this view.
    view7f090371 = view;
    // The debouncing listener collapses clicks that arrive in quick succession into one before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_complete, "field 'mCompleteButton' and method 'onViewClicked'");
    target.mCompleteButton = Utils.castView(view, R.id.bt_complete, "field 'mCompleteButton'", Button.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets a listener but no field, since the fragment declares none for it.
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
    ForgetPasswordFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhoneNumber = null;
    target.mInputNewPassword = null;
    target.mInputCheckCode = null;
    target.mGetCheckCode = null;
    target.mCompleteButton = null;

    view7f090371.setOnClickListener(null);
    view7f090371 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
  }
}
