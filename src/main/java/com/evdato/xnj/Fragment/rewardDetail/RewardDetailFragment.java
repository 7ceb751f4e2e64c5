/*
 * Shows a header titled from code over a tab strip and a non-swiping pager with four reward-detail
 * pages, each a SubRewardDetailFragment told which reward type to load. onCreateView inflates the
 * layout once and returns the cached view afterwards. onViewCreated sets the title and then builds
 * the pager, which needs the bound tab and pager views. The back image finishes the screen through
 * FragmentFinishUtil.
 */
package com.evdato.xnj.Fragment.rewardDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdato.xnj.Adapter.CommonViewPagerAdapter;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.View.NoScrollViewPager;

public class RewardDetailFragment extends BaseFragment {
    @BindView(R.id.tab_reward_detail)
    SlidingTabLayout           mRewardDetailTab;
    @BindView(R.id.vp_reward_detail)
    NoScrollViewPager          mRewardDetailVP;

    private CommonViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.tv_head_title)
    TextView                       mHeadTitle;
    /**
     * Tab titles in pager order: the tab at index i shows the page whose reward type is i+1.
     */
    private String[]               titles    = {"直推奖励", "排队奖励", "团队奖励", "区域奖励"};

    private View                       mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView, so a later onCreateView reuses it instead of
        // inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reward_detail, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("奖励明细");
        initViewPager();
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }

    private void initViewPager() {
        viewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager());
        // The count of 4 must match the length of titles. For example, i=0 gives REWARD_TYPE 1 and
        // i=3 gives REWARD_TYPE 4.
        for (int i = 0; i < 4; i++) {
            SubRewardDetailFragment fragmnet = new SubRewardDetailFragment();
            Bundle bundle       = new Bundle();
            bundle.putInt(SubRewardDetailFragment.REWARD_TYPE, i+1);
            fragmnet.setArguments(bundle);
            viewPagerAdapter.addFragment(fragmnet);
        }
        mRewardDetailVP.setAdapter(viewPagerAdapter);
        // The adapter is set first, so the tab strip finds the pages it labels when it attaches to
        // the pager.
        mRewardDetailTab.setViewPager(mRewardDetailVP, titles);
    }

}
