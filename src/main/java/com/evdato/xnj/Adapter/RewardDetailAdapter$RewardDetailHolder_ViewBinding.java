/*
 * Binds a RewardDetailHolder to its row layout. The constructor looks up the avatar and three text
 * views by id inside the source view and stores them in the holder's fields. unbind sets those
 * fields back to null. The two run in that order, each once per binding object.
 */
package com.evdato.xnj.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardDetailAdapter$RewardDetailHolder_ViewBinding implements Unbinder {
  private RewardDetailAdapter.RewardDetailHolder target;

  @UiThread
  public RewardDetailAdapter$RewardDetailHolder_ViewBinding(
      RewardDetailAdapter.RewardDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name appears in the message.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'mRewardTitle'", TextView.class);
    target.mRewardMoney = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'mRewardMoney'", TextView.class);
    target.mRewardTime = Utils.findRequiredViewAsType(source, R.id.tv_reward_time, "field 'mRewardTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailAdapter.RewardDetailHolder target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mRewardTitle = null;
    target.mRewardMoney = null;
    target.mRewardTime = null;
  }
}
