/*
 * Looks up the comment list and its empty-state text of a CDItem2Holder row by id when the holder
 * is built, and nulls both on unbind. The holder's mHeadView is not looked up here because the
 * adapter creates it in code during binding.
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

public class CommodityDetailAdapter$CDItem2Holder_ViewBinding implements Unbinder {
  private CommodityDetailAdapter.CDItem2Holder target;

  @UiThread
  public CommodityDetailAdapter$CDItem2Holder_ViewBinding(CommodityDetailAdapter.CDItem2Holder target, View source) {
    this.target = target;

    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.rxv_comment, "field 'mCommentList'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityDetailAdapter.CDItem2Holder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentList = null;
    target.mEmptyView = null;
  }
}
