/*
 * Shows one category's products as a two-column, pull-to-refresh, load-more grid, under a header
 * with a rotating banner and five shortcut tiles, one of which offers a member upgrade. The view
 * is inflated and wired once and then cached. onViewCreated sets up the banner and asks for the
 * banner, member level and first product page. Each response updates its own header part or the
 * grid. currentPage and totalPage are shared by the loading listener and the product callbacks,
 * and they decide whether a load-more sends a request. An RxBus event can also trigger a full
 * reload.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Adapter.CommonCommodityAdapter;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Bean.MemberBean;
import com.evdato.xnj.Bean.MyBannerBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxBus;
import com.evdato.xnj.Retrofit.RxEvent;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MoreSelectFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    /**
     * Category number sent with every product request as a string; it stays -1 when the fragment
     * has no arguments.
     */
    private int cateIndex = -1;
    /**
     * Argument key for the category int; Bundle.getInt returns 0 when arguments exist but lack
     * this key.
     */
    public static final String CATE_INDEX = "cate_index";
    //大家都在买
    private XRecyclerView mCommodityList;
    private List<CommodityBean> commodityBeanList = new ArrayList<>();
    private CommonCommodityAdapter commodityAdapter;

    //顶部Banner
    private XBanner mHomeBanner;
    private View buyGoodOneView, getTicketView,watchVideoView,invitePeopleView,memberView;
    /**
     * Handed to the banner only in initBanner; banner responses go straight to the banner through
     * a parameter of the same name, so this list itself stays empty.
     */
    private List<MyBannerBean> myBannerBeanList = new ArrayList<>();
    private TextView upgradeMember,upgradeSubInfo,rushBuy;


    /**
     * Page last requested or shown; a first load or refresh resets it to 1, and load-more moves it
     * up or back.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest successful product response; onLoadMore compares currentPage
     * against it.
     */
    private int totalPage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cateIndex = getArguments().getInt(CATE_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the cached view, so headers and
        // the adapter are not added a second time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_more_select, container, false);
            mCommodityList = mView.findViewById(R.id.xrv_common_commodity);
            // Two columns, matching the span value 2 given to the adapter below.
            mCommodityList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mCommodityList.setRefreshProgressStyle(22);
            mCommodityList.setLoadingMoreProgressStyle(7);
            mCommodityList.setArrowImageView(R.mipmap.ic_arrow);
            mCommodityList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            commodityAdapter = new CommonCommodityAdapter(getActivity(), commodityBeanList, 2);
            mCommodityList.setAdapter(commodityAdapter);
            mCommodityList.setLoadingListener(loadingListener);
            // createFirstView assigns mHomeBanner and the member views. It must run here, before
            // onViewCreated calls initBanner and before any banner or member response is handled.
            mCommodityList.addHeaderView(createFirstView());
            mCommodityList.addHeaderView(createThirdView());
        }
        return mView;
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // A pull-down reloads all three sources; requestId 1 makes requestCommodity ask for
            // page 1 whatever currentPage holds, e.g. 4 becomes 1.
            requestBanner();
            requestMemberInfo();
            requestCommodity(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            currentPage++;
            // currentPage is advanced before the check, so once it passes totalPage it stays past
            // it and each further load-more only stops the footer spinner. A successful first load
            // or refresh resets it to 1, and a failed load-more steps it back. Because totalPage
            // starts at 0, a load-more before the first page arrives requests nothing.
            if (currentPage > totalPage) {
                mCommodityList.loadMoreComplete();
            } else {
                requestCommodity(2, currentPage);
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Installs the image loader and click handler before the first banner response replaces
        // the banner data.
        initBanner();
        requestBanner();
        requestMemberInfo();
        // Page 1, also when the cached view is shown again after later pages were loaded.
        requestCommodity(0, 1);
        // Composed with observableIO2Main(this) like the requests; an event with code 177 repeats
        // the pull-to-refresh reload, and other codes are ignored.
        RxBus.getDefault().toObservable(RxEvent.class).compose(RxHelper.observableIO2Main(this)).subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent result) throws Exception {
                switch (result.getCode()) {
                    case 177:
                        requestBanner();
                        requestMemberInfo();
                        requestCommodity(1, currentPage);
                        break;
                }
            }
        });

    }

    /**
     * 会员等级
     */
    private void requestMemberInfo(){
        // Member level is fetched with the "id" stored in shared preferences, and the vip value in
        // the response sets the upgrade tile.
        RetrofitUtils.getApiUrl().postMemberInfo(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<MemberBean>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, MemberBean member) {
                        // vip 0 to 2 show the tile with the next level's text, e.g. vip 1 shows
                        // "升级V2会员"; 3 to 6 hide it; any other value leaves the tile as it was.
                        switch (member.getVip()){
                            case 0:
                                memberView.setVisibility(View.VISIBLE);
                                upgradeMember.setText("升级V1会员");
                                upgradeSubInfo.setText("预计为您节省5000元/年");
                                break;
                            case 1:
                                memberView.setVisibility(View.VISIBLE);
                                upgradeMember.setText("升级V2会员");
                                upgradeSubInfo.setText("预计为您节省6000元/年");
                                break;
                            case 2:
                                memberView.setVisibility(View.VISIBLE);
                                upgradeMember.setText("升级V3会员");
                                upgradeSubInfo.setText("预计为您节省7000元/年");
                                break;
                            case 3:
                                memberView.setVisibility(View.GONE);
                                break;
                            case 4:
                                memberView.setVisibility(View.GONE);
                                break;
                            case 5:
                                memberView.setVisibility(View.GONE);
                                break;
                            case 6:
                                memberView.setVisibility(View.GONE);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the server's message is shown as a toast and the tile keeps
                        // its previous state.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });

    }

    /**
     * 初始化BannerView
     */
    private void initBanner() {
        mHomeBanner.setBannerData(myBannerBeanList);
        mHomeBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object bannerBean, View view, int position) {
                MyBannerBean myBannerBean = (MyBannerBean) bannerBean;
                // Each image URL goes through StringUtils.replaceStr before being loaded, rounded,
                // into the item view, which is cast to ImageView.
                ImageUtils.loadRoundImage(getActivity(), StringUtils.replaceStr(myBannerBean.getImg()), (ImageView) view);
            }
        });
        mHomeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object bannerbean, View view, int position) {
                String link = ((MyBannerBean)bannerbean).getUrl();
                // Banner items with a null or empty URL ignore clicks; others open WebActivity
                // with the URL under the "web_url" extra.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_url", link);
                startActivity(intent);
            }
        });
        mHomeBanner.setAutoPlayAble(true);
    }


    /**
     * 获取首页头部的banner数据
     */
    private void requestBanner() {
        RetrofitUtils.getApiUrl().getBanner()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<MyBannerBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, List<MyBannerBean> myBannerBeanList) {
                        // The parameter shadows the field, so the new list goes directly to the
                        // banner and the field is not updated.
                        mHomeBanner.setBannerData(myBannerBeanList);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * 获取‘大家都在买’数据
     *
     * @param requestId 0 首次加载, 1 下拉刷新, 2 加载更多
     * @param page      当前的页数
     */
    private void requestCommodity(final int requestId, final int page) {
        // First load (0) and load-more (2) use the page they are given; refresh (1) is forced to
        // page 1.
        int pageNo = page;
        if (requestId == 1) {
            pageNo = 1;
        }
        // Sends the stored city, the category, the page and the stored user id, all as strings.
        RetrofitUtils.getApiUrl().postCommodityFromCate(SharePreferenceUtil.getString(getActivity(), "city"),
                String.valueOf(cateIndex), String.valueOf(pageNo), SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyPageObserver<List<CommodityBean>>(getActivity(), false) {
                    @Override
                    public void onPageSuccess(String msg, List<CommodityBean> commodityList, int totalPage) {
                        // Every successful response, refresh included, updates totalPage, so a
                        // changed page count takes effect on the next load-more.
                        MoreSelectFragment.this.totalPage = totalPage;
                        switch (requestId) {
                            case 0:
                                // Replaces the grid contents with the first page.
                                commodityAdapter.refreshList(commodityList);
                                currentPage = 1;
                                break;
                            case 1:
                                commodityAdapter.refreshList(commodityList);
                                // a refresh always loads the first page
                                currentPage = 1;
                                break;
                            case 2:
                                // Appends the page to what is already shown, e.g. page 3 goes
                                // after pages 1 and 2.
                                commodityAdapter.addExtralList(commodityList);
                                mCommodityList.loadMoreComplete();
                                break;
                        }
                        // Both stop calls run after every success, so whichever indicator is
                        // showing stops whatever the requestId.
                        mCommodityList.refreshComplete();
                        mCommodityList.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(String msg, List<CommodityBean> commodityBeanList) {

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The list keeps the items it already shows, so only a failed load-more
                        // changes paging: it steps back, and the next load-more asks for the
                        // same page again.
                        if (requestId == 2) {
                            currentPage--;
                        }
                        // Redraws the grid with the items it already holds.
                        commodityAdapter.notifyDataSetChanged();
                        mCommodityList.refreshComplete();
                        mCommodityList.loadMoreComplete();
                    }
                });

    }

    /**
     * 创建首页头部的view
     */
    private View createFirstView() {
        // The content view is passed only so the root's layout parameters apply; attachToRoot is
        // false, and addHeaderView is what attaches the header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_first, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mHomeBanner = view.findViewById(R.id.banner_home);
        buyGoodOneView = view.findViewById(R.id.view_buy_good_one);
        getTicketView = view.findViewById(R.id.view_freight);
        watchVideoView = view.findViewById(R.id.view_watch_video);
        invitePeopleView = view.findViewById(R.id.view_invite_people);
        memberView = view.findViewById(R.id.view_member);
        upgradeMember = view.findViewById(R.id.tv_upgrade_member);
        upgradeSubInfo = view.findViewById(R.id.tv_upgrade_sub_info);
        // All five tiles share onClick, which picks the target by view id.
        memberView.setOnClickListener(this::onClick);
        buyGoodOneView.setOnClickListener(this::onClick);
        getTicketView.setOnClickListener(this::onClick);
        watchVideoView.setOnClickListener(this::onClick);
        invitePeopleView.setOnClickListener(this::onClick);
        return view;
    }

    private View createThirdView() {
        // With a null parent the root's layout_ attributes from the XML are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_home_third, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment whose view was never created; destroy releases the
        // XRecyclerView before the field is cleared.
        if (mCommodityList != null) {
            mCommodityList.destroy();
            mCommodityList = null;
        }
    }

    @Override
    public void onClick(View v) {
        // One intent serves every tile, and only the FRAGMENT_TYPE extra differs; the video tile
        // shows a toast and starts nothing, and any other id does nothing.
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        switch (v.getId()){
            case R.id.view_member:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MEMBER);
                startActivity(intent);
                break;
            case R.id.view_buy_good_one:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_GOOD_COMMODITY);
                startActivity(intent);
                break;
            case R.id.view_watch_video:
                ToastUtils.showCenterSingleLongToast(getActivity(),"敬请期待");
                break;
            case R.id.view_invite_people:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_INVITE_PEOPLE);
                startActivity(intent);
                break;
            case R.id.view_freight:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_TICKET);
                startActivity(intent);
                break;
        }
    }
}
