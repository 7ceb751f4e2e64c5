/*
 * Shows the coupon centre list and lets the user claim coupons from it. When the view is created,
 * the fragment sets the title, configures the pull-to-refresh list, and fetches coupons for the
 * user id held in shared preferences, keeping only rows whose is_get equals 1. The fragment also
 * listens for adapter clicks, so a tap on a coupon comes back through getTicket. getTicket then
 * either sends a claim request or closes the fragment. Both requests report back through
 * MyObserver callbacks that work on the same ticketBeanList the adapter displays.
 */
package com.evdato.xnj.Fragment.ticket;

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
import com.evdato.xnj.Adapter.TicketAdapter;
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
 * 领取优惠券Fragment
 */
public class GetTicketFragment extends BaseFragment implements TicketAdapter.getTicketListener {

    //优惠券列表
    @BindView(R.id.xrv_ticket)
    XRecyclerView mTicketList;

    //标题文本
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    /**
     * Shared by reference with the adapter: requests change this list in place and then notify the
     * adapter, so reassigning it would leave the adapter showing a stale list.
     */
    private List<TicketBean> ticketBeanList = new ArrayList<>();
    private TicketAdapter ticketAdapter;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so a later onCreateView returns the
        // same hierarchy. onViewCreated then runs again on it, building a new adapter and
        // refetching.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_get_ticket, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHeadTitle.setText("领券中心");

        // initList must run before the first request, because the response callbacks use
        // ticketAdapter and the list's refresh indicators.
        initList();

        requestTicket(1);
    }

    /**
     * 初始化优惠券列表
     */
    private void initList() {
        mTicketList.setRefreshProgressStyle(22);
        mTicketList.setLoadingMoreProgressStyle(7);
        mTicketList.setArrowImageView(R.mipmap.ic_arrow);
        mTicketList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        // The coupon centre answers with all its coupons at once, unpaged, so load more is off:
        // sending the same request again would only append the same rows twice.
        mTicketList.setLoadingMoreEnabled(false);

        mTicketList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The last argument selects the adapter's display type; 0 is also the type
        // MyTicketFragment pairs with its first tab.
        ticketAdapter = new TicketAdapter(getActivity(), ticketBeanList, 0);
        // Clicks on a coupon row are routed back to getTicket in this fragment.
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
            requestTicket(1);
        }

        @Override
        public void onLoadMore() {
            // Not reached while initList keeps load more off. Type 2 appends the response to the
            // rows already shown.
            requestTicket(2);
        }
    };

    /**
     * 优惠券数据
     *
     * @param type 1刷新 2加载
     */
    void requestTicket(final int type) {
        // The user id is read from shared preferences under the key "id", and the request carries
        // no paging value.
        RetrofitUtils.getApiUrl().postTicketCenter(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<TicketBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, List<TicketBean> ticketBeans) {
                        // Type 1 replaces the rows and type 2 appends to them; both keep only
                        // coupons with is_get equal to 1. For example, a response of five coupons
                        // where three have is_get 1 leaves three rows after a refresh, or adds
                        // three to those already shown after a load.
                        switch (type) {
                            case 1:
                                ticketBeanList.clear();
                                for (TicketBean b : ticketBeans) {
                                    if (b.getIs_get() == 1) {
                                        ticketBeanList.add(b);
                                    }
                                }
                                break;
                            case 2:
                                for (TicketBean b : ticketBeans) {
                                    if (b.getIs_get() == 1) {
                                        ticketBeanList.add(b);
                                    }
                                }
                                break;
                        }
                        // Both indicators are stopped whatever the type, so whichever of refresh
                        // or load more started this request ends its spinner.
                        ticketAdapter.notifyDataSetChanged();
                        mTicketList.refreshComplete();
                        mTicketList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the rows already shown are left as they were; only the error
                        // message is shown, and the indicators are still stopped.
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
        // When hasGet is false, the claim request is sent for ticketId; when it is true, this
        // fragment is closed.
        if (!hasGet) {
            //领取
            requestGetTicket(ticketId, position);
        } else {
            //去使用
            FragmentFinishUtil.finishFragment(getActivity());
        }
    }

    private void requestGetTicket(final long ticketId, final int position) {
        // Claims the coupon for the stored user id. On success, the adapter updates only the row
        // at position through editTicket instead of refetching the list, so position must still
        // point at the same row in ticketBeanList.
        RetrofitUtils.getApiUrl().postDoCoupon(SharePreferenceUtil.getString(getActivity(), "id"),
                String.valueOf(ticketId))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(String message, Object baseBean) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), message);
                        ticketAdapter.editTicket(position);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }
}
