/*
 * Shows one product's detail page. It fetches the product and the coupon list, then hands the same
 * product bean to a three-row list adapter. As the list scrolls, the running offset fades in the
 * title bar and moves the three tabs, using section offsets the adapter reports back. The option
 * dialog is built afresh on each opening from the last fetched spec data. Label taps there build a
 * symbol path that is matched against the SKU list to set skuId, price and stock. Those values
 * then gate adding to the cart or opening the order page. The activity also handles the coupon
 * dialog, the favourite toggle, Wechat sharing and the preview of comment pictures.
 */
package com.evdato.xnj.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Adapter.CommodityDetailAdapter;
import com.evdato.xnj.Adapter.CommoditySelectAdapter;
import com.evdato.xnj.Adapter.CommodityTicketAdapter;
import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.Bean.CommodityDetailBean;
import com.evdato.xnj.Bean.TicketBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.MyObserver;
import com.evdato.xnj.Retrofit.RetrofitUtils;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ImageLoader;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.ScreenUtil;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.ToastUtils;
import com.evdato.xnj.Utils.UnicornManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The adapter calls back through the two interfaces: showMyDialog opens the coupon dialog or the
 * option dialog, and showPicture opens the comment picture preview.
 */
public class CommodityDetailActivity extends BaseActivity implements CommodityDetailAdapter.showDialogListener, CommodityDetailAdapter.showCommodityPictureListener {

    /**
     * Intent extra key read in onCreate; its value is the product id sent with every detail
     * request.
     */
    public static final String COMMODITY_ID = "commodity_id";
    /**
     * The commodity type passed to showBottomDialog decides what the confirm button does. With
     * COMMODITY_TYPE_COMMON it adds the SKU to the cart, and with COMMODITY_TYPE_RUSH it opens the
     * order page.
     */
    public static final int COMMODITY_TYPE_COMMON = 0;
    public static final int COMMODITY_TYPE_RUSH = 1;

    /**
     * Pull-to-refresh and load-more are both turned off in onCreate, so this acts as a plain
     * scrolling list; onDestroy releases it.
     */
    @BindView(R.id.xrv_detail_commodity)
    XRecyclerView mDetailCommodityList;
    /**
     * The tab group stays hidden until the title bar's background alpha reaches 140, and it is
     * always visible past the fade distance.
     */
    @BindView(R.id.rg_commodity_title_bar)
    RadioGroup rgCommodityTitleBar;
    @BindView(R.id.rb_commodity_item_1)
    RadioButton rbCommodityItem1;
    @BindView(R.id.rb_commodity_item_2)
    RadioButton rbCommodityItem2;
    @BindView(R.id.rb_commodity_item_3)
    RadioButton rbCommodityItem3;
    /**
     * Title bar whose background alpha follows scrollY in the scroll listener.
     */
    @BindView(R.id.view_title_bar)
    ConstraintLayout mTitleBarView;
    /**
     * These three round icons fade out as the title bar fills in. The separate img_back_sub,
     * img_share_1 and img_shop_car_1 views are the ones wired to onViewClicked.
     */
    @BindView(R.id.img_back)
    ImageView mBackImg;
    @BindView(R.id.img_share)
    ImageView mShareImg;
    @BindView(R.id.img_shop_car)
    ImageView mShopCarImg;

    @BindView(R.id.img_back_sub)
    ImageView mBackSubImg;
    @BindView(R.id.img_share_1)
    ImageView mShare1Img;
    @BindView(R.id.img_shop_car_1)
    ImageView mShopCar1Img;
    /**
     * Star icon whose background reflects isCollect after each detail load and each favourite
     * toggle.
     */
    @BindView(R.id.img_collection)
    ImageView imgCollection;

    /**
     * Shared with commodityDetailAdapter by reference. The detail callback clears it and refills
     * it, then notifies the adapter.
     */
    private List<CommodityDetailBean> commodityDetailBeanList = new ArrayList<>();
    private CommodityDetailAdapter commodityDetailAdapter;
    private RecyclerView tickectList;

