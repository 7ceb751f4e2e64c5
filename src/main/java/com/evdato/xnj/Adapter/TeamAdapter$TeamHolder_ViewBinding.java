/*
 * Finds the avatar, user name, time and invite-count views in a team row by id, checking each
 * view's type, and assigns them to the TeamHolder. A missing or mismatched view throws at once.
 * unbind nulls those four fields and drops the stored target.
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

public class TeamAdapter$TeamHolder_ViewBinding implements Unbinder {
  private TeamAdapter.TeamHolder target;

  @UiThread
  public TeamAdapter$TeamHolder_ViewBinding(TeamAdapter.TeamHolder target, View source) {
    this.target = target;

    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'mUserTime'", TextView.class);
    target.mInvitePeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_people, "field 'mInvitePeopleNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAdapter.TeamHolder target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mUserName = null;
    target.mUserTime = null;
    target.mInvitePeopleNum = null;
  }
}
