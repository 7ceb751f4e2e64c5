/*
 * Connects CommodityCommentFragment's @BindView fields and its back-button handler to the inflated
 * layout. The constructor fills nine fields from source and attaches one debounced listener.
 * unbind nulls them all and detaches it. The constructor must run before the fragment touches any
 * of these fields, and unbind only once.
 */
package com.evdato.xnj.Fragment.comment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the title, the comment type buttons, the comment list and its empty view, and sends back
 * clicks to onViewClicked.
 */
public class CommodityCommentFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeat call is detected.
   */
  private CommodityCommentFragment target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View imgBackView;

  @UiThread
  public CommodityCommentFragment_ViewBinding(final CommodityCommentFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so every
    // field is non-null after construction.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mCommentTypeGroup = Utils.findRequiredViewAsType(source, R.id.rg_comment_type, "field 'mCommentTypeGroup'", RadioGroup.class);
    target.mAllButton = Utils.findRequiredViewAsType(source, R.id.rb_comment_all, "field 'mAllButton'", RadioButton.class);
    target.mPictureButton = Utils.findRequiredViewAsType(source, R.id.rb_comment_picture, "field 'mPictureButton'", RadioButton.class);
    target.mGoodButton = Utils.findRequiredViewAsType(source, R.id.rb_comment_good, "field 'mGoodButton'", RadioButton.class);
    target.mMiddleButton = Utils.findRequiredViewAsType(source, R.id.rb_comment_middle, "field 'mMiddleButton'", RadioButton.class);
    target.mBadButton = Utils.findRequiredViewAsType(source, R.id.rb_comment_bad, "field 'mBadButton'", RadioButton.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.xrv_comment, "field 'mCommentList'", XRecyclerView.class);
    target.mCommentEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_comment_empty, "field 'mCommentEmptyView'", TextView.class);
    // img_back has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, matching the fragment's @OnClick method.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityCommentFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mCommentTypeGroup = null;
    target.mAllButton = null;
    target.mPictureButton = null;
    target.mGoodButton = null;
    target.mMiddleButton = null;
    target.mBadButton = null;
    target.mCommentList = null;
    target.mCommentEmptyView = null;

    // The listener captures target, so it is removed together with the fields.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