    /**
     * ticketDialog is built once and reused, while selectCommodityDialog is replaced every time
     * the option dialog opens.
     */
    private DialogPlus ticketDialog;
    private DialogPlus selectCommodityDialog;


    /**
     * Scroll offsets where each section ends, filled from the adapter's item height callback. 0
     * means not measured yet, and each tab checks its own offset before it scrolls.
     */
    private int section1End = 0;
    private int section2End = 0;
    private int section3End = 0;

    private ImageView mCloseDialog;

    /**
     * Running sum of every dy seen by the scroll listener, so it counts from the list position at
     * the moment the listener was added.
     */
    private int scrollY = 0;
    /**
     * Scroll distance over which the title bar goes from transparent to fully coloured.
     */
    private int titleBarFadeDistance = 0;
    /**
     * Replaced in onCreate by the intent extra before the first request.
     */
    private String commodityId = "27";


    private ImageView mSelectCommodityImg;
    private TextView mCommodityMoney;
    private TextView mCommodityLastNum;
    private TextView mCommoditySize;
    private ImageView mCloseDialogImg;
    private RecyclerView mCommoditySizeSelect;
    private Button mAddShopCarButton;
    private Button mRushBuyButton;
    private Button mSureButton;

    /**
     * Coupons that arrive before the coupon dialog exists are kept in ticketBeanList, and the
     * adapter is later built from that list.
     */
    private CommodityTicketAdapter ticketAdapter;
    private List<String> simpleData = new ArrayList<>();
    private List<TicketBean> ticketBeanList = new ArrayList<>();
    /**
     * True only while the current label choices match a SKU path; the cart and order paths refuse
     * to go on while it is false.
     */
    private boolean isCommoditySelect = false;

    /**
     * Spec data from the latest detail response: spu lists the attribute groups and sku lists the
     * priced combinations.
     */
    private CommodityDetailBean.CommodityValue commodityValue;
    private List<CommodityDetailBean.CommoditySubValue> commoditySubValueList = new ArrayList<>();
    private List<CommodityDetailBean.CommoditySkuValue> commoditySkuValueList = new ArrayList<>();
    private String shopId = "";
    private String goodsId = "";
    private boolean isCollect = false;
    private int[] sizeMatch = new int[]{};
    /**
     * Maps each attribute key id to its chosen symbol, or "0" when nothing is chosen. As a TreeMap
     * it iterates values in ascending key order, which fixes the order of the symbol path built in
     * labelClick.
     */
    private TreeMap<Integer, String> commoditySelectCheck = new TreeMap<>();

    /**
     * Attribute names in spu order, used to build the prompt text in the option dialog.
     */
    private List<String> title = new ArrayList<>();
    private Button mChildCloseButton;
    private Button mChildNumButton;
    private Button mChildAddButton;
    /**
     * Quantity chosen in the option dialog. The plus and minus buttons keep it between 1 and
     * repertoryNum, and each dismiss resets it to 1.
     */
    private int num = 1;
    /**
     * Sku id of the matched combination, or "" while the selection matches none; it is sent to the
     * cart request and the order page.
     */
    private String skuId = "";
    /**
     * Handed to CommoditySelectAdapter on every opening and updated to the position of the last
     * clicked label.
     */
    private int skuSelectPosition = 100;

    /**
     * Share fields copied from the detail response; until it arrives they stay "" and a share
     * carries empty values.
     */
    private String url = "";
    private String shareName = "";
    private String shareContent = "";
    private String shareImgUrl = "";
    /**
     * When isAction is true and isActionStart is false, the cart and buy actions stop with a toast
     * before they do anything else.
     */
    private boolean isAction = false;
    private boolean isActionStart = false;
    /**
     * Stock that caps num: the product's total stock, or the matched SKU's stock once a SKU is
     * chosen. At 0 every purchase path stops.
     */
    private int repertoryNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because the first detail request, at the end of onCreate,
        // sends it.
        commodityId = getIntent().getStringExtra(COMMODITY_ID);
        setContentView(R.layout.activity_commodity_detail);
        // The fade distance is 326dp in pixels minus 200. If dp2px gives 978px, the distance is
        // 778.
        titleBarFadeDistance = ScreenUtil.dp2px(this, 326.0) - 200;

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mDetailCommodityList.setLayoutManager(manager);
        mDetailCommodityList.setPullRefreshEnabled(false);
        mDetailCommodityList.setLoadingMoreEnabled(false);

