/*
 * Shows one shop's page: a header with the logo, name, follower count, three ratings with level
 * icons and goods counts, and below it a two-column goods grid with pull-to-refresh and paging.
 * The shop id comes from the fragment arguments. Each goods request sends it with the user id from
 * shared preferences, the page number and the category in type. The first response fills the
 * header, the follow state, the phone and the share fields; refreshes replace the grid and
 * load-more appends to it. Clicks go to onViewClicked, which switches category, follows or
 * unfollows, dials the shop or shares its link to WeChat.
 */
package com.evdato.xnj.Fragment.shop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.CommonCommodityAdapter;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Bean.ShopDetailBean;
import com.evdato.xnj.Fragment.BaseFragment;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.MyPageObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.FragmentFinishUtil;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.PermissionsUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopFragment extends BaseFragment {

    /**
     * Argument key under which the caller passes the shop id that onCreate reads.
     */
    public static final String SHOP_ID = "shop_id";

    @BindView(R.id.bt_attention)
    Button btAttention;
    @BindView(R.id.img_shop)
    ImageView mShopImg;
    @BindView(R.id.tv_shop_name)
    TextView mShopName;
    @BindView(R.id.tv_attention)
    TextView mAttentionNum;
    @BindView(R.id.tv_shop_service_1)
    TextView mShopService1;
    @BindView(R.id.tv_shop_service_2)
    TextView mShopService2;
    @BindView(R.id.tv_shop_service_3)
    TextView mShopService3;
    @BindView(R.id.tv_all_commodity_num)
    TextView mAllCommodityNum;
    @BindView(R.id.tv_new_commodity_num)
    TextView mNewCommodityNum;
    @BindView(R.id.tv_hot_commodity_num)
    TextView mHotCommodityNum;
    @BindView(R.id.xrv_shop_commodity)
    XRecyclerView mShopCommodityList;
    @BindView(R.id.img_shop_service_1_sub)
    ImageView mShopService1Sub;
    @BindView(R.id.img_shop_service_2_sub)
    ImageView mShopService2Sub;
    @BindView(R.id.img_shop_service_3_sub)
    ImageView mShopService3Sub;

    @BindView(R.id.tv_head_title)
    TextView mHeadTitle;

    private View mView;

    /**
     * Backing list handed to the adapter in initList; later pages reach the adapter only through
     * refreshList and addExtralList.
     */
    private List<CommodityBean> commodityBeanList = new ArrayList<>();
    private CommonCommodityAdapter commodityAdapter;
    /**
     * Stays empty when no arguments were passed; onCreate closes the screen only when arguments
     * exist but hold no id.
     */
    private String shopId = "";
    /**
     * currentPage is raised before a load-more request and lowered again if that request fails;
     * totalPage is the page count from the latest response and is 0 until the first one arrives.
     */
    private int currentPage = 1;
    private int totalPage = 0;
    /**
     * Mirrors whether the user follows the shop; set on the first load and flipped after each
     * successful follow request.
     */
    private boolean isAttention = false;
    /**
     * Category sent with each goods request: 1 for all, 2 for new and 3 for hot, chosen by the
     * three header tabs in onViewClicked.
     */
    private int type = 1;
    /**
     * Phone, share link, title and image stay empty until the first load succeeds; the phone and
     * share clicks test for empty before acting.
     */
    private String phone = "";
    private String url = "";
    private String shareName = "";
    private String shareContent = "";
    private String shareImgUrl = "";


    private PermissionsUtils permissionsUtils = null;//权限工具类

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传过来的值
        if (getArguments() != null) {
            // A Bundle without this key yields null, which TextUtils.isEmpty also treats as empty.
            shopId = getArguments().getString(SHOP_ID);
            if (TextUtils.isEmpty(shopId)) {
                FragmentFinishUtil.finishFragment(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the layout and the permissions
        // helper are created only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shop, container, false);
            permissionsUtils = PermissionsUtils.getInstance();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and adapter are set up before the first request, because the response callback
        // writes into commodityAdapter.
        mHeadTitle.setText("店铺详情");
        //初始化列表
        initList();
        //请求店铺详情
        requestShopDetail(0, currentPage);


    }


    /**
     * 请求商铺详情接口
     * requestType：0 首次加载，1 刷新，2 加载更多
     */
    private void requestShopDetail(int requestType, int pageNum) {
        // Only a refresh forces page 1; a first load and a load-more use the page passed in. For
        // example, a refresh after paging to page 3 asks for page 1, and currentPage is reset only
        // when that answer arrives.
        switch (requestType) {
            case 0:
                break;
            case 1:
                pageNum = 1;
                break;
            case 2:
                break;

        }
        // Sends the user id, shop id, page and category as strings; the callbacks below branch on
        // the requestType captured from this call.
        RetrofitUtils.getApiUrl()
                .postShopDetail(SharePreferenceUtil.getString(getActivity(), "id"), shopId, String.valueOf(pageNum), String.valueOf(type))
                .compose(RxHelper.observableIO2Main(ShopFragment.this))
                .subscribe(new MyPageObserver<ShopDetailBean>(getActivity(), false) {
                    @Override
                    public void onSuccess(String info, ShopDetailBean data) {

                    }

                    @Override
                    public void onPageSuccess(String info, ShopDetailBean data, int pageCount) {
                        // Stored on every page response so onLoadMore can stop once the next page
                        // would go past the count.
                        totalPage = pageCount;

                        // Case 0 fills the header and the saved fields once. Refreshes and
                        // load-more touch only the grid, so header values such as the follower
                        // count stay as they were on the first load.
                        switch (requestType) {
                            case 0:
                                //显示头像
                                ImageUtils.loadImage(getActivity(), StringUtils.replaceStr(data.getShop_logo()), mShopImg);
                                //显示标题
                                mShopName.setText(data.getShop_name());
                                //设置分享标题
                                shareName = data.getShop_name();
                                //设置分享图片
                                shareImgUrl = StringUtils.replaceStr(data.getShop_logo());
                                //设置分享链接
                                url = data.getUrl();
                                //显示关注人数
                                mAttentionNum.setText(data.getConcern_num() + "人关注");
                                //设置描述评分
                                mShopService1.setText(String.valueOf(data.getMs_hp()));
                                // Rating level icon: a score of 3 or less shows low, 4 or more
                                // shows high, and anything strictly between shows medium. The same
                                // rule is repeated for the service and logistics ratings below.
                                mShopService1Sub.setBackgroundResource(data.getMs_hp() <= 3 ? R.mipmap.ic_low : (data.getMs_hp() >= 4 ? R.mipmap.ic_high : R.mipmap.ic_medium));
                                //设置服务评分
                                mShopService2.setText(String.valueOf(data.getSj_hp()));
                                mShopService2Sub.setBackgroundResource(data.getSj_hp() <= 3 ? R.mipmap.ic_low : (data.getSj_hp() >= 4 ? R.mipmap.ic_high : R.mipmap.ic_medium));
                                //设置物流评分
                                mShopService3.setText(String.valueOf(data.getWl_hp()));
                                mShopService3Sub.setBackgroundResource(data.getWl_hp() <= 3 ? R.mipmap.ic_low : (data.getWl_hp() >= 4 ? R.mipmap.ic_high : R.mipmap.ic_medium));
                                //显示所有商品数量
                                mAllCommodityNum.setText(String.valueOf(data.getGoods_num()));
                                //显示新品数量
                                mNewCommodityNum.setText(String.valueOf(data.getNew_num()));
                                //显示热卖个数
                                mHotCommodityNum.setText(String.valueOf(data.getHot_num()));
                                //设置关注样式
                                btAttention.setText(data.getIs_concern() == 0 ? "关注" : "取消关注");
                                // Is_concern 1 marks the shop as followed; the button text above
                                // shows the follow label only for 0.
                                isAttention = data.getIs_concern() == 1;
                                //显示列表
                                commodityAdapter.refreshList(data.getGoods());
                                //保存商家电话
                                phone = data.getShop_tel();
                                break;
                            case 1:
                                //显示列表
                                commodityAdapter.refreshList(data.getGoods());
                                // Paging restarts here only after a refresh succeeds, so a failed
                                // refresh keeps the old page number.
                                currentPage = 1;
                                break;
                            case 2:
                                //显示列表
                                commodityAdapter.addExtralList(data.getGoods());
                                break;

                        }

                        // Both indicators are stopped whatever the request type, so whichever one
                        // the list is showing ends.
                        mShopCommodityList.refreshComplete();
                        mShopCommodityList.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // A failure leaves the list and header as they were and stops the
                        // indicators; a failed load-more gives its page back for the next one.
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                        if (requestType == 2) {
                            // Example: load-more raised currentPage from 2 to 3 and failed, so it
                            // returns to 2 and the next load-more asks for page 3 again.
                            currentPage--;
                        }
                        mShopCommodityList.refreshComplete();
                        mShopCommodityList.loadMoreComplete();
                    }
                });
    }

    private void initList() {
        // Lays goods out in two columns and wires pull-to-refresh and load-more to loadingListener
        // before attaching the adapter.
        mShopCommodityList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mShopCommodityList.setRefreshProgressStyle(22);
        mShopCommodityList.setLoadingMoreProgressStyle(7);
        mShopCommodityList.setArrowImageView(R.mipmap.ic_arrow);
        mShopCommodityList.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        commodityAdapter = new CommonCommodityAdapter(getActivity(), commodityBeanList, 2);
        mShopCommodityList.setLoadingListener(loadingListener);
        mShopCommodityList.setAdapter(commodityAdapter);
    }

    /**
     * Routes the list gestures: pull-to-refresh asks for page 1 again with the current type, and
     * load-more advances currentPage and sends a request only when the new value is within
     * totalPage.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            requestShopDetail(1, currentPage);
        }

        @Override
        public void onLoadMore() {
            currentPage++;
            // Example: with totalPage 3 and currentPage 3, the increment gives 4, so no request is
            // sent and only the loading indicator is stopped.
            if (currentPage > totalPage) {
                mShopCommodityList.loadMoreComplete();
            } else {
                requestShopDetail(2, currentPage);
            }

        }
    };

    /**
     * One handler for every click view the binding class wires up; it dispatches on the view id.
     */
    @OnClick({R.id.img_back, R.id.bt_attention, R.id.view_all_commodity, R.id.view_new_commodity, R.id.view_hot_commodity, R.id.tv_shop_phone, R.id.tv_shop_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                FragmentFinishUtil.finishFragment(getActivity());
                break;
            case R.id.bt_attention:
                requestAttentShop();
                break;
            case R.id.view_all_commodity:
                // type is set before the list's refresh, so any goods request made afterwards,
                // including the page-1 request from onRefresh, carries the new category.
                type = 1;
                mShopCommodityList.refresh();
                break;
            case R.id.view_new_commodity:
                type = 2;
                mShopCommodityList.refresh();
                break;
            case R.id.view_hot_commodity:
                type = 3;
                mShopCommodityList.refresh();
                break;
            case R.id.tv_shop_phone:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCenterSingleLongToast(getActivity(), "此商家暂无电话");
                    return;
                }

                // The call starts only after CALL_PHONE is granted through the permissions helper;
                // a refusal shows a toast instead.
                permissionsUtils.checkPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        // ACTION_CALL dials the stored number directly instead of opening the
                        // dialer, which is why CALL_PHONE must be granted first.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void forbitPermissons() {
                        ToastUtils.showCenterSingleLongToast(getActivity(), "未开启通话权限");
                    }
                });
                break;
            case R.id.tv_shop_share:
                //分享
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showCenterSingleLongToast(getActivity(), "此商家暂无分享地址");
                    return;
                }
                shareShopUrl();
                break;

        }
    }

    /**
     * 分享商铺链接
     */
    private void shareShopUrl() {
        // Builds a one-key share limited to WeChat; the customize callback turns the post into a
        // web page card built from the title, image, text and link saved on the first load.
        OnekeyShare oks = new OnekeyShare();
        //只分享到微信
        oks.setPlatform(Wechat.NAME);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        //微信平台的网页分享内容设置
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Parameters are set only when the chosen platform is WeChat; any other platform
                // keeps the defaults.
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(shareName);
                    paramsToShare.setImageUrl(shareImgUrl);
                    paramsToShare.setText(shareContent);
                    paramsToShare.setUrl(url);
                }
            }
        });
        // 分享结果的回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareLogin", "onComplete ----> " + " 分享成功");
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getStackTrace());
                Log.d("ShareLogin", "onError ----> " + " 失败" + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareLogin", "onCancel ----> " + " 分享取消");
            }
        });
        oks.show(getActivity());
    }

    /**
     * 请求关注商铺接口
     */
    private void requestAttentShop() {
        // The same request both follows and unfollows; the response data is ignored and the state
        // is flipped locally.
        RetrofitUtils.getApiUrl().postAttentShop(SharePreferenceUtil.getString(getActivity(), "id"), shopId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(getActivity(), false) {
                    @Override
                    public void onSuccess(String info, Object data) {
                        // Flips the flag and derives the button text from the new value; for
                        // example, true becomes false and the button reads 关注 again.
                        isAttention = !isAttention;
                        btAttention.setText(!isAttention ? "关注" : "取消关注");
                    }

                    // The flag and the button text stay as they were; the error is shown.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        ToastUtils.showCenterSingleLongToast(getActivity(), errorMsg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked for null because the binding's unbind clears this field, and it is nulled here
        // so a repeated call does nothing.
        if (mShopCommodityList != null) {
            mShopCommodityList.destroy();
            mShopCommodityList = null;
        }
    }
}
