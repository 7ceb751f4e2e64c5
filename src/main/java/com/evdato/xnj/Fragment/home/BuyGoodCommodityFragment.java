/*
 * Shows the 必买好货 list as a two-column pull-to-refresh grid with a banner header, and loads its
 * pages from the server. onViewCreated builds the list once, sets up the banner inside the list
 * header, then asks for banners and for page 1. Pull to refresh and load more come back through
 * loadingListener into requestCommodity. requestCommodity and onLoadMore share currentPage and
 * totalPage: each page response sets totalPage, and onLoadMore stops asking once currentPage
 * passes it. The inflated view, adapter and banner are held in fields and reused when the view is
 * created again.
 */
package com.evdato.xnj.Fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Adapter.CommonCommodityAdapter;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Bean.MyBannerBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.ScreenUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 必买好货
 */
public class BuyGoodCommodityFragment extends BaseFragment {

    /**
     * Filled by BuyGoodCommodityFragment_ViewBinding, which requires these ids to exist in the
     * layout.
     */
    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;
    @BindView(R.id.xrv_buy_good_commodity)
    XRecyclerView mBuyGoodCommodityList;

    /**
     * Inflated once and returned by every later onCreateView call, so the list, its header and its
     * adapter outlive a recreated view.
     */
    private View mView;
    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * refreshList and addExtralList.
     */
    private List<CommodityBean> commodityBeanList = new ArrayList<>();
    /**
     * Still empty when initBanner hands it to the banner; requestBanner later replaces the
     * banner's data with the server list without changing this list.
     */
    private List<MyBannerBean> myBannerBeanList = new ArrayList<>();
    private CommonCommodityAdapter commodityAdapter;
    /**
     * Assigned only in createFirstView, from the header view that initList adds to the list.
     */
    private XBanner mBanner;
    //rv list
    private int currentPage = 1;
    /**
     * Page count from the last successful page response. It stays 0 until one arrives, so a
     * load-more before then makes currentPage 2, which is greater than 0, and ends without a
     * request.
     */
    private int totalPage = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_buy_good_commodity, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadTitle.setText("必买好货");
        // initList must run before initBanner: createFirstView, called from initList, is what
        // assigns mBanner, and initBanner would dereference null otherwise. The cached view keeps
        // the list set up, so a recreated view does not add a second header and adapter.
        if (commodityAdapter == null) {
            initList();
        }
        initBanner();
        requestBanner();
        // Type 0 is the first load of this view: page 1, also when the view is recreated after
        // later pages were loaded.
        requestCommodity(0, 1);
    }

    /**
     * Each banner item's image is loaded from its img after StringUtils.replaceStr. A tap opens
     * WebActivity with the item's url under web_url, and an empty url opens nothing.
     */
    private void initBanner() {
        mBanner.setBannerData(myBannerBeanList);
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast holds because the banner is only fed myBannerBeanList and the
                // requestBanner result, both lists of MyBannerBean.
                MyBannerBean bannerBean = (MyBannerBean) model;
                ImageUtils.loadImage(getActivity(), StringUtils.replaceStr(bannerBean.getImg()), (ImageView) view);
            }
        });
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                MyBannerBean bannerBean = (MyBannerBean) model;
                String result = bannerBean.getUrl();
                if (TextUtils.isEmpty(result)) {
                } else {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_url", result);
                    startActivity(intent);
                }
            }
        });
        mBanner.setAutoPlayAble(true);
    }

    /**
     * request per page data
     * requestType = 0 ; first load
     * requestType = 1 ; mBuyGoodCommodityList refresh
     * requestType = 2 ; mBuyGoodCommodityList load more
     *
     * @param requestType
     * @param curPage
     */
    private void requestCommodity(int requestType, int curPage) {
        // A refresh always asks for page 1 whatever curPage is. onRefresh passes currentPage, for
        // example 3 after two load-mores, and this turns it into 1.
        if (requestType == 1) {
            curPage = 1;
        }
        // Posts the saved user id and city from SharePreferenceUtil, with the page number as a
        // string; RxHelper.observableIO2Main, given this fragment, delivers the result on the main
        // thread.
        RetrofitUtils.getApiUrl()
                .postGoodCommodity(SharePreferenceUtil.getString(getActivity(), "id"),
                        SharePreferenceUtil.getString(getActivity(), "city"),
                        String.valueOf(curPage))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<CommodityBean>>(getActivity(), true) {
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        // A failed load-more gives its page back, so the next pull asks for it again.
                        if (requestType == 2) {
                            currentPage--;
                        }
                        // Both completions are called whichever kind of load failed, so neither
                        // the refresh header nor the load-more footer keeps spinning.
                        mBuyGoodCommodityList.refreshComplete();
                        mBuyGoodCommodityList.loadMoreComplete();
                    }

                    @Override
                    public void onPageSuccess(String msg, List<CommodityBean> result, int total) {
                        // Taken from every page response, so onLoadMore always compares
                        // currentPage with the latest count.
                        totalPage = total;
                        // First load and refresh replace the adapter's items and put currentPage
                        // back to 1; load more appends the new page below what is shown.
                        switch (requestType) {
                            case 1:
                                currentPage = 1;
                                //刷新
                                commodityAdapter.refreshList(result);
                                break;
                            case 2:
                                //加载更多
                                commodityAdapter.addExtralList(result);
                                break;
                            case 0:
                                //第一次请求commodity
                                currentPage = 1;
                                commodityAdapter.refreshList(result);
                                break;
                        }
                        mBuyGoodCommodityList.refreshComplete();
                        mBuyGoodCommodityList.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(String msg, List<CommodityBean> result) {

                    }
                });
    }

    /**
     * Sets the two-column grid, the adapter over commodityBeanList, loadingListener for pull and
     * load-more, and as a header the banner view from createFirstView.
     */
    private void initList() {
        mBuyGoodCommodityList.setRefreshProgressStyle(22);
        mBuyGoodCommodityList.setLoadingMoreProgressStyle(7);
        mBuyGoodCommodityList.setArrowImageView(R.mipmap.ic_arrow);
        mBuyGoodCommodityList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mBuyGoodCommodityList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        commodityAdapter = new CommonCommodityAdapter(getActivity(), commodityBeanList, 2);
        mBuyGoodCommodityList.setAdapter(commodityAdapter);
        mBuyGoodCommodityList.setLoadingListener(loadingListener);
        mBuyGoodCommodityList.addHeaderView(createFirstView());
    }

    /**
     * 请求轮播图
     */
    private void requestBanner() {
        RetrofitUtils.getApiUrl()
                .getBanner()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<MyBannerBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, List<MyBannerBean> result) {
                        // The server list replaces the banner's data directly.
                        mBanner.setBannerData(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // A failure only shows a toast; the banner keeps whatever data it had.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }


    /**
     * create first item view in rv
     *
     * @return
     */
    private View createFirstView() {
        // Inflated against the activity's content view only to get layout params, without
        // attaching. The params are then forced to full width and a height of 177dp, converted to
        // pixels by ScreenUtil.dp2px.
        View view = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.view_commodity_good_head_1, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        // This banner becomes mBanner, which initBanner and requestBanner then use.
        mBanner = view.findViewById(R.id.xbnner);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.dp2px(getActivity(), 177);
        view.setLayoutParams(params);
        return view;
    }


    /**
     * Pull down reloads the banners and page 1; reaching the end asks for the next page unless
     * currentPage has passed totalPage. Example: with totalPage 3 and currentPage 3, the next
     * load-more makes currentPage 4, so no request goes out and the footer is only closed.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestBanner();
            requestCommodity(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            currentPage++;
            if (currentPage > totalPage) {
                mBuyGoodCommodityList.loadMoreComplete();
            } else {
                requestCommodity(2, currentPage);
            }
        }
    };

    /**
     * Bound to img_back by the generated binding; hands the activity to
     * FragmentFinishUtil.finishFragment.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        FragmentFinishUtil.finishFragment(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the field having been cleared already, as the binding's unbind
        // also does. Clearing it here stops a later pass from destroying the list twice.
        if (mBuyGoodCommodityList != null) {
            mBuyGoodCommodityList.destroy();
            mBuyGoodCommodityList = null;
        }
    }
}
