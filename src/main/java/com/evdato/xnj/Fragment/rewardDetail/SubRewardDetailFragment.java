/*
 * Shows one reward type's records in a pull-to-refresh XRecyclerView, with the type taken from the
 * fragment arguments in onCreate. onViewCreated configures the list and issues the first request.
 * The loading listener issues refresh requests and, if the list ever allows it, load-more
 * requests. requestRewardDetail posts the stored user id and the reward type, then hands the paged
 * result to the adapter according to requestType. It records totalPage and stops both list
 * indicators on success and on failure. currentPage and totalPage are shared between the listener
 * and the response callback.
 */
package com.evdato.xnj.Fragment.rewardDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.RewardDetailAdapter;
import com.evdato.xnj.Bean.RewardDetailBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SubRewardDetailFragment extends BaseFragment {
    /**
     * Argument key for the reward type; RewardDetailFragment stores 1 to 4 under it.
     */
    public static final String      REWARD_TYPE         = "reward_type";
    @BindView(R.id.xrv_reward_detail)
    XRecyclerView                   mRewardDetailList;

    private View                    mView;
    private RewardDetailAdapter     rewardDetailAdapter;
    private List<RewardDetailBean>  rewardDetailBeanList = new ArrayList<>();
    /**
     * Stays -1 when the fragment has no arguments.
     */
    private int rewardType      = -1;
    /**
     * currentPage starts at 1 to match the first load. totalPage stays 0 until a page response
     * sets it.
     */
    private int currentPage     = 1;
    private int totalPage       = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rewardType       = getArguments().getInt(REWARD_TYPE);
            // Bundle.getInt yields 0 for a missing key, so this branch runs only when -1 itself
            // was stored.
            if (rewardType == -1) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and reuses the cached view on later calls.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sub_reward_detail, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
        // Request type 0 is the first load and replaces the adapter contents.
        requestRewardDetail(0, currentPage);
    }

    private void initList() {
        mRewardDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRewardDetailList.setRefreshProgressStyle(22);
        mRewardDetailList.setLoadingMoreProgressStyle(7);
        mRewardDetailList.setArrowImageView(R.mipmap.ic_arrow);
        mRewardDetailList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Load-more is switched off here, so only pull-to-refresh triggers further requests from
        // the list.
        mRewardDetailList.setLoadingMoreEnabled(false);
        rewardDetailAdapter      = new RewardDetailAdapter(getActivity(), rewardDetailBeanList);
        // The listener is a field initialised with the fragment, so it already exists when
        // initList runs.
        mRewardDetailList.setLoadingListener(loadingListener);
        mRewardDetailList.setAdapter(rewardDetailAdapter);
    }

    // requestType: 0 = first load, 1 = pull to refresh, 2 = load more
    private void requestRewardDetail(final int requestType, int page) {
        // Posts the user id stored under the preference key "id" and the reward type as text. The
        // request runs on an IO thread and the result arrives on the main thread.
        RetrofitUtils.getApiUrl().postRewardDetail(SharePreferenceUtil.getString(getActivity(), "id"), String.valueOf(rewardType))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<RewardDetailBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, List<RewardDetailBean> beanList) {

                    }

                    @Override
                    public void onPageSuccess(String msg, List<RewardDetailBean> beanList, int totalPage) {
                        // The field is qualified because the callback parameter of the same name
                        // shadows it.
                        SubRewardDetailFragment.this.totalPage = totalPage;
                        switch (requestType) {
                            // A refresh replaces the list and resets currentPage, so a later
                            // load-more starts again from page 2.
                            case 1:
                                rewardDetailAdapter.refreshList(beanList);
                                currentPage = 1;
                                break;
                            case 2:
                                rewardDetailAdapter.addExtralList(beanList);
                                break;
                            // A first load replaces the list and leaves currentPage alone, since
                            // it is still 1.
                            case 0:
                                rewardDetailAdapter.refreshList(beanList);
                                break;
                        }
                        // Both indicators are stopped, whichever one started the request.
                        mRewardDetailList.refreshComplete();
                        mRewardDetailList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the adapter keeps its current rows and only the indicators
                        // stop.
                        mRewardDetailList.refreshComplete();
                        mRewardDetailList.loadMoreComplete();
                    }
                });
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestRewardDetail(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before the check. For example, with totalPage 3 and currentPage
            // 3 it becomes 4, which is more than 3, so no request is sent and only the footer
            // stops.
            currentPage++;
            if (currentPage > totalPage) {
                mRewardDetailList.loadMoreComplete();
            } else {
                requestRewardDetail(2, currentPage);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run safely after the field has been cleared by an earlier
        // call.
        if (mRewardDetailList != null) {
            mRewardDetailList.destroy();
            mRewardDetailList = null;
        }
    }
}
