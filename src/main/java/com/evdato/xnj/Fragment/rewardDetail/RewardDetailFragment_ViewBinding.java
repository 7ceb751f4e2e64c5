/*
 * Looks up the header title, tab strip and pager in the given root view and stores them into the
 * fragment's fields. It attaches a debouncing click listener to the back image that calls
 * onViewClicked. unbind nulls those fields and the target and detaches the listener.
 */
package com.evdato.xnj.Fragment.rewardDetail;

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

public class RewardDetailFragment_ViewBinding implements Unbinder {
  private RewardDetailFragment target;

  /**
   * Kept so that unbind can remove the listener from the back image, which has no field in the
   * fragment.
   */
  private View view7f090158;

  @UiThread
  public RewardDetailFragment_ViewBinding(final RewardDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mRewardDetailTab = Utils.findRequiredViewAsType(source, R.id.tab_reward_detail, "field 'mRewardDetailTab'", SlidingTabLayout.class);
    target.mRewardDetailVP = Utils.findRequiredViewAsType(source, R.id.vp_reward_detail, "field 'mRewardDetailVP'", NoScrollViewPager.class);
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
    RewardDetailFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mRewardDetailTab = null;
    target.mRewardDetailVP = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to the fragment.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
