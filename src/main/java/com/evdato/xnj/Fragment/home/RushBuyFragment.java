/*
 * Builds a pull-to-refresh rush-buy screen: one XRecyclerView lists discounted items beneath two
 * header views, a banner with shortcut tiles and a horizontal strip of time slots. Once the views
 * exist, onViewCreated sends the banner, time-slot and member requests. The time-slot answer snaps
 * the shared hour to the slot holding it, then loads page 1 of items for that hour. The fields
 * hour, currentPage and totalPage link the slot strip, pull-to-refresh and load-more, so each item
 * request sends whatever hour was set last. An RxBus event with code 177 repeats the three opening
 * requests.
 */
package com.evdato.xnj.Fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Adapter.PanicTimeAdapter;
import com.evdato.xnj.Adapter.RushCommodityAdapter;
import com.evdato.xnj.Bean.MemberBean;
import com.evdato.xnj.Bean.MyBannerBean;
import com.evdato.xnj.Bean.PanicCommodityBean;
import com.evdato.xnj.Bean.PanicTimeBean;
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
import com.evdato.xnj.Utils.TimeUtils;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.View.ItemDecoration.H_ItemDecoration;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RushBuyFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private XRecyclerView mRushBuyList;
    private RushCommodityAdapter commodityAdapter;
    private List<PanicTimeBean> panicTimeBeanList = new ArrayList<>();
    private List<PanicCommodityBean> panicCommodityBeanList = new ArrayList<>();
    private XBanner mHomeBanner;
    /**
     * Starts as the hour from TimeUtils when the fragment is built. Each time-slot answer snaps it
     * to a slot's start time, and slot taps overwrite it. Every item request sends it as the hour
     * parameter.
     */
    private int hour = TimeUtils.getHour();
    private int defaultHour = 0;
    private List<MyBannerBean> myBannerBeanList = new ArrayList<>();
    private PanicTimeAdapter panicTimeAdapter;
    private RecyclerView mLimitTime;
    private View memberView;
    private View buyGoodOneView;
    private View getTicketView;
    private View watchVideoView;
    private View invitePeopleView;
    private TextView upgradeMember, upgradeSubInfo;
    private List<Integer> mTimeList = new ArrayList<>();
    private List<Integer> mEndTimeList = new ArrayList<>();
    //列表分页规则
    private int currentPage = 1;
    /**
     * Page count from the latest item answer. onLoadMore stops once currentPage passes it, so
     * while it is still 0 no second page is asked for.
     */
    private int totalPage = 0;

    private int totalhigh = 0;
    /**
     * Set true only when a slot in the latest time-slot answer contains hour.
     */
    private boolean hourInSlot=false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept for the fragment's lifetime, so inflation and header setup run once. A
        // later onCreateView returns the same tree and its existing headers.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_rush_buy, container, false);
            mRushBuyList = mView.findViewById(R.id.xrv_rush_buy);
            mRushBuyList.setLayoutManager(new LinearLayoutManager(getActivity()));
            //刷新的icon
            mRushBuyList.setRefreshProgressStyle(22);
            //加载更多的icon
            mRushBuyList.setLoadingMoreProgressStyle(7);
            //设置刷新箭头
            mRushBuyList.setArrowImageView(R.mipmap.ic_arrow);
            //刷新后的显示刷新时间
            mRushBuyList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            //设置刷新监听
            mRushBuyList.setLoadingListener(loadingListener);
            // The adapter receives panicCommodityBeanList, the same list that onFailure in
            // requestCommodity clears before notifying the adapter.
            commodityAdapter = new RushCommodityAdapter(getActivity(), panicCommodityBeanList);
            mRushBuyList.setAdapter(commodityAdapter);
            // createFirstView assigns mHomeBanner, memberView and the upgrade TextViews. It must
            // run here, before onViewCreated calls initBanner and before any request callback
            // writes to these views.
            mRushBuyList.addHeaderView(createFirstView());
            // Added after the banner header, so the time-slot strip sits between the banner and
            // the item rows.
            mRushBuyList.addHeaderView(createSecondView());


        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBanner reads mHomeBanner, which createFirstView set in onCreateView. It runs before
        // requestBanner so the image loader and click listener are in place before server data
        // arrives.
        initBanner();
        requestBanner();
        requestLimitTime();
        requestMemberInfo();

        // The stream goes through observableIO2Main with this fragment. Events with any code other
        // than 177 are ignored.
        RxBus.getDefault().toObservable(RxEvent.class).compose(RxHelper.<RxEvent>observableIO2Main(this)).
                subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        if (rxEvent.getCode() == 177) {
                            requestBanner();
                            requestLimitTime();
                            requestMemberInfo();
                        }
                    }
                });

    }

    /**
     * The member level from getVip decides the upgrade card. Levels 0, 1 and 2 show it with the
     * next level's name and an estimated yearly saving. Levels 3 to 6 hide it, and any other value
     * leaves it as it was.
     */
    private void requestMemberInfo() {
        RetrofitUtils.getApiUrl().postMemberInfo(SharePreferenceUtil.getString(getActivity(), "id"))
                .compose(RxHelper.<MemberBean>observableIO2Main(this)).subscribe(new MyObserver<MemberBean>(getActivity(), false) {
            @Override
            public void onSuccess(String msg, MemberBean member) {
                // For example, vip 1 shows "升级V2会员" with the 6000 saving text, and vip 4 hides
                // memberView.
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
                ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
            }
        });


    }


    /**
     * 初始化Home轮播
     */
    private void initBanner() {
        // The banner is first bound to myBannerBeanList. requestBanner later replaces the data
        // with the server list through setBannerData.
        mHomeBanner.setBannerData(myBannerBeanList);
        mHomeBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The image URL goes through StringUtils.replaceStr before loading as a rounded
                // image. The model is cast to MyBannerBean, so setBannerData must only ever
                // receive MyBannerBean lists.
                ImageUtils.loadRoundImage(getActivity(), StringUtils.replaceStr(((MyBannerBean) model).getImg()), (ImageView) view);
            }
        });
        //点击轮播内容
        mHomeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String url = ((MyBannerBean) model).getUrl();
                // A banner with an empty or null URL does nothing on click. Others open
                // WebActivity with the URL under the extra "web_url".
                if (TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_url", url);
                startActivity(intent);
            }
        });
        //设置自动播放
        mHomeBanner.setAutoPlayAble(true);
    }


    /**
     * 接口：轮播图
     */
    private void requestBanner() {
        RetrofitUtils.getApiUrl().getBanner()
                .compose(RxHelper.<List<MyBannerBean>>observableIO2Main(this))
                .subscribe(new MyObserver<List<MyBannerBean>>(getActivity(), false) {
                    @Override
                    public void onSuccess(String msg, List<MyBannerBean> listSuccess) {
                        mHomeBanner.setBannerData(listSuccess);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });


    }

    /**
     * 接口：限时抢购时间段
     */
    private void requestLimitTime() {
        // Slots are requested for the city stored in preferences. Unlike the other requests here,
        // MyObserver gets true as its second argument.
        RetrofitUtils.getApiUrl().postPanicTime(SharePreferenceUtil.getString(getActivity(), "city"))
                .compose(RxHelper.<List<PanicTimeBean>>observableIO2Main(this))
                .subscribe(new MyObserver<List<PanicTimeBean>>(getActivity(), true) {
                    @Override
                    public void onSuccess(String msg, List<PanicTimeBean> successList) {
                        panicTimeAdapter.refreshList(successList);
                        // Each answer is matched afresh, so a refresh whose slots no longer hold
                        // the hour falls back to the first slot below.
                        hourInSlot = false;
                        for (PanicTimeBean bean : successList) {
                            // A slot contains hour when start <= hour < end, and an end_time of -1
                            // counts as open-ended. With slots 10–14 and 14–(-1) and hour 15, the
                            // first fails, the second matches, and hour becomes 14. With hour 8,
                            // nothing matches, so the fallback sets hour to 10 and selects
                            // position 0.
                            if (hour >= bean.getStart_time() && (hour < bean.getEnd_time()||bean.getEnd_time()==-1)) {
                                hour = bean.getStart_time();
                                hourInSlot = true;
                                break;
                            }
                        }
                        if (!hourInSlot) {
                            // With an empty answer, hour stays unchanged and items are still
                            // requested with it.
                            if (successList.size() > 0) {
                                hour = successList.get(0).getStart_time();
                                // Only the fallback sets a selected position. When a slot matches,
                                // this callback leaves the adapter's selection as it was.
                                panicTimeAdapter.setSelectedPosition(0);
                            }
                        }
                        // Type 1 always asks for page 1, whatever currentPage holds.
                        requestCommodity(1, currentPage);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });

    }

    /**
     * 接口：限时抢购商品
     */
    private void requestCommodity(final int type, int page) {
        // The type decides both the page sent and how the answer is applied. Type 1 sends page 1,
        // replaces the list and resets currentPage to 1. Type 2 sends the given page and appends.
        // Type 0 sends the given page and replaces the list without touching currentPage.
        int requestPage;
        if (type == 1) {
            requestPage = 1;
        } else {
            requestPage = page;
        }
        // Parameters in order are hour, user id, page and city, all sent as strings.
        RetrofitUtils.getApiUrl().postPanicCommodity(String.valueOf(hour), SharePreferenceUtil.getString(getActivity(), "id"),
                String.valueOf(requestPage), SharePreferenceUtil.getString(getActivity(), "city"))
                .compose(RxHelper.<List<PanicCommodityBean>>observableIO2Main(this))
                .subscribe(new MyPageObserver<List<PanicCommodityBean>>(getActivity(), false) {
                    // Results are applied in onPageSuccess, which also carries the page count.
                    @Override
                    public void onSuccess(String msg, List<PanicCommodityBean> successList) {
                    }

                    @Override
                    public void onPageSuccess(String msg, List<PanicCommodityBean> successList, int pageCount) {
                        // Stored before the list is applied, so the next onLoadMore compares
                        // against the newest count.
                        totalPage = pageCount;
                        switch (type) {
                            case 0:
                                commodityAdapter.refreshList(successList);
                                break;
                            case 1:
                                commodityAdapter.refreshList(successList);
                                currentPage = 1;
                                break;
                            case 2:
                                commodityAdapter.addExtralList(successList);
                                mRushBuyList.loadMoreComplete();
                                break;
                        }
                        mRushBuyList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure the list is emptied and paging restarts. For example, with
                        // currentPage at 3 a failure sets it to 1, so the next load-more
                        // increments to 2 and asks for page 2.
                        panicCommodityBeanList.clear();
                        currentPage = 1;
                        commodityAdapter.notifyDataSetChanged();
                        mRushBuyList.loadMoreComplete();
                    }
                });
    }

    private View createFirstView() {
        // The activity's content view is passed only for layout parameters, since attachToRoot is
        // false. getActivity must be non-null here, which holds during onCreateView.
        View firstView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_first, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mHomeBanner = firstView.findViewById(R.id.banner_home);
        buyGoodOneView = firstView.findViewById(R.id.view_buy_good_one);
        getTicketView = firstView.findViewById(R.id.view_freight);
        watchVideoView = firstView.findViewById(R.id.view_watch_video);
        invitePeopleView = firstView.findViewById(R.id.view_invite_people);
        memberView = firstView.findViewById(R.id.view_member);
        upgradeMember = firstView.findViewById(R.id.tv_upgrade_member);
        upgradeSubInfo = firstView.findViewById(R.id.tv_upgrade_sub_info);

        // All five tiles share onClick, which dispatches on the view id.
        memberView.setOnClickListener(this::onClick);
        buyGoodOneView.setOnClickListener(this::onClick);
        getTicketView.setOnClickListener(this::onClick);
        watchVideoView.setOnClickListener(this::onClick);
        invitePeopleView.setOnClickListener(this::onClick);
        return firstView;
    }

    private View createSecondView() {
        View secondView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_second, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        mLimitTime = secondView.findViewById(R.id.rv_limit_time);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The decoration and the adapter are both built over panicTimeBeanList.
        mLimitTime.addItemDecoration(new H_ItemDecoration(getActivity(), panicTimeBeanList));
        mLimitTime.setLayoutManager(linearLayoutManager);
        panicTimeAdapter = new PanicTimeAdapter(getActivity(), panicTimeBeanList);
        panicTimeAdapter.setListener(new PanicTimeAdapter.changePanicTimeListener() {
            @Override
            public void changePanicTime(int time) {
                // hour takes the time the adapter reports for the tapped slot, then page 1 of that
                // slot's items replaces the list.
                hour = time;
                requestCommodity(1, currentPage);
            }
        });
        mLimitTime.setAdapter(panicTimeAdapter);
        return secondView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment whose view was never created. Nulling the field lets
        // the delayed refresh callback skip refreshComplete after destruction.
        if (mRushBuyList != null) {
            mRushBuyList.destroy();
            mRushBuyList = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch. The watch-video tile only shows a toast and never
        // uses it.
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        switch (v.getId()) {
            case R.id.view_buy_good_one:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_GOOD_COMMODITY);
                startActivity(intent);
                break;
            case R.id.view_freight:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_TICKET);
                startActivity(intent);
                break;
            case R.id.view_watch_video:
                ToastUtils.showCenterSingleLongToast(getActivity(), "敬请期待");
                break;
            case R.id.view_invite_people:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_INVITE_PEOPLE);
                startActivity(intent);
                break;
            case R.id.view_member:
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MEMBER);
                startActivity(intent);
               break;
        }
    }


    private void showGetGiftDialog(){
        // Shows a dialog with only a title and no buttons, so it closes only by the dialog's
        // default cancel behaviour.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());


        dialog.setTitle("hehe");
        dialog.show();
    }

    private void requestGetGift(){
        // Posts the stored user id and shows the server's message on success, or the error message
        // on failure, as a centred toast.
        RetrofitUtils.getApiUrl().postGetNewOneGift(SharePreferenceUtil.getString(getActivity(),"id"))
                .compose(RxHelper.<Object>observableIO2Main(this))
                .subscribe(new MyObserver<Object>(getActivity(),false) {
                    @Override
                    public void onSuccess(String msg, Object o) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(),errorMsg);
                    }
                });
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestBanner();
            requestLimitTime();
            requestMemberInfo();
            // The refresh header is closed after a fixed 2 seconds, not when the three requests
            // finish. Completion has to be posted back to the UI thread, through the activity taken
            // now: the fragment may have left it by then, and onDestroy nulls the list.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRushBuyList != null) {
                                    mRushBuyList.refreshComplete();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onLoadMore() {
            // currentPage rises before the check. With totalPage 3 and currentPage 3, it becomes
            // 4, which is greater than 3, so only the load-more footer is closed and currentPage
            // stays at 4. A later successful type-1 load resets it to 1.
            currentPage++;
            if (currentPage > totalPage) {
                mRushBuyList.loadMoreComplete();
            } else {
                requestCommodity(2, currentPage);
            }
        }
    };

}
