/*
 * Shows the signed-in user's membership page: a header with avatar, phone, level icon and level
 * name, a three-column privilege grid, and one of two panels chosen by level. requestMemberInfo
 * fetches the member record for the "id" stored in shared preferences, and its success callback
 * decides the layout. Level 0 gets a paged gift-package grid, other levels below 3 get invite and
 * team progress toward the next level, and level 3 or more hides both panels. The gift paging
 * shares currentPage and totalPage between the scroll listener and the request callbacks.
 * Finishing the mission posts an upgrade and then calls requestMemberInfo again, so the page
 * redraws at the new level.
 */
package com.evdato.xnj.Fragment.member;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.CommonCommodityAdapter;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Bean.MemberBean;
import com.evdato.xnj.Bean.MemberShowBean;
import com.evdato.xnj.Constants;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterFragment extends BaseFragment {
    @BindView(R.id.view_swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.xrv_package)
    XRecyclerView mPackageList;
    @BindView(R.id.view_buy_package)
    ConstraintLayout mBuyPackageView;
    @BindView(R.id.tv_invite_people)
    TextView mInvitePeopleTitle;
    @BindView(R.id.progress_invite_people)
    ProgressBar mInvitePeopleProgress;
    @BindView(R.id.tv_invite_people_num)
    TextView mInvitePeopleNum;
    @BindView(R.id.bt_complete_mission)
    Button mCompleteMissionButton;
    @BindView(R.id.view_do_mission)
    ConstraintLayout mDoMissionView;
    @BindView(R.id.tv_team_people)
    TextView mTeamPeopleTitle;
    @BindView(R.id.progress_team_people)
    ProgressBar mTeamPeopleProgress;
    @BindView(R.id.tv_team_people_num)
    TextView mTeamPeopleNum;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.img_avatar)
    CircleImageView mAvatarImg;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.img_level)
    ImageView mLevelImg;
    @BindView(R.id.tv_level_name)
    TextView mLevelName;
    @BindView(R.id.tv_upgrade)
    TextView mUpgradeTitle;
    @BindView(R.id.rv_member_show)
    RecyclerView mMemberShowList;
    /**
     * Inflated only on the first onCreateView call and returned unchanged afterwards, so later
     * calls reuse the same view hierarchy.
     */
    private View mView;
    private CommonAdapter commonAdapter;
    /**
     * Backing list for the privilege grid. It is cleared and refilled on each member-info
     * response, and the adapter's convert reads it by position.
     */
    private List<MemberShowBean> memberShowBeanList = new ArrayList<>();
    /**
     * Handed to the gift-package adapter. It is cleared on a level-0 response just before the
     * adapter is rebuilt around it.
     */
    private List<CommodityBean> commodityBeanList = new ArrayList<>();
    private CommonCommodityAdapter commodityAdapter;
    /**
     * Number of the last requested gift page, starting at 1. Load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest gift response. While it is 0, before any page arrives, every
     * load-more stops at once because currentPage already exceeds it.
     */
    private int totalPage = 0;
    @BindView(R.id.imageView16)
    ImageView mPrivilegeIcon;
    @BindView(R.id.textView14)
    TextView mPrivilegeTitle;
    @BindView(R.id.linearLayout2)
    LinearLayout mPrivilegeHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_member_center, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("会员中心");
        mSwipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-fetches the member record. The spinner is not tied to this request; the timer
                // thread below stops it.
                requestMemberInfo();

                // Stops the spinner after a fixed 2-second wait on a background thread, then
                // switches to the UI thread because views may only be changed there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            // Returns early once the fragment is detached or its activity is
                            // closing, since getActivity() can then be null and runOnUiThread
                            // needs a live activity.
                            if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefresh.setRefreshing(false);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }
        });
        // Three columns for the privilege grid. The adapter is attached later, once per response.
        mMemberShowList.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // First load. The same call also serves pull-to-refresh and the reload after an upgrade.
        requestMemberInfo();
    }

    /**
     * 请求用户会员信息
     */
    private void requestMemberInfo() {
        // Posts the stored user id and handles the result on the main thread. Because this runs
        // again on refresh and after an upgrade, each branch sets the visibility of both panels
        // explicitly.
        RetrofitUtils.getApiUrl().postMemberInfo(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MemberBean>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, MemberBean data) {
                        // A null or empty avatar URL falls back to the bundled default picture.
                        if (!TextUtils.isEmpty(data.getAvatar())) {
                            ImageUtils.loadImage(getActivity(), data.getAvatar(), mAvatarImg);
                        } else {
                            ImageUtils.loadLocalImg(getActivity(), R.mipmap.ic_avatar_default, mAvatarImg);
                        }
                        mUserName.setText(data.getPhone());
                        // The vip value indexes the level icon and level name tables directly, so
                        // it must be a valid index into both.
                        mLevelImg.setImageResource(Constants.memberLevel[data.getVip()]);
                        mLevelName.setText(Constants.memberName[data.getVip()]);
                        // Example: vip 1 gives "升级V2会员享以下特权". The level-3 branch below overwrites
                        // this text.
                        mUpgradeTitle.setText("升级V" + (data.getVip() + 1) + "会员享以下特权");

                        if (data.getVip() == 0) {
                            // Emptied before initPackageView builds a new adapter around this
                            // list, so the grid holds no old items until page 1 arrives.
                            commodityBeanList.clear();
                            mBuyPackageView.setVisibility(View.VISIBLE);
                            mDoMissionView.setVisibility(View.GONE);
                            initPackageView();
                        } else if (data.getVip() >= 3) {
                            mBuyPackageView.setVisibility(View.GONE);
                            mDoMissionView.setVisibility(View.GONE);
                            mUpgradeTitle.setText("V" + data.getVip() + "会员享以下特权");
                        } else {
                            mBuyPackageView.setVisibility(View.GONE);
                            mDoMissionView.setVisibility(View.VISIBLE);
                            initDoMissionView(data);
                        }
                        initMemberShowList(data, data.getVip());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * 会员特权说明列表
     */
    private void initMemberShowList(MemberBean data, int vipLevel) {
        // Rebuilt from scratch on each response. Level 0 shows the first three table entries
        // unchanged. Other levels keep entries 0 and 1, change entry 2 to name the next or current
        // level, and give entries 3, 4 and 5 subtitles built from the record's yq, group_sales and
        // gwfl values.
        memberShowBeanList.clear();
        if (data.getVip() == 0) {
            for (int i = 0; i < 3; i++) {
                memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], Constants.memberTitle[i], Constants.memberSubTitle[i]));
            }
        } else {
            // Walks the whole picture table, so the title and subtitle tables must be at least as
            // long. Indexes past 5 fall to default and add nothing.
            for (int i = 0; i < Constants.memberPicture.length; i++) {
                if (i < 2) {
                    memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], Constants.memberTitle[i], Constants.memberSubTitle[i]));
                } else {
                    switch (i) {
                        case 2:
                            // e.g. level 2 gives "晋升V3会员", while level 3 or more shows the current
                            // level, "V3会员".
                            if (vipLevel < 3) {
                                memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], "晋升V" + (vipLevel + 1) + "会员", Constants.memberSubTitle[i]));
                            } else {
                                memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], "V" + vipLevel + "会员", Constants.memberSubTitle[i]));
                            }
                            break;
                        case 3:
                            // Example: a yq of 5 gives the subtitle "邀请1名奖励5元".
                            memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], Constants.memberTitle[i], "邀请1名奖励" + data.getYq() + "元"));
                            break;
                        case 4:
                            memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], Constants.memberTitle[i], "团队利润的" + data.getGroup_sales()));
                            break;
                        case 5:
                            memberShowBeanList.add(new MemberShowBean(Constants.memberPicture[i], Constants.memberTitle[i], "奖励总佣金的" + data.getGwfl()));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // A new adapter is set on every response instead of notifying the old one. convert reads
        // the bean from the field list by position rather than using the item passed in.
        mMemberShowList.setAdapter(new CommonAdapter(getActivity(), R.layout.adapter_member, memberShowBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, Object o, int i) {
                viewHolder.setImageResource(R.id.img_member_picture, memberShowBeanList.get(i).getImageUrl());
                viewHolder.setText(R.id.tv_member_title, memberShowBeanList.get(i).getMemberTitle());
                viewHolder.setText(R.id.tv_member_sub_title, memberShowBeanList.get(i).getMemberSubTitle());
            }
        });
    }

    /**
     * 初始化礼包列表
     */
    private void initPackageView() {
        // Runs on each level-0 response, so the two-column layout manager, listener and adapter
        // are replaced each time and paging restarts at page 1.
        mPackageList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The list's own pull gesture is off, and onRefresh stays empty. Refreshing comes from the
        // outer swipe layout, whose reload rebuilds this list at page 1.
        mPackageList.setPullRefreshEnabled(false);
        mPackageList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Example with totalPage 3: after page 2, a scroll requests page 3. The next
                // scroll makes currentPage 4, which exceeds 3, so only the footer is closed.
                currentPage++;
                if (currentPage > totalPage) {
                    mPackageList.loadMoreComplete();
                } else {
                    // 2: append the loaded page
                    requestGiftPackage(2, currentPage);
                }
            }
        });
        commodityAdapter = new CommonCommodityAdapter(getActivity(), commodityBeanList, 1);
        mPackageList.setAdapter(commodityAdapter);
        // 0: replace the list with the first page
        currentPage = 1;
        requestGiftPackage(0, currentPage);

    }

    /**
     * 请求礼包
     */
    private void requestGiftPackage(final int type, int page) {
        // type sets how the page lands: 0 replaces the adapter's list, 2 appends to it, and any
        // other value drops the data. The page number is sent as a string.
        RetrofitUtils.getApiUrl().postGiftPackage(String.valueOf(page))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<CommodityBean>>(getActivity(), true) {
                    @Override
                    public void onPageSuccess(String message, List<CommodityBean> data, int count) {
                        // Stored as the page total that onLoadMore compares currentPage against.
                        totalPage = count;
                        switch (type) {
                            case 0:
                                commodityAdapter.refreshList(data);
                                break;
                            case 2:
                                commodityAdapter.addExtralList(data);
                                break;
                            default:
                                break;
                        }
                        // Called for every type, so the load-more footer never stays in its
                        // loading state.
                        mPackageList.loadMoreComplete();
                    }

                    // onPageSuccess acts on a loaded page; onSuccess does nothing.
                    @Override
                    public void onSuccess(String message, List<CommodityBean> data) {

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        // A failed load-more gives its page back, so the next scroll asks for it again.
                        if (type == 2) {
                            currentPage--;
                        }
                        mPackageList.loadMoreComplete();
                    }
                });
    }

    /**
     * Fills both progress bars and counters. On API 24 (N) and above the progress change is
     * animated, since the two-argument setProgress exists only from that version.
     */
    private void initDoMissionView(MemberBean data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mInvitePeopleProgress.setProgress(data.getReal_num(), true);
            mTeamPeopleProgress.setProgress(data.getReal_group_num(), true);
        } else {
            mInvitePeopleProgress.setProgress(data.getReal_num());
            mTeamPeopleProgress.setProgress(data.getReal_group_num());
        }

        mInvitePeopleProgress.setMax(data.getNum());
        // Example: real_num 2 with num 5 shows "2/5(人)".
        mInvitePeopleNum.setText(data.getReal_num() + "/" + data.getNum() + "(人)");

        mTeamPeopleProgress.setMax(data.getGroup_num());
        mTeamPeopleNum.setText(data.getReal_group_num() + "/" + data.getGroup_num() + "(人)");

        // Both targets must be met; a count above its target meets it too.
        if (data.getReal_num() >= data.getNum() && data.getReal_group_num() >= data.getGroup_num()) {
            // Only this branch enables the button. A disabled button receives no clicks, so
            // requestUpdateMember is reachable only once both targets are met.
            mCompleteMissionButton.setEnabled(true);
            mCompleteMissionButton.setTextColor(Color.WHITE);
            mCompleteMissionButton.setText("立即升级VIP");
        } else {
            mCompleteMissionButton.setEnabled(false);
            mCompleteMissionButton.setTextColor(Color.parseColor("#999999"));
            mCompleteMissionButton.setText("完成以上任务升级VIP");
        }
    }

    @OnClick({R.id.img_back, R.id.bt_complete_mission})
    public void onViewClicked(View view) {
        // Back finishes this fragment through FragmentFinishUtil. The mission button posts the
        // upgrade.
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.bt_complete_mission:
                requestUpdateMember();
                break;
            default:
                break;
        }
    }

    /**
     * 完成任务
     */
    private void requestUpdateMember() {
        // Posts the stored user id. The response payload is ignored, and success reloads the
        // member info, so the header, panels and grid all redraw at the new level.
        RetrofitUtils.getApiUrl().postUpdateMember(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String message, Object data) {
                        requestMemberInfo();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }
}
