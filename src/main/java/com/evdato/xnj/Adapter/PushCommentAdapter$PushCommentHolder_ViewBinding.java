/*
 * Binds each view of a PushCommentHolder by looking up its id in the given root view and casting
 * it to the field's type. ButterKnife's findRequiredViewAsType fails with an error naming the
 * field if a view is missing or has the wrong type. unbind clears the same seven fields and drops
 * the target. A second unbind throws.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PushCommentAdapter$PushCommentHolder_ViewBinding implements Unbinder {
  private PushCommentAdapter.PushCommentHolder target;

  @UiThread
  public PushCommentAdapter$PushCommentHolder_ViewBinding(PushCommentAdapter.PushCommentHolder target,
      View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // The quoted text names the field in the error raised when the id is not found in the layout.
    target.mCommodityNameImg = Utils.findRequiredViewAsType(source, R.id.img_commodity_name, "field 'mCommodityNameImg'", ImageView.class);
    target.mDescribeRating = Utils.findRequiredViewAsType(source, R.id.rb_describe, "field 'mDescribeRating'", MaterialRatingBar.class);
    target.mDescribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mDescribeTitle'", TextView.class);
    target.mInputComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'mInputComment'", EditText.class);
    target.mPushPictureList = Utils.findRequiredViewAsType(source, R.id.rv_push_picture, "field 'mPushPictureList'", RecyclerView.class);
    target.mHideNameCheck = Utils.findRequiredViewAsType(source, R.id.cb_hide_name, "field 'mHideNameCheck'", CheckBox.class);
    target.nHideName = Utils.findRequiredViewAsType(source, R.id.tv_hide_name, "field 'nHideName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushCommentAdapter.PushCommentHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommodityNameImg = null;
    target.mDescribeRating = null;
    target.mDescribeTitle = null;
    target.mInputComment = null;
    target.mPushPictureList = null;
    target.mHideNameCheck = null;
    target.nHideName = null;
  }
}
