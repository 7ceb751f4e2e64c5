/*
 * Binds the about fragment's views. The constructor finds each required view in source, stores the
 * two TextViews in the fragment's fields, and attaches a debouncing click listener that forwards
 * back-image taps to onViewClicked. unbind reverses this and clears every reference.
 */
package com.evdato.xnj.Fragment.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  /**
   * Keeps the back image so unbind can remove its listener later.
   */
  private View view2131296600;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    target.mVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'mVersionInfo'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionInfo = null;
    target.mHeadTitle = null;

    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
