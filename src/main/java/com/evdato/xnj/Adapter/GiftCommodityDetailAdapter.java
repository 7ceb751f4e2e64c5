/*
 * Shows a gift package's detail as a RecyclerView whose rows alternate by position between a
 * header row and an HTML description row, both filled from the same list of GiftPackageDetailBean.
 * getItemViewType picks the type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. The header gets a banner, a price switcher, the name,
 * freight text and points text, and the description is loaded into a WebView. After each bind,
 * getMeasureHeight reports the row's measured height and its type to an OnItemHeightListener on
 * layout passes, so the caller can track row heights.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.Bean.GiftPackageDetailBean;
import com.evdato.xnj.Bean.MyBannerBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class GiftCommodityDetailAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<GiftPackageDetailBean> list;
    /**
     * View type ids. onBindViewHolder matches these same values as the literals 1001 and 1003, so
     * changing one here means changing it there too.
     */
    private int type1=1001;
    private int type3=1003;
    private int height=0;
    /**
     * Receives row heights from getMeasureHeight. It is read when each layout callback fires, not
     * when the callback is registered.
     */
    private GiftCommodityDetailAdapter.OnItemHeightListener listener;


    public GiftCommodityDetailAdapter(Context context, List<GiftPackageDetailBean> list){
        this.context=context;
        this.list=list;
    }

    /**
     * Every view type other than type1 gets the description layout and a CDItem3Holder, so the
     * casts in onBindViewHolder hold for both types getItemViewType returns.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType==type1){
            view= LayoutInflater.from(context).inflate(R.layout.view_detail_commodity_item_1,parent,false);
            return new CDItem1Holder(view);
        }else{
            view=LayoutInflater.from(context).inflate(R.layout.view_detail_commodity_item_3,parent,false);
            return new CDItem3Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry leaves the recycled holder showing whatever it was last
        // bound to.
        if (list != null && list.get(position) != null) {
            int type = getItemViewType(position);
            GiftPackageDetailBean bean = list.get(position);
            switch (type) {
                case 1001:
                    CDItem1Holder item1Holder = (CDItem1Holder) holder;
                    initBanner(item1Holder.mCommodityBanner, bean.getImg());
                    initSwitcher(item1Holder.mCommoditySwitcher, bean);
                    item1Holder.mCommodityName.setText(bean.getGoods_name());
                    // The member, coupon, specification and shop blocks are hidden on every bind,
                    // so only the banner, price, name, freight and points stay visible.
                    item1Holder.mUpgradeMemberView.setVisibility(View.GONE);
                    item1Holder.mGetTicketView.setVisibility(View.GONE);
                    item1Holder.mSelectSpecificationView.setVisibility(View.GONE);
                    item1Holder.mShowShopView.setVisibility(View.GONE);
                    // A postage of 0 shows the free-shipping text; any other value is shown
                    // followed by 元.
                    if (bean.getPostage() == 0) {
                        item1Holder.mFreightTitle.setText("免运费");
                    } else {
                        item1Holder.mFreightTitle.setText(bean.getPostage() + "元");
                    }
                    item1Holder.mIntegralTitle.setText("下单返"+bean.getIntegral()+"积分");
                    // Each bind registers another layout listener on the item view, so the height
                    // keeps being reported on later layout passes.
                    getMeasureHeight(item1Holder.getView(),type);
                    break;
                case 1003:
                    CDItem3Holder item3Holder = (CDItem3Holder) holder;
                    WebView webView = item3Holder.webCommodityDetail;
                    WebSettings settings=webView.getSettings();
                    // The WRAP_CONTENT height lets the WebView grow to fit its page content, which
                    // lets the height reported below follow the description.
                    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    settings.setJavaScriptEnabled(true);
                    settings.setBlockNetworkImage(false);
                    settings.setBuiltInZoomControls(true);  //显示放大缩小 controler
                    settings.setSupportZoom(false);
                    // Each "<img" gets an inline style of width 100% so images scale to the
                    // WebView's width. With a null base URL the page loads as about:blank, so
                    // relative URLs in the HTML resolve against that.
                    webView.loadDataWithBaseURL(null, bean.getContent().replaceAll("<img", "<img style='width:100%'"), "text/html", "utf-8", null);
                    getMeasureHeight(webView,type);
                    break;
            }
        }
    }


    /**
     * Builds a comment header. The title shows the total count qb, and a wrapping flexbox list
     * shows five count labels built from qb, yt, hp, zp and cp in that order. For example, qb 12
     * gives the title 商品评价(12条) and the first label 全部(12).
     */
    private View createHeadView(CommodityCommentBean bean) {
        // The header is inflated without a parent, so the root's XML layout params are not applied
        // until a parent adds it.
        View headView = LayoutInflater.from(context).inflate(R.layout.view_comment_header, null);
        TextView mCommentNum = headView.findViewById(R.id.tv_comment_num);
        RecyclerView mNumTypeList = headView.findViewById(R.id.rv_comment_header);
        List<String> labels=new ArrayList<>();
        mCommentNum.setText("商品评价(" + bean.getQb() + "条)");
        labels.add("全部("+bean.getQb()+")");
        labels.add("有图("+bean.getYt()+")");
        labels.add("好评("+bean.getHp()+")");
        labels.add("中评("+bean.getZp()+")");
        labels.add("差评("+bean.getCp()+")");
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // WRAP moves labels that don't fit onto the next line instead of shrinking them.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mNumTypeList.setLayoutManager(flexboxLayoutManager);
        mNumTypeList.setAdapter(new CommentTypeAdapter(context, labels));
        return headView;
    }

    /**
     * The factory runs for each child view the switcher creates. Each child shows the same price
     * and monthly sales from bean, and the old price is always hidden. A rebind removes the two
     * children of the last bind first, since a ViewSwitcher holds at most two.
     */
    private void initSwitcher(ViewSwitcher mSwitcher, final GiftPackageDetailBean bean) {
        mSwitcher.removeAllViews();
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View view = LayoutInflater.from(context).inflate(R.layout.view_commodity_head_2, null);
                TextView mCurrentPrice = view.findViewById(R.id.tv_current_price);
                TextView mOldPrice = view.findViewById(R.id.tv_old_price);
                ImageView mLevelImg = view.findViewById(R.id.img_level);
                TextView mSaleNum = view.findViewById(R.id.tv_commodity_sale_num);
                mCurrentPrice.setText("￥" + bean.getPrice());
                mOldPrice.setVisibility(View.GONE);
                mSaleNum.setText("月销" + bean.getSales());
                return view;
            }
        });
    }

    /**
     * Wraps each image URL in a MyBannerBean for XBanner. urls must not be null, and an empty
     * list leaves the banner with no pages.
     */
    private void initBanner(XBanner mBanner, List<String> urls) {
        List<MyBannerBean> banners = new ArrayList<>();
        for (String url : urls) {
            banners.add(new MyBannerBean(url));
        }
        mBanner.setBannerData(banners);
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // model is one of the MyBannerBean objects passed to setBannerData above, so the
                // cast holds. Its URL passes through StringUtils.replaceStr before ImageUtils
                // loads it into the page view.
                ImageUtils.loadImage(context, StringUtils.replaceStr(((MyBannerBean) model).getImg()), (ImageView) view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one row per bean, so beans at even positions render as headers and beans at odd
        // positions render as descriptions.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type1 (1001), position 1 gives type3 (1003), and position 2 gives type1
        // again. The type depends only on parity, not on the bean's content.
        switch (position%2){
            case 0:
                return type1;
            case 1:
                return type3;
        }
        // Reached only for a negative position, where % yields -1.
        return super.getItemViewType(position);
    }

    /**
     * Kept apart from listener. The two setListener overloads differ only by argument type, so
     * passing a bare null needs a cast.
     */
    private showDialogListener dialogListener;

    public void setListener(showDialogListener dialogListener){
        this.dialogListener=dialogListener;
    }

    public interface showDialogListener{
        void showMyDialog(int position);
    }

    /**
     * height is the measured height in pixels, and type is the view type (type1 or type3) of the
     * row that was laid out.
     */
    public interface OnItemHeightListener {
        void setOnItemHeightListener(int height,int type);
    }


    /**
     * ButterKnife.bind fills these fields in the constructor, and the matching binding class
     * throws there if any id is missing from the item layout.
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
         * The same object as itemView; getView returns it so getMeasureHeight can observe the
         * whole header row.
         */
        private View view=null;

        public CDItem1Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view=itemView;
        }

        public View getView(){
            return view;
        }
    }

    /**
     * The listener is attached to the view's ViewTreeObserver and stays attached. It fires on
     * every later global layout of that tree and reports getMeasuredHeight each time. Nothing is
     * sent while listener is null.
     */
    public void getMeasureHeight(final View view, final int type){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (listener!=null){
                    Log.d("test", "onGlobalLayout: "+view.getMeasuredHeight());
                    listener.setOnItemHeightListener(view.getMeasuredHeight(),type);
                }
            }
        });
    }
    /**
     * Binds the comment list and the empty-state text through ButterKnife, and keeps itemView for
     * getView.
     */
    static class CDItem2Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.rxv_comment)
        XRecyclerView mCommentList;
        @BindView(R.id.tv_empty_view)
        TextView mEmptyView;

        private View view = null;

        public CDItem2Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view=itemView;
        }

        public View getView(){
            return view;
        }

    }

    /**
     * Holds only the WebView; onBindViewHolder configures and measures the WebView directly rather
     * than the whole row.
     */
    static class CDItem3Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.web_commodity_detail)
        WebView webCommodityDetail;

        public CDItem3Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Replaces any earlier height listener. Layout callbacks from rows that are already bound
     * report to the new listener, because they read the field when they fire.
     */
    public void setListener(OnItemHeightListener listener){
        this.listener=listener;
    }
}
