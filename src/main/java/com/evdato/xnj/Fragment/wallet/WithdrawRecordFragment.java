/*
 * Shows a paged list of withdrawal records for the user whose id is stored in shared preferences
 * under "id". Page 1 is loaded when the view is created and again on pull-to-refresh, and the next
 * page is loaded when the list is scrolled to its end. The loading listener moves currentPage and
 * calls requestRecord. That method's observer replaces or appends adapter rows, stores the
 * server's page count in totalPage and closes both the refresh and load-more indicators. initList
 * must run before the first request because the observer writes into recordAdapter.
 */
package com.evdato.xnj.Fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.WithdrawRecordAdapter;
import com.evdato.xnj.Bean.WithdrawRecordBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordFragment extends BaseFragment {


    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.xrv_withdraw_record)
    XRecyclerView mWithdrawRecordList;


    /**
     * Cached so a repeated onCreateView returns the same inflated layout instead of inflating a
     * new one.
     */
    private View mView;

    private List<WithdrawRecordBean> recordBeanList = new ArrayList<>();
    private WithdrawRecordAdapter recordAdapter;


    /**
     * Number of the last page shown or being requested; onLoadMore advances it before asking for
     * that page.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first response arrives, so a scroll to the end before then only closes the
     * footer: currentPage becomes 2, 2 > 0, and no request is sent.
     */
    private int totalPage = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_withdraw_record, container, false);
        }

        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadTitle.setText("提现记录");
        initList();

        requestRecord(0, currentPage);

    }

    private void initList() {
        mWithdrawRecordList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWithdrawRecordList.setRefreshProgressStyle(22);
        mWithdrawRecordList.setLoadingMoreProgressStyle(7);
        mWithdrawRecordList.setArrowImageView(R.mipmap.ic_arrow);
        mWithdrawRecordList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Scrolling to the end triggers onLoadMore.
        mWithdrawRecordList.setLoadingMoreEnabled(true);

        recordAdapter = new WithdrawRecordAdapter(getActivity(), recordBeanList);

        mWithdrawRecordList.setLoadingListener(loadingListener);
        mWithdrawRecordList.setAdapter(recordAdapter);
    }


    // requestType: 0 = first load, 1 = pull to refresh, 2 = load more
    private void requestRecord(int requestType, int requestPage) {
        int page;

        // First load and refresh always ask for page 1 whatever page is passed in; onRefresh
        // passes currentPage, which may be 3, yet page 1 is fetched.
        if (requestType != 2) {
            page = 1;
        } else {
            page = requestPage;
        }

        // The user id and the page number are both sent as strings; one observer handles all three
        // request types by branching on the captured requestType.
        RetrofitUtils.getApiUrl().postWithdrawRecord(SharePreferenceUtil.getString(getActivity(), "id"), String.valueOf(page))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<WithdrawRecordBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<WithdrawRecordBean> recordBeans) {
                    }


                    @Override
                    public void onPageSuccess(String msg, List<WithdrawRecordBean> recordBeans, int pageCount) {
                        // Refreshed on every success, so later load-more checks compare against
                        // the latest page count from the server.
                        totalPage = pageCount;
                        switch (requestType) {
                            case 0:
                                recordAdapter.refreshList(recordBeans);
                                // Resetting to 1 makes the next scroll to the end ask for page 2.
                                currentPage = 1;
                                break;
                            case 1:
                                recordAdapter.refreshList(recordBeans);
                                currentPage = 1;
                                break;
                            case 2:
                                // New rows go after the existing ones; currentPage already holds
                                // this page's number from onLoadMore.
                                recordAdapter.addExtralList(recordBeans);
                                break;
                            default:
                                break;
                        }

                        // Both indicators are closed whatever the request type, since this single
                        // observer serves both the refresh and the load-more gestures.
                        mWithdrawRecordList.refreshComplete();
                        mWithdrawRecordList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String desc) {
                        // A failed load-more gives its page back, so the next scroll asks for it again.
                        if (requestType == 2) {
                            currentPage--;
                        }
                        mWithdrawRecordList.refreshComplete();
                        mWithdrawRecordList.loadMoreComplete();
                    }
                });


    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestRecord(1, currentPage);
        }


        @Override
        public void onLoadMore() {
            // Incremented before the check. With totalPage 3 and currentPage 3 it becomes 4, 4 >
            // 3, and the footer just closes. The counter stays past totalPage until a refresh or
            // first load resets it to 1.
            currentPage++;

            if (currentPage > totalPage) {
                mWithdrawRecordList.loadMoreComplete();
            } else {
                requestRecord(2, currentPage);
            }

        }
    };

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Closes this screen through the hosting activity when the back image is tapped.
        FragmentFinishUtil.finishFragment(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guard skips destroy when the field is already null, which the binding's unbind
        // leaves it as; nulling it afterwards keeps a second call from running destroy again.
        if (mWithdrawRecordList != null) {
            mWithdrawRecordList.destroy();
            mWithdrawRecordList = null;
        }
    }
}
