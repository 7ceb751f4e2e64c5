/*
 * Connects PushCommentFragment to its layout. The constructor looks up each required view inside
 * source, assigns it to the fragment's field, and attaches click listeners to the back and release
 * buttons, both forwarding to onViewClicked. unbind reverses all of this and may run only once; a
 * second call throws.
 */
package com.evdato.xnj.Fragment.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PushCommentFragment_ViewBinding implements Unbinder {
  private PushCommentFragment target;
  /**
   * The click views are kept so unbind can detach their listeners.
   */
  private View view2131296742;
  private View view2131296367;

  @UiThread
  public PushCommentFragment_ViewBinding(final PushCommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or of another type, naming the field
    // in its message.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.mPushCommentList = Utils.findRequiredViewAsType(source, R.id.rv_push_comment, "field 'mPushCommentList'", RecyclerView.class);
    target.mShopLogoImg = Utils.findRequiredViewAsType(source, R.id.img_shop_logo, "field 'mShopLogoImg'", ImageView.class);
    target.mLogisticsServiceRating = Utils.findRequiredViewAsType(source, R.id.rb_logistics_service, "field 'mLogisticsServiceRating'", MaterialRatingBar.class);
    target.mLogisticsServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_logistics_service, "field 'mLogisticsServiceTitle'", TextView.class);
    target.mServiceAttitudeRating = Utils.findRequiredViewAsType(source, R.id.rb_service_attitude, "field 'mServiceAttitudeRating'", MaterialRatingBar.class);
    target.mServiceAttitudeText = Utils.findRequiredViewAsType(source, R.id.tv_service_attitude, "field 'mServiceAttitudeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296742 = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_release_comment, "method 'onViewClicked'");
    view2131296367 = view;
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
    PushCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.tvHeadTitle = null;
    target.mPushCommentList = null;
    target.mShopLogoImg = null;
    target.mLogisticsServiceRating = null;
    target.mLogisticsServiceTitle = null;
    target.mServiceAttitudeRating = null;
    target.mServiceAttitudeText = null;

    // Detaching the listeners drops their references to the fragment.
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
