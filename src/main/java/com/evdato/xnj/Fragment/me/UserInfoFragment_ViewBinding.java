/*
 * Looks up the profile fragment's header title, avatar, nickname, gender and phone views from the
 * root view and stores them in the fragment's fields. It then attaches one debounced listener to
 * five clickable views. The constructor must run before the fragment touches those fields. Unbind
 * reverses the work by nulling the fields and detaching the listeners, and it can run only once.
 */
package com.evdato.xnj.Fragment.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdato.xnj.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile views and routes clicks on back, avatar, nickname, gender and logout to
 * onViewClicked(View), which dispatches on the view id.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private UserInfoFragment target;

  /**
   * Each clickable view is held only so unbind can detach its listener; the fragment gets no field
   * for it.
   */
  private View imgBackView;

  private View viewAvatarView;

  private View viewNicknameView;

  private View viewGenderView;

  private View btLogoutView;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or the view has another type, so a
    // broken layout fails here rather than later inside the fragment.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImg'", CircleImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickname'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGender'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", TextView.class);
    // A single listener instance serves all five views. It passes the clicked view on, so the
    // fragment tells back, avatar, nickname, gender and logout apart by id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.view_avatar, "method 'onViewClicked'");
    viewAvatarView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.view_nickname, "method 'onViewClicked'");
    viewNicknameView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.view_gender, "method 'onViewClicked'");
    viewGenderView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
    btLogoutView = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mAvatarImg = null;
    target.mNickname = null;
    target.mGender = null;
    target.mPhone = null;

    // Detaching the listeners removes the references these views hold to the fragment through the
    // captured target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    viewAvatarView.setOnClickListener(null);
    viewAvatarView = null;
    viewNicknameView.setOnClickListener(null);
    viewNicknameView = null;
    viewGenderView.setOnClickListener(null);
    viewGenderView = null;
    btLogoutView.setOnClickListener(null);
    btLogoutView = null;
  }
}
