/*
 * Drives a RecyclerView that shows one commodity's detail page as rows of three kinds, chosen by
 * position modulo 3. The kinds are a header row (image banner, price block, membership, shipping,
 * points and shop ratings), a row previewing one comment, and a row rendering HTML content in a
 * WebView. onCreateViewHolder inflates a layout for each kind, and onBindViewHolder fills it from
 * the CommodityDetailBean at the same position. Each bind also hooks a layout listener that
 * reports the row's measured height and type to OnItemHeightListener. User actions leave the
 * adapter as ContainerActivity launches or through the dialog, picture and countdown callbacks,
 * which are null-checked when they fire, so they can be set before or after binding.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.labels.LabelsView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.Bean.CommodityDetailBean;
import com.evdato.xnj.Bean.MyBannerBean;
import com.evdato.xnj.Constants;
import com.evdato.xnj.R;
import com.evdato.xnj.Retrofit.RxHelper;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommodityDetailAdapter extends RecyclerView.Adapter {

    /**
     * Receives measured heights from getMeasureHeight. It is read at each layout pass, so it can
     * be set after rows are bound.
     */
    private OnItemHeightListener listener;

    /**
     * The comment row's picture callback reads this field at tap time, so a listener set later
     * still receives taps.
     */
    public void setShowPictureListener(showCommodityPictureListener showPictureListener) {
        this.showPictureListener = showPictureListener;
    }

    private showCommodityPictureListener showPictureListener;

    /**
     * Row holder for the HTML detail. The WebView is its only bound view.
     */
    static class CDItem3Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.web_commodity_detail)
        WebView webCommodityDetail;

        public CDItem3Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Any code
     * other than type1 or type2 falls through to the WebView row.
     */
    private int type1 = 1001;
    private int type2 = 1002;
    private int type3 = 1003;
    private int height = 0;

    /**
     * The list is kept by reference, so changes made to its beans, as notifySku does, show on the
     * next bind.
     */
    public CommodityDetailAdapter(Context context, List<CommodityDetailBean> list) {
        this.context = context;
        this.list = list;
    }


    private List<CommodityDetailBean> list;
    /**
     * Receives 0 when the get-ticket row is tapped and 1 when the specification row is tapped.
     */
    private showDialogListener dialogListener;

    /**
     * Notified when any countdown reaches its final value of 0.
     */
    public isActionStartListener actionStartListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == type1) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_detail_commodity_item_1, parent, false);
            return new CDItem1Holder(view);
        } else if (viewType == type2) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_detail_commodity_item_2, parent, false);
            return new CDItem2Holder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_detail_commodity_item_3, parent, false);
            return new CDItem3Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry makes this call return without touching the holder.
        if (list == null)
            return;
        //获取商品详情
        if (list.get(position) == null) {
            return;
        }
        // Passed on to getMeasureHeight so the height callback can tell which kind of row it
        // measured.
        int viewType = getItemViewType(position);
        CommodityDetailBean commodityDetailBean = list.get(position);
        if (holder instanceof CDItem1Holder) {
            final CDItem1Holder realHolder = (CDItem1Holder) holder;
            // The banner pages are rebuilt from getImg on each bind.
            initBanner(realHolder.mCommodityBanner, commodityDetailBean.getImg());

            initSwitcher(realHolder.mCommoditySwitcher, commodityDetailBean);

            realHolder.mCommodityName.setText(commodityDetailBean.getGoods_name());
            // Below level 3 the row offers the next level with a yearly saving of 5000 + 1000 ×
            // vip. For vip 1 it reads v2 and 6000. At level 3 or above the whole row is hidden.
            if (commodityDetailBean.getVip() < 3) {
                realHolder.mUpgradeMemberTitle.setText("升级v" + (commodityDetailBean.getVip() + 1) + "会员,预计为您节省" + (5000 + 1000 * commodityDetailBean.getVip()) + "元/年");
                realHolder.mUpgradeMemberView.setVisibility(View.VISIBLE);
            } else {
                realHolder.mUpgradeMemberView.setVisibility(View.GONE);
            }
            // Shows the chosen specification. notifySku changes this value and rebinds row 0.
            realHolder.mSelectSpecificationTitle.setText(commodityDetailBean.getSku());
            // A postage of exactly 0 shows the free-shipping text. Any other value is shown with
            // the currency unit appended.
            if (commodityDetailBean.getPostage() == 0) {
                realHolder.mFreightTitle.setText("免运费");
            } else {
                realHolder.mFreightTitle.setText(commodityDetailBean.getPostage() + "元");
            }

            realHolder.mIntegralTitle.setText("下单返" + commodityDetailBean.getIntegral() + "积分");

            ImageUtils.loadImage(context, StringUtils.replaceStr(commodityDetailBean.getShop_logo()), realHolder.mShopImg);

            realHolder.mShopName.setText(commodityDetailBean.getShop_name());
            realHolder.mAttentionTitle.setText(commodityDetailBean.getShop_concern() + "人关注");
            realHolder.mShopServiceTitle.setText(StringUtils.exchangeOneStrFromDouble(commodityDetailBean.getMs_hp()));
            // Each rating picks an icon by range: 3 or below is low, 4 or above is high, and
            // values in between, such as 3.5, are medium.
            realHolder.mShopService1SubTitle.setBackgroundResource(commodityDetailBean.getMs_hp() <= 3 ? R.mipmap.ic_low : (commodityDetailBean.getMs_hp() >= 4 ? R.mipmap.ic_high : R.mipmap.ic_medium));
            realHolder.mShopService2Title.setText(StringUtils.exchangeOneStrFromDouble(commodityDetailBean.getSj_hp()));
            realHolder.mShopService2SubTitle.setBackgroundResource(commodityDetailBean.getSj_hp() <= 3 ? R.mipmap.ic_low : (commodityDetailBean.getSj_hp() >= 4 ? R.mipmap.ic_high : R.mipmap.ic_medium));
            realHolder.mShopService3Title.setText(StringUtils.exchangeOneStrFromDouble(commodityDetailBean.getWl_hp()));
            realHolder.mShopService3SubTitle.setBackgroundResource(commodityDetailBean.getWl_hp() <= 3 ? R.mipmap.ic_low : (commodityDetailBean.getWl_hp() >= 4 ? R.mipmap.ic_high : R.mipmap.ic_medium));
            // setOnClickListener replaces any earlier listener, so rebinding a recycled holder
            // does not stack handlers.
            realHolder.mUpgradeMemberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContainerActivity.class);
                    intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_MEMBER);
                    context.startActivity(intent);
                }
            });
            realHolder.mGetTicketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogListener != null)
                        dialogListener.showMyDialog(0);
                }
            });
            realHolder.mSelectSpecificationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogListener != null)
                        dialogListener.showMyDialog(1);
                }
            });
            // The shop id is captured from this bind's bean and sent as a string extra. A recycled
            // holder therefore opens the shop of the item it shows now.
            realHolder.mShowShopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContainerActivity.class);
                    intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_SHOP_DETAIL);
                    intent.putExtra("shop_id",String.valueOf(commodityDetailBean.getShop_id()));
                    context.startActivity(intent);
                }
            });
            // Measures the holder's root view, whose height includes the banner and the price
            // block.
            getMeasureHeight(realHolder.getView(), viewType);

        } else if (holder instanceof CDItem2Holder) {
            //评论列表 评论头部

            CDItem2Holder realHolder = (CDItem2Holder) holder;
            // A new comment list is set up only when the commodity has at least one review and a
            // non-null featured comment. The comment adapter receives just that single comment.
            if (commodityDetailBean.getEvaluate_num() > 0) {
                if (commodityDetailBean.getEvaluate().getContent() != null) {
                    realHolder.mCommentList.setPullRefreshEnabled(false);
                    realHolder.mCommentList.setLayoutManager(new LinearLayoutManager(context));
                    List<CommodityCommentBean.Comment> comments = new ArrayList<>();
                    comments.add(commodityDetailBean.getEvaluate().getContent());
                    CommentAdapter commentAdapter = new CommentAdapter(context, comments);
                    // Picture taps inside the comment are forwarded to showPictureListener, which
                    // is null-checked at tap time.
                    commentAdapter.setShowPictureListener(new CommentAdapter.showPictureListener() {
                        @Override
                        public void showPicture(int position, List<CommodityCommentBean.Img> list) {
                            if (showPictureListener != null)
                                showPictureListener.showPicture(position, list);
                        }
                    });
                    realHolder.mCommentList.setAdapter(commentAdapter);
                    // The list gets one header holder per row; a rebind replaces what it holds
                    // instead of stacking another header.
                    if (realHolder.mHeadView == null) {
                        realHolder.mHeadView = new FrameLayout(context);
                        realHolder.mCommentList.addHeaderView(realHolder.mHeadView);
                    }
                    realHolder.mHeadView.removeAllViews();
                    realHolder.mHeadView.addView(createHeadView(commodityDetailBean.getEvaluate(), commodityDetailBean.getId()));
                    realHolder.mCommentList.setEmptyView(realHolder.mEmptyView);
                }
            }
            // The height is reported on every bind, whether or not the comment list was filled.
            getMeasureHeight(realHolder.getView(), viewType);

        } else if (holder instanceof CDItem3Holder) {
            CDItem3Holder realHolder = (CDItem3Holder) holder;
            WebSettings mWebSettings = realHolder.webCommodityDetail.getSettings();
            // A WRAP_CONTENT height lets the WebView grow to fit its content, and that height is
            // what getMeasureHeight reports.
            realHolder.webCommodityDetail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // JavaScript is enabled and network images are not blocked, so the HTML's scripts and
            // remote images can load.
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setBlockNetworkImage(false);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setSupportZoom(false);
            // Every "<img" tag gets an inline full-width style so images scale to the view's
            // width. The HTML is loaded as a string with no base URL.
            realHolder.webCommodityDetail.loadDataWithBaseURL(null, commodityDetailBean.getContent().replaceAll("<img", "<img style='width:100%'"), "text/html", "utf-8", null);
            // Here the WebView itself is measured rather than the holder's root.
            getMeasureHeight(realHolder.webCommodityDetail, viewType);
        }

    }

    /**
     * Builds the comment header: a total-count title, five labels built from the counts qb, yt,
     * hp, zp and cp in that order, and a link to the full comment screen for the commodity id.
     */
    private View createHeadView(CommodityCommentBean commodityCommentBean, final long id) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_header_1, null);
        TextView mComment = view.findViewById(R.id.tv_comment_num);
        LabelsView mLabel = view.findViewById(R.id.label_comment);
        TextView mWatchComment = view.findViewById(R.id.tv_watch_comment);
        List<String> strList = new ArrayList<>();
        mComment.setText("商品评价(" + commodityCommentBean.getQb() + "条)");
        strList.add("全部(" + commodityCommentBean.getQb() + ")");
        strList.add("有图(" + commodityCommentBean.getYt() + ")");
        strList.add("好评(" + commodityCommentBean.getHp() + ")");
        strList.add("中评(" + commodityCommentBean.getZp() + ")");
        strList.add("差评(" + commodityCommentBean.getCp() + ")");
        mLabel.setLabels(strList);
        mWatchComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_COMMODITY_COMMENT);
                // The commodity id travels as a string extra.
                intent.putExtra("comment_commodity_id", String.valueOf(id));
                context.startActivity(intent);
            }
        });
        return view;

    }

    private void initSwitcher(ViewSwitcher switcher, final CommodityDetailBean commodityDetailBean) {
        // ViewSwitcher accepts at most two children, and setFactory inflates two views at once. A
        // recycled holder's old pair must therefore be removed first, or adding the new pair would
        // throw.
        if (switcher.getChildCount() != 0) {
            switcher.removeAllViews();
        }
        // setFactory calls makeView right away to build both children from the bean of this bind.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View view;
                // An is_act of 0 picks the normal price layout. Any other value picks the activity
                // layout with a sales progress bar and a countdown.
                if (commodityDetailBean.getIs_act() == 0) {
                    //普通模式
                    view = LayoutInflater.from(context).inflate(R.layout.view_commodity_head_2, null);
                    //通过id 进行 实例化
                    TextView currentPrice = view.findViewById(R.id.tv_current_price);
                    TextView oldPrice = view.findViewById(R.id.tv_old_price);
                    ImageView levelImg = view.findViewById(R.id.img_level);
                    TextView saleNum = view.findViewById(R.id.tv_commodity_sale_num);
                    currentPrice.setText("￥" + commodityDetailBean.getPrice());
                    // The old price is shown struck through only when it is non-empty. Otherwise
                    // the view keeps the layout's text.
                    if (!TextUtils.isEmpty(commodityDetailBean.getOld_price())) {
                        oldPrice.setText("￥" + commodityDetailBean.getOld_price());
                        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // The member-level icon is chosen by using vip as an index into
                    // Constants.memberLevel.
                    levelImg.setImageResource(Constants.memberLevel[commodityDetailBean.getVip()]);
                    saleNum.setText("月销 " + commodityDetailBean.getSales());

                } else {
                    //活动模式
                    view = LayoutInflater.from(context).inflate(R.layout.view_commodity_head_3, null);
                    //通过id 进行 实例化
                    TextView currentPrice = view.findViewById(R.id.tv_current_price);
                    TextView oldPrice = view.findViewById(R.id.tv_old_price);
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    TextView timeCount = view.findViewById(R.id.tv_activity_time);
                    ProgressBar progressBar = view.findViewById(R.id.progress_sale_num);
                    TextView haveSaleNum = view.findViewById(R.id.tv_have_sale_num);
                    TextView lastNum = view.findViewById(R.id.tv_last_num);
                    currentPrice.setText("￥" + commodityDetailBean.getPrice());
                    if (!TextUtils.isEmpty(commodityDetailBean.getOld_price())) {
                        oldPrice.setText("￥" + commodityDetailBean.getOld_price());
                    }
                    if (commodityDetailBean.getSurplus().equals(0)) {
                        haveSaleNum.setText("已抢光");
                    } else {
                        haveSaleNum.setText("已售" + commodityDetailBean.getRobbed());
                        lastNum.setText("还剩" + commodityDetailBean.getSurplus());
                    }
                    // The bar's maximum is robbed + surplus and its progress is robbed. With 30
                    // sold and 70 left, the bar is 30% full.
                    progressBar.setMax(Integer.valueOf(commodityDetailBean.getRobbed()) + Integer.valueOf(commodityDetailBean.getSurplus()));
                    progressBar.setProgress(Integer.valueOf(commodityDetailBean.getRobbed()));

                    // A time of "0" hides the countdown. Otherwise, is_qg "1" counts down time
                    // with the type 1 prefix, and "0" counts down xs_time with the type 0 prefix.
                    // Any other is_qg leaves the view visible but with no countdown.
                    if (commodityDetailBean.getTime().equals("0")) {
                        timeCount.setVisibility(View.GONE);
                    } else {
                        timeCount.setVisibility(View.VISIBLE);
                        if (commodityDetailBean.getIs_qg().equals("1")) {
                            //限时抢购中
                            startTimeCount(Long.valueOf(commodityDetailBean.getTime()), timeCount, 1);
                        } else if (commodityDetailBean.getIs_qg().equals("0")) {
                            startTimeCount(Long.valueOf(commodityDetailBean.getXs_time()), timeCount, 0);
                        }
                    }
                }
                return view;
            }
        });
    }

    /**
     * Counts down `time` seconds on timeView, once per second, with a prefix set by type: 0 is "距开始",
     * 1 is "距结束", and anything else has no prefix. Since the factory builds two views, activity
     * mode starts one countdown per view.
     */
    private void startTimeCount(final long time, final TextView timeView, int type) {
        // The prefix is chosen once and held in a final local so the subscriber can capture it.
        final String finalFirstStr;
        if (type == 0) {
            finalFirstStr = "距开始";
        } else if (type == 1) {
            finalFirstStr = "距结束";
        } else {
            finalFirstStr = "";
        }
        // interval emits 0, 1, 2 … one per second on the io scheduler, and take(time) stops after
        // time ticks. map turns tick n into time − n − 1, so the view shows time − 1 first (after
        // one second) and 0 last. A time of 0 emits nothing.
        Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(time)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return time - aLong - 1;
                    }
                })
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //倒计时
                        String finalStr;
                        String day;
                        String hour;
                        String minute;
                        String second;
                        Long nowTime = aLong;
                        long D, H, M, S;
                        // Splits the remaining seconds into days, hours, minutes and seconds. For
                        // 89999 this gives D 1, H 0, M 59, S 59, shown after the prefix as
                        // 1天00:59:59. Hours, minutes and seconds are padded to two digits, and the
                        // day part appears only when it is non-zero.
                        D = nowTime / 24 / 60 / 60;
                        H = (nowTime - (D * 24 * 60 * 60)) / 60 / 60;
                        M = (nowTime - (D * 24 * 60 * 60) - (H * 60 * 60)) / 60;
                        S = (nowTime - (D * 24 * 60 * 60) - (H * 60 * 60) - (M * 60));
                        day = String.valueOf(D);
                        if (H < 10) {
                            hour = "0" + H;
                        } else {
                            hour = String.valueOf(H);
                        }
                        if (M < 10) {
                            minute = "0" + M;
                        } else {
                            minute = String.valueOf(M);
                        }
                        if (S < 10) {
                            second = "0" + S;
                        } else {
                            second = String.valueOf(S);
                        }
                        if (D == 0) {
                            finalStr = finalFirstStr + hour + ":" + minute + ":" + second;
                        } else {
                            finalStr = finalFirstStr + day + "天" + hour + ":" + minute + ":" + second;
                        }
                        timeView.setText(finalStr);
                        // The final value 0 notifies actionStartListener, if one is set.
                        if (aLong == 0) {
                            if (actionStartListener != null) {
                                actionStartListener.isActionStart();
                            }
                        }
                    }
                });

    }

    /**
     * mHeadView starts null. onBindViewHolder creates it on first use and reuses it on later binds
     * of the same holder.
     */
    static class CDItem2Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rxv_comment)
        XRecyclerView mCommentList;

        @BindView(R.id.tv_empty_view)
        TextView mEmptyView;
        FrameLayout mHeadView;
        /**
         * Root row view kept for getView. getMeasureHeight measures this view for comment rows.
         */
        private View view = null;

        public CDItem2Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Header row holder. Its fields are filled by the matching binding class when ButterKnife.bind
     * runs in the constructor.
     */
    static class CDItem1Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_commodity)
        XBanner mCommodityBanner;
        @BindView(R.id.view_switcher_commodity_price)
        ViewSwitcher mCommoditySwitcher;
        @BindView(R.id.tv_commodity_name)
        TextView mCommodityName;
        @BindView(R.id.tv_upgrade_member)
        TextView mUpgradeMemberTitle;
        @BindView(R.id.view_upgrade_member)
        ConstraintLayout mUpgradeMemberView;
        @BindView(R.id.view_get_ticket)
        ConstraintLayout mGetTicketView;
        @BindView(R.id.tv_select_specification)
        TextView mSelectSpecificationTitle;
        @BindView(R.id.view_select_specification)
        ConstraintLayout mSelectSpecificationView;
        @BindView(R.id.tv_freight)
        TextView mFreightTitle;
        @BindView(R.id.tv_integral)
        TextView mIntegralTitle;
        @BindView(R.id.img_shop)
        ImageView mShopImg;
        @BindView(R.id.tv_shop_name)
        TextView mShopName;
        @BindView(R.id.tv_attention)
        TextView mAttentionTitle;
        @BindView(R.id.tv_shop_service_1)
        TextView mShopServiceTitle;
        @BindView(R.id.img_shop_service_1_sub)
        ImageView mShopService1SubTitle;
        @BindView(R.id.tv_shop_service_2)
        TextView mShopService2Title;
        @BindView(R.id.img_shop_service_2_sub)
        ImageView mShopService2SubTitle;
        @BindView(R.id.tv_shop_service_3)
        TextView mShopService3Title;
        @BindView(R.id.img_shop_service_3_sub)
        ImageView mShopService3SubTitle;
        @BindView(R.id.view_show_shop)
        View mShowShopView;


        /**
         * Root row view returned by getView, which the header row's height report measures.
         */
        private View view = null;


        public CDItem1Holder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Wraps each image string in a MyBannerBean for the banner's data. The banner adapter then
     * loads each bean's img into its page ImageView through StringUtils.replaceStr and ImageUtils.
     * An empty list leaves the banner with no pages.
     */
    private void initBanner(XBanner banner, List<String> list) {
        List<MyBannerBean> beans = new ArrayList<>();
        MyBannerBean bean;
        for (String str : list) {
            bean = new MyBannerBean(str);
            beans.add(bean);
        }
        banner.setBannerData(beans);
        XBanner.XBannerAdapter adapter = new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //加载广告图片
                ImageUtils.loadImage(context, StringUtils.replaceStr(((MyBannerBean) model).getImg()), (ImageView) view);
            }
        };
        banner.loadImage(adapter);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size. With the position % 3 mapping, a list of three beans
        // gives one row of each kind.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Non-negative positions always hit one of the three cases, so the default branch is not
        // reached. For example, position 4 maps to type2.
        switch (position % 3) {
            case 0:
                return type1;
            case 1:
                return type2;
            case 2:
                return type3;
            default:
                return super.getItemViewType(position);
        }
    }


    public void setListener(showDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface showDialogListener {
        void showMyDialog(int type);
    }

    public void setActionStartListener(isActionStartListener actionStartListener) {
        this.actionStartListener = actionStartListener;
    }

    public interface isActionStartListener {
        void isActionStart();
    }

    /**
     * Writes the chosen specification into the first bean and rebinds row 0, the header row whose
     * specification text shows getSku. The list must not be empty, since get(0) on an empty List
     * throws IndexOutOfBoundsException.
     */
    public void notifySku(String sku) {
        list.get(0).setSku(sku);
        notifyItemChanged(0);
    }

    public interface OnItemHeightListener {

        /**
         * 设置每个条目的高度
         *
         * @param height 条目高度
         * @param type   条目类型
         */
        void setOnItemHeightListener(int height, int type);
    }

    /**
     * Adds a global layout listener to view. On each layout pass of its tree, the listener reports
     * the view's measured height and the row type, if a height listener is set. The height is only
     * known after layout, so it cannot be read directly while binding.
     */
    public void getMeasureHeight(final View view, final int type) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (listener != null) {
                    Log.d("test", "onGlobalLayout: " + view.getMeasuredHeight());
                    listener.setOnItemHeightListener(view.getMeasuredHeight(), type);
                }
            }
        });
    }

    /**
     * This overload of setListener takes the height listener. The other overload takes the dialog
     * listener.
     */
    public void setListener(OnItemHeightListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped picture index and the comment's image list from the comment row.
     */
    public interface showCommodityPictureListener {
        void showPicture(int position, List<CommodityCommentBean.Img> list);
    }
}