        // The adapter is given the list field itself, which is why the detail callback refills
        // that list instead of replacing it.
        commodityDetailAdapter = new CommodityDetailAdapter(this, commodityDetailBeanList);
        commodityDetailAdapter.setListener(this);
        commodityDetailAdapter.setShowPictureListener(this);
        commodityDetailAdapter.setListener(new CommodityDetailAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                // A zero height is ignored, so 0 keeps meaning "not measured yet" for
                // section1End..section3End. Each offset builds on the one before, so type 1001 must arrive
                // before 1002, and 1002 before 1003. With heights 1000, 600 and 800, the offsets
                // are section1End = 822, section2End = 1422 and section3End = 2222.
                if (height != 0) {
                    if (type == 1001) {
                        section1End = height - 178;
                        Log.d("test", "setOnItemHeightListener: " + section1End + "height1" + height);
                    } else if (type == 1002) {
                        section2End = section1End + height;
                        Log.d("test", "setOnItemHeightListener: " + section2End + "height2" + height);
                    } else if (type == 1003) {
                        section3End = section2End + height;
                        Log.d("test", "setOnItemHeightListener: " + section3End + "height3" + height);
                    }
                }
            }
        });
        // When the adapter reports that the campaign has started, the detail is fetched again, so
        // isActionStart and the stock values are reloaded from the server.
        commodityDetailAdapter.setActionStartListener(new CommodityDetailAdapter.isActionStartListener() {
            @Override
            public void isActionStart() {
                requestCommodityDetail();
            }
        });
        mDetailCommodityList.setAdapter(commodityDetailAdapter);
        mDetailCommodityList.setLimitNumberToCallLoadMore(1);

        // Every scroll event updates scrollY first, then the tab check and the title bar fade both
        // read the new total.
        mDetailCommodityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = scrollY + dy;

                // Tabs follow the scroll only after all three offsets are known. The 20px gaps
                // leave bands where the current tab is kept. With section1End = 822, a scrollY of 830
                // changes nothing.
                if (section1End != 0 && section2End != 0 && section3End != 0) {
                    if (scrollY < section1End) {
                        rgCommodityTitleBar.check(R.id.rb_commodity_item_1);
                    } else if (scrollY > section1End + 20 && scrollY < section2End + 20) {
                        rgCommodityTitleBar.check(R.id.rb_commodity_item_2);
                    } else if (scrollY > section2End + 20) {
                        rgCommodityTitleBar.check(R.id.rb_commodity_item_3);
                    }
                }
                Log.d("test", "onScrolled: " + scrollY);
                // The else branch uses the fully opaque form of the same colour: hex 6F, B2 and 2F
                // are 111, 178 and 47.
                if (scrollY <= titleBarFadeDistance) {
                    // alpha runs from 0 at the top to 255 when scrollY reaches titleBarFadeDistance.
                    // With a banner of 778 and scrollY at 389, alpha is 127.5.
                    float alpha = (float) scrollY / titleBarFadeDistance * 255;
                    // Below 140 the round icons fade out and the tab group is hidden. From 140
                    // up, the tabs replace them.
                    if (alpha < 140) {
                        mBackImg.setAlpha((255 - alpha) / 255);
                        mShareImg.setAlpha((255 - alpha) / 255);
                        mShopCarImg.setAlpha((255 - alpha) / 255);
                        rgCommodityTitleBar.setVisibility(View.GONE);
                    } else {
                        mBackImg.setAlpha(0f);
                        mShareImg.setAlpha(0f);
                        mShopCarImg.setAlpha(0f);
                        rgCommodityTitleBar.setVisibility(View.VISIBLE);
                    }
                    // Casting to int truncates, so an alpha of 127.5 draws as 127.
                    mTitleBarView.setBackgroundColor(Color.argb((int) alpha, 111, 178, 47));
                } else {
                    mBackImg.setAlpha(0f);
                    mShareImg.setAlpha(0f);
                    mShopCarImg.setAlpha(0f);
                    mTitleBarView.setBackgroundColor(Color.parseColor("#6FB22F"));
                    rgCommodityTitleBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // smoothScrollBy takes a delta, so each tab scrolls by the difference between its target
        // and scrollY.
        rbCommodityItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section1End != 0) {
                    // Scrolling by -scrollY brings the list back to offset 0.
                    mDetailCommodityList.smoothScrollBy(0, -scrollY);
                }
            }
        });
        rbCommodityItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section2End != 0) {
                    // Both branches move by section1End - scrollY, landing at the second section's
                    // offset.
                    if (scrollY > section1End) {
                        mDetailCommodityList.smoothScrollBy(0, -(scrollY - section1End));
                    } else {
                        mDetailCommodityList.smoothScrollBy(0, (section1End - scrollY));
                    }
                }
            }
        });
        rbCommodityItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section3End != 0) {
                    // Coming from further down, this lands at section2End + 20. Coming from above, it
                    // lands at section2End + 30.
                    if (scrollY > section2End) {
                        mDetailCommodityList.smoothScrollBy(0, -(scrollY - section2End - 20));
                    } else {
                        mDetailCommodityList.smoothScrollBy(0, (section2End + 30 - scrollY));
                    }
                }
            }
        });
        // Both requests run after the adapter is attached, because their callbacks refresh it.
        // ZoomMediaLoader is initialised here for the preview that showPicture opens.
        requestCommodityDetail();
        requestTicket();
        ZoomMediaLoader.getInstance().init(new ImageLoader());

    }


    /**
     * Sends the stored user id and commodityId. On success it copies the ids, flags, share fields
     * and spec data into fields, then refreshes the three list rows.
     */
    private void requestCommodityDetail() {
        RetrofitUtils.getApiUrl().postCommodityDetail(SharePreferenceUtil.getString(this, "id"), commodityId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<CommodityDetailBean>(this, true) {
                    @Override
                    public void onSuccess(String msg, CommodityDetailBean bean) {
                        url = bean.getUrl();

                        // Kept as strings: shopId goes to the shop page extra and goodsId to the
                        // favourite request.
                        shopId = String.valueOf(bean.getShop_id());
                        goodsId = String.valueOf(bean.getId());
                        isCollect = bean.getIs_collect() == 1;
                        imgCollection.setBackgroundResource(isCollect ? R.mipmap.ic_star_selected : R.mipmap.ic_star_unselected);

                        commodityValue = bean.getGg();
                        commoditySubValueList = commodityValue.getSpu();
                        commoditySkuValueList = commodityValue.getSku();
                        shareName = bean.getGoods_name();
                        shareContent = bean.getDescribe();
                        // The first image becomes the share thumbnail; an empty or null image list
                        // keeps the previous value.
                        if (bean.getImg() != null && bean.getImg().size() > 0) {
                            shareImgUrl = bean.getImg().get(0);
                        }
                        // An empty all_stock counts as zero stock, which makes the purchase paths
                        // stop as sold out.
                        if (TextUtils.isEmpty(commodityValue.getAll_stock())) {
                            repertoryNum = 0;
                        } else {
                            repertoryNum = Integer.valueOf(commodityValue.getAll_stock());
                        }
                        isAction = bean.getIs_act() == 1;
                        // is_qg is compared as the string "1", whereas is_act is compared as the
                        // number 1.
                        isActionStart = bean.getIs_qg().equals("1");
                        // Each spu key is reset to "0" in commoditySelectCheck, so a refetch drops
                        // any earlier label choice for those keys.
                        title.clear();
                        for (CommodityDetailBean.CommoditySubValue subValue : commoditySubValueList) {
                            commoditySelectCheck.put((int) subValue.getKey_id(), "0");
                            title.add(subValue.getAttr_name());
                        }

                        // The same bean is added three times, giving the adapter one entry for
                        // each of the three sections.
                        commodityDetailBeanList.clear();
                        for (int i = 0; i < 3; i++) {
                            commodityDetailBeanList.add(bean);
                        }
                        commodityDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, msg);
                    }
                });
    }

    /**
     * If the coupon dialog already exists, its adapter is refreshed directly. Otherwise the list
     * it will be built from is filled. A failure leaves the earlier list as it was.
     */
    void requestTicket() {
        RetrofitUtils.getApiUrl().postTicketCenter(SharePreferenceUtil.getString(this, "id"))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<List<TicketBean>>(this, true) {
                    @Override
                    public void onSuccess(String msg, List<TicketBean> list) {
                        if (ticketAdapter != null) {
                            ticketAdapter.refreshList(list);
                        } else {
                            ticketBeanList.clear();
                            ticketBeanList.addAll(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {

                    }
                });
    }

    /**
     * View clicks bound through Butterknife. If the detail has not loaded yet, the shop page gets
     * shopId "" and the favourite request gets goodsId "".
     */
    @OnClick({R.id.view_shop, R.id.view_collection, R.id.bt_add_shop_car, R.id.bt_rush_get, R.id.img_back_sub, R.id.img_share_1, R.id.img_shop_car_1,
            R.id.view_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_shop:
                Intent shopInfoIntent = new Intent(this, ContainerActivity.class);
                shopInfoIntent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_SHOP_DETAIL);
                shopInfoIntent.putExtra("shop_id", shopId);
                startActivity(shopInfoIntent);
                break;
            case R.id.view_custom:
                UnicornManager.inToUnicorn(this);
                break;
            case R.id.view_collection:
                requestCollectionCommodity();
                break;
            case R.id.img_back_sub:
                this.finish();
                break;
            case R.id.img_share_1:
                shareUrl();
                break;
            case R.id.img_shop_car_1:
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity receives bottom_index 2 as an extra.
                intent.putExtra("bottom_index", 2);
                startActivity(intent);
                break;
            case R.id.bt_add_shop_car:
                if (isAction && !isActionStart) {
                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "活动还未开始");
                    return;
                }
                // Mode 1 shows the dialog's sure button. The commodity type decides whether that
                // button adds to the cart or opens the order page.
                showSelectCommoditySize(1, COMMODITY_TYPE_COMMON);
                break;
            case R.id.bt_rush_get:
                if (isAction && !isActionStart) {
                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "活动还未开始");
                    return;
                }
                showSelectCommoditySize(1, COMMODITY_TYPE_RUSH);
                break;
        }
    }

    /**
     * Shares to the Wechat platform only. The customize callback fills a webpage share from the
     * fields set by the last detail load.
     */
    private void shareUrl() {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(Wechat.NAME);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //设置执行回调函数
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wechat.NAME.equals(platform.getName())) {  //设置微信好友的分享类型为URL类型
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(shareName);
                    paramsToShare.setImageUrl(shareImgUrl);
                    paramsToShare.setText(shareContent);
                    paramsToShare.setUrl(url); //这里是微信分享之后点击分享内容进入的页面
                }
            }
        });
        // Each result is only written to the log; the page does not change after a share.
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
        // 启动分享
        oks.show(this);
    }

    /**
     * Sends no wanted state. Success flips isCollect locally and updates the star and the toast
     * without reading the response data.
     */
    private void requestCollectionCommodity() {
        RetrofitUtils.getApiUrl().postCollectCommodity(SharePreferenceUtil.getString(this, "id"), goodsId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(this, false) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        isCollect = !isCollect;
                        imgCollection.setBackgroundResource(isCollect ? R.mipmap.ic_star_selected : R.mipmap.ic_star_unselected);
                        if (isCollect) {
                            ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "已收藏");
                        } else {
                            ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "已取消收藏");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, msg);
                    }
                });
    }

    /**
     * The XRecyclerView is released and the field set to null after the base class has finished
     * its teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDetailCommodityList != null) {
            mDetailCommodityList.destroy();
            mDetailCommodityList = null;
        }
    }

    /**
     * Type 0 opens the coupon dialog. Type 1 opens the option dialog in mode 0, which shows the
     * cart and buy bar. Any other type is ignored.
     */
    @Override
    public void showMyDialog(int type) {
        if (type == 0) {
            showGetTicketDialog();
        } else if (type == 1) {
            showSelectCommoditySize(0, COMMODITY_TYPE_COMMON);
        }
    }

    /**
     * Built lazily on the first call and reused afterwards. Later coupon results reach
     * ticketAdapter through requestTicket.
     */
    private void showGetTicketDialog() {
        if (ticketDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_get_ticket, null);
            tickectList = view.findViewById(R.id.dialog_rv_ticket);
            mCloseDialog = view.findViewById(R.id.img_dialog_close);

            tickectList.setLayoutManager(new LinearLayoutManager(this));

            ticketAdapter = new CommodityTicketAdapter(this, ticketBeanList, 0);
            ticketAdapter.setListener(new CommodityTicketAdapter.getTicketListener() {
                @Override
                public void getTicket(long id, boolean isGet, int position) {
                    // The isGet flag is not used. The coupon id and row position go to the claim
                    // request, so the matching row can be updated on success.
                    requestGetTicket(id, position);
                }
            });

            tickectList.setAdapter(ticketAdapter);

            ticketDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.img_dialog_close:
                                    // The close icon dismisses the dialog only if it is still
                                    // showing.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    break;
                            }
                        }
                    })
                    .setContentHeight(ScreenUtil.dp2px(this, 500.0))
                    .create();
        }
        ticketDialog.show();
    }

    /**
     * Claims one coupon. On success the row at position is updated in place through editTicket,
     * and the server message is shown in both outcomes.
     */
    private void requestGetTicket(long id, int position) {
        RetrofitUtils.getApiUrl().postDoCoupon(SharePreferenceUtil.getString(this, "id"), String.valueOf(id))
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(this, true) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, msg);
                        ticketAdapter.editTicket(position);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, msg);
                    }
                });
    }

    /**
     * Inflates a fresh view on every call and stores its widgets in fields, so the click handler
     * in showBottomDialog always works on the latest dialog's views.
     */
    private void showSelectCommoditySize(int type, int commodityType) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_commodity_select, null);
        mSelectCommodityImg = view.findViewById(R.id.img_commodity);
        mCommodityMoney = view.findViewById(R.id.tv_commodity_money);
        mCommodityLastNum = view.findViewById(R.id.tv_commodity_last_num);
        mCommoditySize = view.findViewById(R.id.tv_commodity_size);
        mCloseDialogImg = view.findViewById(R.id.img_dialog_close);
        mCommoditySizeSelect = view.findViewById(R.id.rv_commodity_size_select);
        mChildCloseButton = view.findViewById(R.id.item_chlid_close);
        mChildNumButton = view.findViewById(R.id.item_chlid_num);
        mChildAddButton = view.findViewById(R.id.item_chlid_add);
        mAddShopCarButton = view.findViewById(R.id.bt_add_shop_car);
        mRushBuyButton = view.findViewById(R.id.bt_rush_buy);
        mSureButton = view.findViewById(R.id.bt_sure);
        View showCarView = view.findViewById(R.id.view_show_car);

        // Mode 0 shows the cart and buy bar, and mode 1 shows the single sure button.
        if (type == 0) {
            showCarView.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            mSureButton.setVisibility(View.VISIBLE);
        }
        // Before the detail has loaded, commodityValue is null and the dialog opens without price,
        // stock or labels.
        if (commodityValue != null) {
            ImageUtils.loadImage(this, commodityValue.getImg(), mSelectCommodityImg);
            mCommodityMoney.setText("￥ " + commodityValue.getPrice());
            mCommodityLastNum.setText("库存:" + commodityValue.getAll_stock());
            // Passing "" skips only empty names, so the prompt lists every attribute name.
            mCommoditySize.setText("请选择" + megreTitle(""));

            mCommoditySizeSelect.setLayoutManager(new LinearLayoutManager(this));
            // Built from the spu groups and the last clicked label position.
            CommoditySelectAdapter adapter = new CommoditySelectAdapter(this, commoditySubValueList, skuSelectPosition);
            adapter.setLabelClickListener(new CommoditySelectAdapter.labelClickListener() {
                @Override
                public void labelClick(String title, int keyId, CommodityDetailBean.CommodityThirdValue value, boolean isChoose, int position) {
                    StringBuilder builder = new StringBuilder();
                    // These are cleared before matching, so a partial selection leaves no skuId
                    // and the total stock. The cart and order paths then refuse it.
                    skuId = "";
                    isCommoditySelect = false;
                    repertoryNum = TextUtils.isEmpty(commodityValue.getAll_stock()) ? 0 : Integer.valueOf(commodityValue.getAll_stock());
                    skuSelectPosition = position;
                    if (isChoose) {
                        // A chosen label stores its symbol and tells the detail adapter the new
                        // attribute value. A cleared label goes back to "0".
                        commoditySelectCheck.put(keyId, String.valueOf(value.getSymbol()));
                        commodityDetailAdapter.notifySku(value.getAttr_value());  //修改sku属性
                    } else {
                        commoditySelectCheck.put(keyId, "0");
                    }
                    // Builds the path in ascending key order. Keys 3→"12" and 7→"25" give "12,25",
                    // which must equal a SKU's attr_symbol_path exactly.
                    for (String str : commoditySelectCheck.values()) {
                        builder.append(str).append(",");
                    }
                    StringBuilder selectedPath = new StringBuilder(builder.substring(0, builder.length() - 1));   //判断是否选定一个sku
                    // Here title is the clicked attribute's name, so the prompt lists only the
                    // other attributes. With Color and Size, clicking Color leaves Size.
                    mCommoditySize.setText("请选择" + megreTitle(title));
                    // A match switches the image, price and stock to that SKU. It also sets
                    // repertoryNum, so the plus button is then capped at that SKU's stock.
                    for (CommodityDetailBean.CommoditySkuValue skuValue : commoditySkuValueList) {
                        if (skuValue.getAttr_symbol_path().equals(selectedPath.toString())) {
                            ImageUtils.loadImage(CommodityDetailActivity.this, skuValue.getImg(), mSelectCommodityImg);
                            mCommodityMoney.setText("￥ " + skuValue.getPrice());
                            mCommodityLastNum.setText("库存:" + skuValue.getStock());
                            repertoryNum = skuValue.getStock();
                            mCommoditySize.setText("已选择" + megreTitle(""));
                            isCommoditySelect = true;
                            skuId = String.valueOf(skuValue.getSku_id());
                        }
                    }
                }
            });
            mCommoditySizeSelect.setAdapter(adapter);
        }

        // The commodity type goes on to the dialog's click handler.
        showBottomDialog(view, commodityType);
    }

    /**
     * Sends the quantity and the matched skuId. On success the option dialog is dismissed, and its
     * dismiss listener resets num to 1.
     */
    private void requestAddCommodityToCar() {
        RetrofitUtils.getApiUrl().postAddShopCar(SharePreferenceUtil.getString(this, "id"), String.valueOf(num), skuId)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver(this, false) {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        if (selectCommodityDialog.isShowing()) {
                            selectCommodityDialog.dismiss();
                        }
                        ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, msg);
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, msg);
                    }
                });
    }

    /**
     * Joins the attribute names with commas, skipping any equal to skipTitle. ["Color","Size"] with
     * "Size" gives "Color". No remaining names gives "".
     */
    private String megreTitle(String skipTitle) {
        StringBuilder builder = new StringBuilder();
        for (String attrName : title) {
            if (attrName.equals(skipTitle)) {
                continue;
            }
            builder.append(attrName).append(",");
        }
        if (TextUtils.isEmpty(builder.toString())) {
            return "";
        } else {
            return builder.toString().substring(0, builder.length() - 1);
        }
    }

    /**
     * Creates a new dialog each time. Clicks inside its content are dispatched by view id, and
     * type only affects bt_add_shop_car and bt_sure.
     */
    private void showBottomDialog(View view, int type) {
        selectCommodityDialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.img_dialog_close:
                                dialog.dismiss();
                                break;
                            case R.id.item_chlid_add:
                                // num is raised and then lowered again if it passes the stock.
                                // With repertoryNum 3, a tap at 3 gives 4 and then falls back to
                                // 3. With repertoryNum 0, num stays at 1.
                                num++;
                                if (num > repertoryNum) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "已超过库存数量");
                                    num--;
                                }
                                mChildNumButton.setText(String.valueOf(num));
                                break;
                            case R.id.item_chlid_close:
                                // num never drops below 1; a tap at 1 only shows a toast.
                                if (num == 1) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "最小数量不能少于0");
                                } else {
                                    num--;
                                }
                                mChildNumButton.setText(String.valueOf(num));
                                break;
                            case R.id.bt_add_shop_car:
                            case R.id.bt_sure:
                                // The checks run in a fixed order: campaign not started, then
                                // stock zero, then no SKU selected. The first failing check stops
                                // the action.
                                if (isAction && !isActionStart) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "活动还未开始");
                                    return;
                                }
                                if (repertoryNum == 0) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "已售罄");
                                    return;
                                }
                                // Both the cart and the order path need a fully selected SKU.
                                if (!isCommoditySelect) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "请选择商品属性");
                                    return;
                                }
                                if (type == COMMODITY_TYPE_COMMON) {
                                    requestAddCommodityToCar();
                                } else if (type == COMMODITY_TYPE_RUSH) {
                                    Intent intent = new Intent(CommodityDetailActivity.this, ContainerActivity.class);
                                    intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_ORDER);
                                    // The order page gets its mode, the SKU id and the quantity,
                                    // all as strings.
                                    intent.putExtra("push_type_order", "1");
                                    intent.putExtra("push_order_commodity_id", skuId);
                                    intent.putExtra("push_order_direct_num", String.valueOf(num));
                                    startActivity(intent);
                                }
                                break;
                            // The rush buy button always opens the order page, whatever commodity
                            // type the dialog was opened with.
                            case R.id.bt_rush_buy:
                                if (isAction && !isActionStart) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "活动还未开始");
                                    return;
                                }
                                if (repertoryNum == 0) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "已售罄");
                                    return;
                                }
                                if (!isCommoditySelect) {
                                    ToastUtils.showCenterSingleLongToast(CommodityDetailActivity.this, "请选择商品属性");
                                    return;
                                }
                                Intent intent = new Intent(CommodityDetailActivity.this, ContainerActivity.class);
                                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_PUSH_ORDER);
                                intent.putExtra("push_type_order", "1");
                                intent.putExtra("push_order_commodity_id", skuId);
                                intent.putExtra("push_order_direct_num", String.valueOf(num));
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Resets the quantity so the next opening, which inflates a fresh view,
                        // starts at 1.
                        num = 1;
                    }
                })
                .create();
        selectCommodityDialog.show();
    }


    /**
     * Reused for each preview and cleared at the start of showPicture.
     */
    private ArrayList<ThumbViewInfo> mThumViewInfoList = new ArrayList<>();

    /**
     * Each entry gets an empty Rect, so no on-screen thumbnail position is passed to the preview.
     */
    private void addThumViewInfo(String url) {
        Rect bounds = new Rect();
        ThumbViewInfo info = new ThumbViewInfo(url);
        info.setBounds(bounds);
        mThumViewInfoList.add(info);
    }

    /**
     * Turns the comment's image list into preview entries and opens ImageLookActivity at the
     * tapped position, with single fling and a dot indicator.
     */
    @Override
    public void showPicture(int position, List<CommodityCommentBean.Img> list) {
        mThumViewInfoList.clear();
        for (CommodityCommentBean.Img img : list) {
            addThumViewInfo(img.getImg());
        }
        GPreviewBuilder.from(this)
                .to(ImageLookActivity.class)
                .setData(mThumViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }
}
