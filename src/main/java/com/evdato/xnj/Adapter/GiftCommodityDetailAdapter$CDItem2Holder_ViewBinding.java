/*
 * Binds the comment list and the empty-state text of a GiftCommodityDetailAdapter.CDItem2Holder by
 * id from its item view, and clears both on unbind, which may be called only once.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class GiftCommodityDetailAdapter$CDItem2Holder_ViewBinding implements Unbinder {
  private GiftCommodityDetailAdapter.CDItem2Holder target;

  @UiThread
  public GiftCommodityDetailAdapter$CDItem2Holder_ViewBinding(
      GiftCommodityDetailAdapter.CDItem2Holder target, View source) {
    this.target = target;

    // Throws if rxv_comment is missing or is not an XRecyclerView, before the empty view is looked
    // up.
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.rxv_comment, "field 'mCommentList'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCommodityDetailAdapter.CDItem2Holder target = this.target;
    // The null check on target makes a repeated unbind fail rather than silently pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentList = null;
    target.mEmptyView = null;
  }
}
