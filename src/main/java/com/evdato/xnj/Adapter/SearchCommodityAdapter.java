/*
 * Shows search results as commodity rows built from CommodityBean. Each row has an image, name,
 * description, a wrapping row of red labels, price and old price, monthly sales and stock.
 * onBindItemViewHolder fills the holder's views and hands the label row to addHotLabel, which
 * rebuilds that FlexboxLayout from scratch on each bind. Tapping a row starts
 * CommodityDetailActivity with the item's id as a string extra.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.ScreenUtil;

import java.util.List;

public class SearchCommodityAdapter extends BaseAdapter<CommodityBean> {

    private Context context;

    public SearchCommodityAdapter(Context context, List<CommodityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_search_commodity, parent, false);
        return new SearchCommodityHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item returns before any view is touched.
        if (list == null || list.get(position) == null) {
            return;
        }

        SearchCommodityHolder searchCommodityHolder = (SearchCommodityHolder) holder;
        final CommodityBean commodityBean = list.get(position);
        // The image address is loaded as given, with no StringUtils step before it.
        ImageUtils.loadImage(context, commodityBean.getImg(), searchCommodityHolder.mCommodityImg);

        searchCommodityHolder.mCommodityName.setText(commodityBean.getGoods_name());

        // An empty description, label list or old price clears its view, so a recycled row shows
        // nothing of the item it showed before.
        if (!TextUtils.isEmpty(commodityBean.getDescribe())) {
            searchCommodityHolder.mCommoditySubName.setText(commodityBean.getDescribe());
        } else {
            searchCommodityHolder.mCommoditySubName.setText("");
        }

        if (commodityBean.getBq() != null && commodityBean.getBq().size() > 0) {
            addHotLabel(commodityBean.getBq(), searchCommodityHolder.mLabelFlex);
        } else {
            searchCommodityHolder.mLabelFlex.removeAllViews();
        }

        // The price and old price are concatenated as the bean returns them, with no formatting
        // step.
        searchCommodityHolder.mCommodityPrice.setText("￥ " + commodityBean.getPrice());
        if (!TextUtils.isEmpty(commodityBean.getOld_price())) {
            searchCommodityHolder.mCommodityOldPrice.setText("￥ " + commodityBean.getOld_price());
        } else {
            searchCommodityHolder.mCommodityOldPrice.setText("");
        }
        // For example, sales 12 and surplus 40 show 月销12笔 and 库存40.
        searchCommodityHolder.mCommoditySaleNum.setText("月销" + commodityBean.getSales() + "笔");
        searchCommodityHolder.mCommodityLastNum.setText("库存" + commodityBean.getSurplus());
        // Each bind sets a new listener that captures this row's bean, so a recycled row opens the
        // item it shows now.
        searchCommodityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                intent.putExtra("commodity_id", String.valueOf(commodityBean.getId()));
                context.startActivity(intent);
            }
        });

    }

    // 添加标签到热门单品
    private void addHotLabel(List<String> labels, FlexboxLayout mLabelFlex) {
        // Clearing first stops labels from piling up when a recycled row is rebound. A bean with
        // two labels shows two, however often the row is rebound.
        mLabelFlex.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // Each label is built in code: red text on the label drawable, centred, with padding
            // of 14 and 8 raw pixels rather than dp.
            TextView mLabelTv = new TextView(context);
            mLabelTv.setText(labels.get(i));
            mLabelTv.setBackground(context.getResources().getDrawable(R.drawable.bg_hot_red_label));
            mLabelTv.setTextColor(Color.parseColor("#F10D3B"));
            mLabelTv.setGravity(Gravity.CENTER);
            mLabelTv.setPadding(14, 8, 14, 8);
            // The view must be added first. A new TextView has no LayoutParams, and addView gives
            // it the FlexboxLayout's defaults, so the instanceof check below can match.
            mLabelFlex.addView(mLabelTv);

            ViewGroup.LayoutParams layoutParams = mLabelTv.getLayoutParams();
            // The minimum height is 16 dp, turned into pixels by ScreenUtil. The margins, 5 on the
            // right and 10 below, are raw pixels.
            if (layoutParams instanceof FlexboxLayout.LayoutParams){
                ((FlexboxLayout.LayoutParams) layoutParams).setMinHeight(ScreenUtil.dp2px(context,16));
                ((FlexboxLayout.LayoutParams) layoutParams).setMargins(0,0,5,10);
            }
        }
    }

    /**
     * Finds each of its views once by id. An inner class, so each holder keeps a reference to its
     * adapter.
     */
    class SearchCommodityHolder extends RecyclerView.ViewHolder {

        private ImageView mCommodityImg;
        private TextView mCommodityName;
        private TextView mCommoditySubName;
        private FlexboxLayout mLabelFlex;
        private TextView mCommodityPrice;
        private TextView mCommodityOldPrice;
        private TextView mCommoditySaleNum;
        private TextView mCommodityLastNum;
        private ImageView mAddShopCar;

        public SearchCommodityHolder(@NonNull View itemView) {
            super(itemView);
            mCommodityImg = itemView.findViewById(R.id.img_commodity);
            mCommodityName = itemView.findViewById(R.id.tv_commodity_name);
            mCommoditySubName = itemView.findViewById(R.id.tv_commodity_sub_name);
            mLabelFlex = itemView.findViewById(R.id.flex_label);
            mCommodityPrice = itemView.findViewById(R.id.tv_commodity_price);
            mCommodityOldPrice = itemView.findViewById(R.id.tv_commodity_old_price);
            mCommoditySaleNum = itemView.findViewById(R.id.tv_commodity_sale_num);
            mCommodityLastNum = itemView.findViewById(R.id.tv_commodity_last_num);
            mAddShopCar = itemView.findViewById(R.id.img_add_shop_car);

        }
    }
}
