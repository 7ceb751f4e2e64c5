/*
 * Lists flash-sale goods. Each row shows a PanicCommodityBean's image, name, optional description
 * with a clock icon, a sales progress bar, the current and old price, and a buy button whose look
 * follows stock and sale state. setItemViewHolder inflates a row, and the holder finds its views
 * once. onBindItemViewHolder then refills those views on every bind. Tapping a row opens
 * CommodityDetailActivity with the item's id.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Bean.PanicCommodityBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class RushCommodityAdapter extends BaseAdapter<PanicCommodityBean> {
    private Context context;

    public RushCommodityAdapter(Context context, List<PanicCommodityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_rush_commodity, parent, false);
        return new RushCommodityHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item returns before any view is touched.
        if (list == null || list.get(position) == null) {
            return;
        }
        RushCommodityHolder rushCommodityHolder = (RushCommodityHolder) holder;
        PanicCommodityBean bean = list.get(position);
        // The image address goes through StringUtils.replaceStr before loading, and both prices
        // below go through StringUtils.exchangeStr before the yuan sign is added.
        ImageUtils.loadImage(context, StringUtils.replaceStr(bean.getImg()), rushCommodityHolder.mCommodityImg);
        rushCommodityHolder.mCommodityName.setText(bean.getGoods_name());
        // The clock icon shows only when a description exists. GONE also removes the space it
        // would take in the layout.
        if (TextUtils.isEmpty(bean.getDescribe())) {
            rushCommodityHolder.mClockImg.setVisibility(View.GONE);
        } else {
            rushCommodityHolder.mClockImg.setVisibility(View.VISIBLE);
        }
        rushCommodityHolder.mCommoditySubName.setText(bean.getDescribe());

        // Stock sets the bar's maximum and the robbed count sets its fill, so stock 100 with 30
        // robbed draws the bar 30 percent full. surplusNum is read from the bean and is not worked
        // out from the other two.
        int totalNum = bean.getStock();
        int saleNum = bean.getRobbed();
        int surplusNum = bean.getSurplus();
        rushCommodityHolder.mSaleProgress.setMax(totalNum);
        // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
        // devices get the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rushCommodityHolder.mSaleProgress.setProgress(saleNum, true);
        } else {
            rushCommodityHolder.mSaleProgress.setProgress(saleNum);
        }
        rushCommodityHolder.mCommoditySaleNum.setText("已购" + bean.getRobbed());
        rushCommodityHolder.mCommodityLastNum.setText("还剩" + bean.getSurplus());

        rushCommodityHolder.mCommoditySalePrice.setText("￥ " + StringUtils.exchangeStr(bean.getPrice()));
        // An empty old price clears the field, so a recycled row shows none. Its strike-through is
        // applied once in the holder.
        if (!TextUtils.isEmpty(bean.getOld_price())) {
            rushCommodityHolder.mCommodityOldPrice.setText("￥ " + StringUtils.exchangeStr(bean.getOld_price()));
        } else {
            rushCommodityHolder.mCommodityOldPrice.setText("");
        }

        // Sold out takes priority: surplus 0 shows the grey 已抢光 button whatever is_qg holds.
        // Otherwise, is_qg "1" shows 立即抢购 and "0" shows 即将开抢, both on the red background.
        if (surplusNum == 0) {
            rushCommodityHolder.mRushBuyButton.setBackgroundResource(R.drawable.bg_button_unselected_1);
            rushCommodityHolder.mRushBuyButton.setText("已抢光");
        } else if(bean.getIs_qg().equals("1")){
            rushCommodityHolder.mRushBuyButton.setBackgroundResource(R.drawable.bg_round_button_red);
            rushCommodityHolder.mRushBuyButton.setText("立即抢购");
        }else if(bean.getIs_qg().equals("0")){
            rushCommodityHolder.mRushBuyButton.setBackgroundResource(R.drawable.bg_round_button_red);
            rushCommodityHolder.mRushBuyButton.setText("即将开抢");
        }

        // Each bind sets a new listener that captures this row's bean, so a recycled row opens the
        // item it shows now.
        rushCommodityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                // The id is passed as a String under the key commodity_id, the same key
                // SearchCommodityAdapter uses.
                intent.putExtra("commodity_id", String.valueOf(bean.getId()));
                context.startActivity(intent);
            }
        });

    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     * Its views are found once here and reused on every bind.
     */
    public class RushCommodityHolder extends RecyclerView.ViewHolder {
        private ImageView mCommodityImg,mClockImg;
        private TextView mCommodityName;
        private TextView mCommoditySubName;
        private ProgressBar mSaleProgress;
        private TextView mCommoditySaleNum;
        private TextView mCommoditySalePrice;
        private TextView mCommodityOldPrice;
        private Button mRushBuyButton;
        private TextView mCommodityLastNum;

        public RushCommodityHolder(@NonNull View itemView) {
            super(itemView);
            mCommodityImg = itemView.findViewById(R.id.img_rush_commodity);
            mCommodityName = itemView.findViewById(R.id.tv_commodity_name);
            mCommoditySubName = itemView.findViewById(R.id.tv_commodity_sub_name);
            mCommoditySaleNum = itemView.findViewById(R.id.tv_commodity_sale_num);
            mSaleProgress = itemView.findViewById(R.id.progress_sale_num);
            mCommoditySalePrice = itemView.findViewById(R.id.tv_commodity_price);
            mCommodityOldPrice = itemView.findViewById(R.id.tv_old_price);
            mRushBuyButton = itemView.findViewById(R.id.bt_rush_sale);
            mCommodityLastNum = itemView.findViewById(R.id.tv_commodity_last_num);
            // setFlags sets the paint's whole flag set to strike-through only, rather than adding
            // strike-through to the flags already there.
            mCommodityOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mClockImg = itemView.findViewById(R.id.img_clock);
        }
    }
}
