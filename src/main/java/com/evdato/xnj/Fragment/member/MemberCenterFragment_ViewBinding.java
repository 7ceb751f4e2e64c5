/*
 * Connects MemberCenterFragment's annotated fields and click handler to the views under a given
 * root. The constructor finds each view by id and casts it to the field's type, throwing with the
 * quoted field name if it is missing or of the wrong class. It also gives the mission button and
 * the back image debounced listeners that call onViewClicked. unbind reverses all of this once,
 * and a second call throws because target is already null.
 */
package com.evdato.xnj.Fragment.member;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberCenterFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind, which uses null to mark the bindings as cleared.
	 */
	private MemberCenterFragment target;

	/**
	 * Keeps the mission button so unbind can still remove its listener after the fragment's field
	 * is nulled.
	 */
	private View view7f090062;

	/**
	 * Keeps the back image, which has no field on the fragment, so this is unbind's only way to
	 * reach its listener.
	 */
	private View view7f090158;

	@UiThread
	public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
		this.target = target;

		View view;
		target.mPrivilegeHeader = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'mPrivilegeHeader'", LinearLayout.class);
		target.mPrivilegeIcon = Utils.findRequiredViewAsType(source, R.id.imageView16, "field 'mPrivilegeIcon'", ImageView.class);
		target.mPrivilegeTitle = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'mPrivilegeTitle'", TextView.class);
		target.mPackageList = Utils.findRequiredViewAsType(source, R.id.xrv_package, "field 'mPackageList'", XRecyclerView.class);
		target.mBuyPackageView = Utils.findRequiredViewAsType(source, R.id.view_buy_package, "field 'mBuyPackageView'", ConstraintLayout.class);
		target.mInvitePeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_people, "field 'mInvitePeopleTitle'", TextView.class);
		target.mInvitePeopleProgress = Utils.findRequiredViewAsType(source, R.id.progress_invite_people, "field 'mInvitePeopleProgress'", ProgressBar.class);
		target.mInvitePeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_people_num, "field 'mInvitePeopleNum'", TextView.class);
		// One lookup serves both the button field and the click handler, so the view is found
		// untyped first and cast afterwards.
		view = Utils.findRequiredView(source, R.id.bt_complete_mission, "field 'mCompleteMissionButton' and method 'onViewClicked'");
		target.mCompleteMissionButton = Utils.castView(view, R.id.bt_complete_mission, "field 'mCompleteMissionButton'", Button.class);
		view7f090062 = view;
		// DebouncingOnClickListener ignores clicks that arrive in quick succession before passing
		// one to onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.mDoMissionView = Utils.findRequiredViewAsType(source, R.id.view_do_mission, "field 'mDoMissionView'", ConstraintLayout.class);
		target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.view_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
		target.mTeamPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_team_people, "field 'mTeamPeopleTitle'", TextView.class);
		target.mTeamPeopleProgress = Utils.findRequiredViewAsType(source, R.id.progress_team_people, "field 'mTeamPeopleProgress'", ProgressBar.class);
		target.mTeamPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_team_people_num, "field 'mTeamPeopleNum'", TextView.class);
		target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mHeadTitle'", TextView.class);
		target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImg'", CircleImageView.class);
		target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
		target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'mLevelImg'", ImageView.class);
		target.mLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mLevelName'", TextView.class);
		target.mUpgradeTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'mUpgradeTitle'", TextView.class);
		target.mMemberShowList = Utils.findRequiredViewAsType(source, R.id.rv_member_show, "field 'mMemberShowList'", RecyclerView.class);
		// Looked up only to attach the click handler; the fragment has no field for this view.
		view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
		view7f090158 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MemberCenterFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field means the fragment no longer holds these views after unbind.
		target.mPrivilegeHeader = null;
		target.mPrivilegeIcon = null;
		target.mPrivilegeTitle = null;
		target.mPackageList = null;
		target.mBuyPackageView = null;
		target.mInvitePeopleTitle = null;
		target.mInvitePeopleProgress = null;
		target.mInvitePeopleNum = null;
		target.mCompleteMissionButton = null;
		target.mDoMissionView = null;
		target.mSwipeRefresh = null;
		target.mTeamPeopleTitle = null;
		target.mTeamPeopleProgress = null;
		target.mTeamPeopleNum = null;
		target.mHeadTitle = null;
		target.mAvatarImg = null;
		target.mUserName = null;
		target.mLevelImg = null;
		target.mLevelName = null;
		target.mUpgradeTitle = null;
		target.mMemberShowList = null;

		// The listeners capture target, so removing them stops the views from keeping the fragment
		// reachable.
		view7f090062.setOnClickListener(null);
		view7f090062 = null;
		view7f090158.setOnClickListener(null);
		view7f090158 = null;
	}
}
