/*
 * Shows the user's own coupons under three tabs. The selected tab's position plus one is kept in
 * tabType and sent with the stored user id to postMyTicket, and each response replaces
 * ticketBeanList wholesale, with no filtering. Switching tabs swaps in a new adapter over the same
 * list and refetches; pull to refresh refetches the current tab. Taps on a coupon reach getTicket,
 * which closes the fragment only when hasGet is true.
 */
package com.evdato.xnj.Fragment.ticket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.TicketAdapter;
import com.evdato.xnj.Bean.MyTabEntitys;
import com.evdato.xnj.Bean.TicketBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券Fragment
 */
public class MyTicketFragment extends BaseFragment implements TicketAdapter.getTicketListener {

    //标签布局
    @BindView(R.id.tab_my_ticket)
    CommonTabLayout mMyTicketTab;
    //优惠券列表
    @BindView(R.id.xrv_my_ticket)
    XRecyclerView mTicketList;
    //标题文字
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    private ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
    private List<TicketBean> ticketBeanList = new ArrayList<>();
    private TicketAdapter ticketAdapter;
    private View mView;

    /**
     * Tab order fixes the numbers: positions 0, 1 and 2 map to tabType 1, 2 and 3, and to adapter
     * types 0, 1 and 2.
     */
    private String[] tabTitle = {"未使用", "已使用", "已失效"};
    /**
     * Starts at 1 to match the first tab, which initList pairs with an adapter of type 0.
     */
    private int tabType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null)
            mView = inflater.inflate(R.layout.fragment_my_ticket, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadTitle.setText("我的优惠券");

        // initTab only installs the tabs and their listener. The adapter that a tab switch
        // replaces is first created by initList, and the first fetch then uses tabType 1.
        initTab();

        initList();

        requestMyTicket(1, tabType);
    }

    /**
     * 初始化标签
     */
    private void initTab() {
        // Cleared first because onViewCreated can run again on the cached view, and appending to
        // the kept list would then give the tab layout six or more entries.
        customTabEntities.clear();
        for (String s : tabTitle) {
            MyTabEntitys myTabEntitys = new MyTabEntitys(s);
            customTabEntities.add(myTabEntitys);
        }
        mMyTicketTab.setTabData(customTabEntities);
        mMyTicketTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabType = position + 1;
                // The adapter's type is fixed, so each tab gets an adapter of its own type (0/1/2).
                ticketAdapter = new TicketAdapter(getActivity(), ticketBeanList, position);
                ticketAdapter.setListener(MyTicketFragment.this);
                mTicketList.setAdapter(ticketAdapter);
                // Type 1 so that the new tab's rows replace the previous tab's rows in the shared
                // list.
                requestMyTicket(1, tabType);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 初始化优惠券列表
     */
    private void initList() {
        mTicketList.setRefreshProgressStyle(22);
        mTicketList.setLoadingMoreProgressStyle(7);
        mTicketList.setArrowImageView(R.mipmap.ic_arrow);
        mTicketList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        mTicketList.setLoadingMoreEnabled(false);

        mTicketList.setLayoutManager(new LinearLayoutManager(getActivity()));

        ticketAdapter = new TicketAdapter(getActivity(), ticketBeanList, 0);
        ticketAdapter.setListener(this);
        mTicketList.setAdapter(ticketAdapter);

        //优惠券列表加载监听
        mTicketList.setLoadingListener(loadingListener);
    }

    /**
     * 优惠券列表加载监听
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // Refreshes whichever tab is currently selected, since the tabType field is read at
            // call time.
            requestMyTicket(1, tabType);
        }

        @Override
        public void onLoadMore() {

        }
    };

    /**
     * 我的优惠券数据
     */
    private void requestMyTicket(final int type, int tabType) {
        // The tabType parameter shadows the field, and its value is sent as a decimal string, for
        // example "3" for the third tab.
        RetrofitUtils.getApiUrl().postMyTicket(SharePreferenceUtil.getString(getActivity(), "id"),
                String.valueOf(tabType))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<TicketBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, List<TicketBean> ticketBeans) {
                        // Rows are replaced rather than appended, so repeated refreshes never
                        // duplicate them.
                        ticketBeanList.clear();
                        ticketBeanList.addAll(ticketBeans);
                        ticketAdapter.notifyDataSetChanged();
                        mTicketList.refreshComplete();
                        mTicketList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the previous rows stay in place, while both indicators are
                        // stopped so the refresh spinner does not stay up.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        mTicketList.refreshComplete();
                        mTicketList.loadMoreComplete();
                    }
                });
    }

    //返回
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }

    @Override
    public void getTicket(long ticketId, boolean hasGet, int position) {
        // When hasGet is false, the tap does nothing here.
        if (hasGet) {
            //去使用
            FragmentFinishUtil.finishFragment(getActivity());
        }
    }
}
