/*
 * Binds MineOrderFragment's annotated view fields and its back-button handler to views found under
 * the given root, and undoes both in unbind. The constructor throws if a required view is missing
 * or has the wrong type; unbind works once, and a second call throws.
 */
package com.evdato.xnj.Fragment.order;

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

public class MineOrderFragment_ViewBinding implements Unbinder {
  private MineOrderFragment target;

  private View imgBackView;

  @UiThread
  public MineOrderFragment_ViewBinding(final MineOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mMineOrderTab = Utils.findRequiredViewAsType(source, R.id.tab_mine_order, "field 'mMineOrderTab'", SlidingTabLayout.class);
    target.mMineOrderVP = Utils.findRequiredViewAsType(source, R.id.vp_mine_order, "field 'mMineOrderVP'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener later.
    imgBackView = view;
    // The debouncing listener drops a tap that comes before the previous one is handled, so a
    // double tap calls onViewClicked once.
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
    MineOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.mHeadTitle = null;
    target.mMineOrderTab = null;
    target.mMineOrderVP = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
