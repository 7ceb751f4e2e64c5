/*
 * Finds the XRecyclerView in the fragment's root view and stores it in the list field. unbind
 * nulls that field and the target, and a second unbind throws IllegalStateException.
 */
package com.evdato.xnj.Fragment.rewardDetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

public class SubRewardDetailFragment_ViewBinding implements Unbinder {
  private SubRewardDetailFragment target;

  @UiThread
  public SubRewardDetailFragment_ViewBinding(SubRewardDetailFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not an XRecyclerView.
    target.mRewardDetailList = Utils.findRequiredViewAsType(source, R.id.xrv_reward_detail, "field 'mRewardDetailList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubRewardDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRewardDetailList = null;
  }
}
