/*
 * Shows the after-sale orders for the user id stored in preferences as a paged list with
 * pull-to-refresh and load-more. All loading goes through requestAfterSaleOrder: requestType 0 is
 * the first load, 1 is a refresh and 2 is the next page. Types 0 and 1 replace the adapter's list
 * and types 2 append to it, and every reply, success or failure, stops both spinners. The loading
 * listener and the reply handler share currentPage and totalPage.
 */
package com.evdato.xnj.Fragment.afterSale;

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
import com.evdato.xnj.Adapter.AfterSalesOrderAdapter;
import com.evdato.xnj.Bean.AfterSalesOrderBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的售后
 */
public class MyAfterSaleFragment extends BaseFragment {

    @BindView(R.id.xrv_after_sales)
    XRecyclerView mAfterSalesList;
    @BindView(R.id.tv_after_sale_empty_view)
    TextView mAfterSaleEmptyView;
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    private View mView;
    /**
     * currentPage is the last page asked for and is reset to 1 whenever the list is replaced.
     * totalPage stays 0 until the first reply, so an earlier load-more only stops the spinner.
     */
    private int currentPage = 1;
    private int totalPage = 0;
    private AfterSalesOrderAdapter afterSalesOrderAdapter;
    private List<AfterSalesOrderBean> afterSalesOrderBeanList = new ArrayList<>();
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // currentPage is passed along here, but requestType 1 forces page 1 inside
            // requestAfterSaleOrder.
            requestAfterSaleOrder(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            // Example: with totalPage 3 and currentPage 3, currentPage becomes 4, which is above
            // 3, so the spinner stops and no request is sent. currentPage stays at 4 until a
            // refresh or first load resets it.
            currentPage += 1;
            if (currentPage > totalPage) {
                mAfterSalesList.loadMoreComplete();
                return;
            }
            requestAfterSaleOrder(2, currentPage);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and the same view is returned when the fragment's view
        // is created again.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_my_after_sale, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("我的售后");

        initList();

        // requestType 0 is the first load: page 1 replaces the list, also when the view is
        // recreated after more pages were loaded.
        requestAfterSaleOrder(0, 1);
    }

    private void initList() {
        mAfterSalesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAfterSalesList.setRefreshProgressStyle(22);
        mAfterSalesList.setLoadingMoreProgressStyle(7);
        mAfterSalesList.setArrowImageView(R.mipmap.ic_arrow);
        mAfterSalesList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        afterSalesOrderAdapter = new AfterSalesOrderAdapter(getActivity(), afterSalesOrderBeanList);

        mAfterSalesList.setLoadingListener(loadingListener);
        // XRecyclerView shows this text view instead of the list when the adapter has no orders.
        mAfterSalesList.setEmptyView(mAfterSaleEmptyView);
        mAfterSalesList.setAdapter(afterSalesOrderAdapter);
    }

    /**
     * 请求售后订单列表
     */
    private void requestAfterSaleOrder(int requestType, int page) {
        // A refresh always reloads from page 1, whatever page was passed in.
        if (requestType == 1) page = 1;
        RetrofitUtils.getApiUrl()
                .postAfterSalesOrder(SharePreferenceUtil.getString(getActivity(), "id"), String.valueOf(page))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<AfterSalesOrderBean>>(getActivity(), true) {
                    @Override
                    public void onPageSuccess(String message, List<AfterSalesOrderBean> content, int maxPage) {
                        // totalPage is updated on every successful reply, so the load-more limit
                        // follows the server's latest page count.
                        totalPage = maxPage;
                        switch (requestType) {
                            case 0:
                                afterSalesOrderAdapter.refreshList(content);
                                currentPage = 1;
                                break;
                            case 1:
                                afterSalesOrderAdapter.refreshList(content);
                                currentPage = 1;
                                break;
                            case 2:
                                afterSalesOrderAdapter.addExtralList(content);
                                break;
                        }
                        // Both spinners are stopped whatever the request type, because only one of
                        // them is running at a time.
                        mAfterSalesList.refreshComplete();
                        mAfterSalesList.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(String message, List<AfterSalesOrderBean> content) {
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // On failure the orders already shown stay, a failed load-more page is
                        // asked for again by the next load-more, and both spinners are stopped.
                        if (requestType == 2) currentPage -= 1;
                        mAfterSalesList.refreshComplete();
                        mAfterSalesList.loadMoreComplete();
                    }
                });
    }

    /**
     * Only the back button is bound to this handler, and it closes the screen.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }
}
