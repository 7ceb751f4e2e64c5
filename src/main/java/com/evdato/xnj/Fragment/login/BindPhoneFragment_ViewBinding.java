/*
 * Butter Knife binding for BindPhoneFragment. The bind button and the check-code link are stored
 * in fragment fields and also get debounced click listeners. The two inputs are only stored, and
 * tv_back only gets a listener. Every listener forwards the clicked view to onViewClicked, and
 * unbind undoes all of this once.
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

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  private View view2131296349;

  private View view2131297137;

  private View view2131297089;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one findRequiredView lookup serves both.
    // castView then throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.bt_bind_phone, "field 'mBindPhone' and method 'onViewClicked'");
    target.mBindPhone = Utils.castView(view, R.id.bt_bind_phone, "field 'mBindPhone'", Button.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mInputPhoneNumber'", EditText.class);
    target.mInputCheckCode = Utils.findRequiredViewAsType(source, R.id.et_input_check_code, "field 'mInputCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
    target.mGetCheckCode = Utils.castView(view, R.id.tv_get_check_code, "field 'mGetCheckCode'", TextView.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297089 = view;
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
    BindPhoneFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindPhone = null;
    target.mInputPhoneNumber = null;
    target.mInputCheckCode = null;
    target.mGetCheckCode = null;

    // Listeners are detached before the view references are dropped, since the views cannot be
    // reached afterwards.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
