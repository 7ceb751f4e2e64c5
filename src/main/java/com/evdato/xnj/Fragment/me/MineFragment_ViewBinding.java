/*
 * Wires MineFragment's views and click handlers to its layout. The constructor looks up eleven
 * fields in source, three of which also take clicks, plus two views that only take clicks. It
 * attaches debounced listeners to all five click views and keeps each so unbind can clear it.
 * After construction every bound field is non-null. unbind nulls the fields, detaches the
 * listeners and may run only once.
 */
package com.evdato.xnj.Fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butter Knife style binding for MineFragment. img_message, img_user_info, tv_invite_people and
 * tv_watch_all_order go to onViewClicked(View); tv_invite_code goes to onViewClicked().
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a repeat call is caught by the check there.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View viewMessage;
  /**
   * Like viewMessage, these four views are held only for unbind.
   */
  private View viewInviteCode;
  private View viewInvitePeople;
  private View viewUserInfo;
  private View viewWatchAllOrder;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mLevelImg'", ImageView.class);
    // img_message is both a field and a click target: it is looked up once, cast for the field and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'mMessageImg' and method 'onViewClicked'");
    target.mMessageImg = Utils.castView(view, R.id.img_message, "field 'mMessageImg'", ImageView.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_invite_code is a field too, cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'mInviteCode' and method 'onViewClicked'");
    target.mInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'mInviteCode'", TextView.class);
    viewInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, so this handler does not learn which view was
        // tapped; the other four pass the view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_people, "field 'mInvitePeopleNum' and method 'onViewClicked'");
    target.mInvitePeopleNum = Utils.castView(view, R.id.tv_invite_people, "field 'mInvitePeopleNum'", TextView.class);
    viewInvitePeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next six views are fields only and take no click listener here.
    target.mSwipeMine = Utils.findRequiredViewAsType(source, R.id.swipe_mine, "field 'mSwipeMine'", SwipeRefreshLayout.class);
    target.mMyOrderList = Utils.findRequiredViewAsType(source, R.id.rv_my_order, "field 'mMyOrderList'", RecyclerView.class);
    target.mMyWalletList = Utils.findRequiredViewAsType(source, R.id.rv_my_wallet, "field 'mMyWalletList'", RecyclerView.class);
    target.mMyToolList = Utils.findRequiredViewAsType(source, R.id.rv_my_tool, "field 'mMyToolList'", RecyclerView.class);
    target.mIntegralTitle = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mIntegralTitle'", TextView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImg'", CircleImageView.class);
    // img_user_info and tv_watch_all_order have no field, only a listener.
    view = Utils.findRequiredView(source, R.id.img_user_info, "method 'onViewClicked'");
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_all_order, "method 'onViewClicked'");
    viewWatchAllOrder = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are reset in the same order the constructor set them.
    target.mUserName = null;
    target.mLevelImg = null;
    target.mMessageImg = null;
    target.mInviteCode = null;
    target.mInvitePeopleNum = null;
    target.mSwipeMine = null;
    target.mMyOrderList = null;
    target.mMyWalletList = null;
    target.mMyToolList = null;
    target.mIntegralTitle = null;
    target.mAvatarImg = null;

    // The listeners capture target, so they are removed with the fields.
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewInviteCode.setOnClickListener(null);
    viewInviteCode = null;
    viewInvitePeople.setOnClickListener(null);
    viewInvitePeople = null;
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewWatchAllOrder.setOnClickListener(null);
    viewWatchAllOrder = null;
  }
}
