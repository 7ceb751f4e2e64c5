/*
 * Connects RegisterActivity's form fields and click handlers to its layout, then undoes that when
 * unbind is called. The one-argument constructor uses the window's decor view as the search root.
 * The two-argument constructor looks up each view by id and assigns seven input and control fields
 * on the activity. It also attaches debounced click listeners to the back control and to two rule
 * links. The binding keeps the activity and those three clickable views so unbind can null the
 * fields and detach the listeners, and unbind works only once.
 */
package com.evdato.xnj.Activity;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the listener it was given; the activity never receives this
   * view.
   */
  private View tvBackView;

  private View tvRuleView;

  private View tvRule1View;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted string
    // names the field in that error.
    target.mInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mInputPhoneNumber'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mInputPassword'", EditText.class);
    target.mInputCheckCode = Utils.findRequiredViewAsType(source, R.id.et_input_check_code, "field 'mInputCheckCode'", EditText.class);
    target.mGetCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_get_check_code, "field 'mGetCheckCode'", TextView.class);
    target.mInputReferrer = Utils.findRequiredViewAsType(source, R.id.et_input_referrer, "field 'mInputReferrer'", TextView.class);
    target.mRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'mRule'", CheckBox.class);
    target.mRegisterButton = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'mRegisterButton'", Button.class);
    // The back control is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'finishActivity'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // Both rule links call onViewClicked with the clicked view, so the activity must tell them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_1, "method 'onViewClicked'");
    tvRule1View = view;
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
    RegisterActivity target = this.target;
    // Clearing target before anything else makes a repeat call fail at once instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhoneNumber = null;
    target.mInputPassword = null;
    target.mInputCheckCode = null;
    target.mGetCheckCode = null;
    target.mInputReferrer = null;
    target.mRule = null;
    target.mRegisterButton = null;

    // Each listener is removed before the reference is dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvRule1View.setOnClickListener(null);
    tvRule1View = null;
  }
}
