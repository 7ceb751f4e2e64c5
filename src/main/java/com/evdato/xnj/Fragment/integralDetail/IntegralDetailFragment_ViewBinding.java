/*
 * Fills the IntegralDetailFragment's view fields on construction and clears them in unbind. The
 * constructor looks up the title, tab strip and pager by id and stores them in the fragment. It
 * then attaches a debouncing click listener to the back image that calls onViewClicked. unbind
 * nulls those fields and detaches the listener through the reference kept in view7f090158.
 */
package com.evdato.xnj.Fragment.integralDetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdato.xnj.R;
import com.evdato.xnj.View.NoScrollViewPager;

public class IntegralDetailFragment_ViewBinding implements Unbinder {
  private IntegralDetailFragment target;

  private View view7f090158;

  @UiThread
  public IntegralDetailFragment_ViewBinding(final IntegralDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mIntegralDetailTab = Utils.findRequiredViewAsType(source, R.id.tab_integral_detail, "field 'mIntegralDetailTab'", SlidingTabLayout.class);
    target.mIntegralDetailVP = Utils.findRequiredViewAsType(source, R.id.vp_integral_detail, "field 'mIntegralDetailVP'", NoScrollViewPager.class);
    // findRequiredView throws if the layout has no img_back, so the layout must hold all four ids.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f090158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mIntegralDetailTab = null;
    target.mIntegralDetailVP = null;

    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
