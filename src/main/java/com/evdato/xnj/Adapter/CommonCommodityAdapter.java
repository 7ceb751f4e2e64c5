/*
 * Shows CommodityBean products as cards in a RecyclerView, each with a rounded image, a name and a
 * current price. The type given at construction picks the extra fields and where a tap leads. For
 * type 2 a card also shows a member-level badge based on the stored VIP level, a struck-through
 * old price, monthly sales and stock, and a tap opens CommodityDetailActivity. For type 1 a tap
 * opens GiftCommodityDetailActivity instead. Any other type shows only the base fields and ignores
 * taps. Both detail screens receive the product id as the string extra "commodity_id".
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Activity.GiftCommodityDetailActivity;
import com.evdato.xnj.Bean.CommodityBean;
import com.evdato.xnj.Constants;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.SharePreferenceUtil;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class CommonCommodityAdapter extends BaseAdapter<CommodityBean> {

    private Context context;
    /**
     * The default of 0 is always overwritten by the constructor.
     */
    private int type = 0;

    public CommonCommodityAdapter(Context context, List<CommodityBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_common_commodity, viewGroup, false);
        return new CommonCommodityHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are skipped, but the position must lie within the list or get throws.
        if (list != null && list.get(position) != null) {
            CommonCommodityHolder commodityHolder = (CommonCommodityHolder) holder;
            CommodityBean commodityBean = list.get(position);
            // The image address goes through StringUtils.replaceStr before it is loaded into the
            // rounded image view.
            ImageUtils.loadRoundImage(context, StringUtils.replaceStr(commodityBean.getImg()), commodityHolder.mCommodityImg);
            if (type == 2) {
                // The stored VIP level is used as an index into Constants.memberLevel, so it must
                // be less than that array's length or the lookup throws.
                int vip = SharePreferenceUtil.getVip(context);
                commodityHolder.mLevelImg.setImageResource(Constants.memberLevel[vip]);
                // When the old price is empty the text is cleared, so a reused card does not keep
                // the previous product's old price.
                if (! TextUtils.isEmpty(commodityBean.getOld_price())) {
                    commodityHolder.mOldPrice.setText("￥" + StringUtils.exchangeStr(commodityBean.getOld_price()));
                } else {
                    commodityHolder.mOldPrice.setText("");
                }
                // The strike-through is applied even when there is no old price, which marks that
                // field as a superseded price.
                commodityHolder.mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // For example, sales of 30 show "月销30笔", and a stock of 5 shows "库存5".
                if (! TextUtils.isEmpty(String.valueOf(commodityBean.getSales()))) {
                    commodityHolder.mSaleNum.setText("月销"+commodityBean.getSales()+"笔");
                }
                if (! TextUtils.isEmpty(String.valueOf(commodityBean.getStock()))) {
                    commodityHolder.mLastNum.setText("库存"+commodityBean.getStock());
                }
            }
            // The name and current price are set for every type, after the type 2 fields.
            commodityHolder.mCommodityName.setText(commodityBean.getGoods_name());
            // The current price goes through the same StringUtils.exchangeStr formatting as the
            // old price, so the two read alike.
            commodityHolder.mCurrentPrice.setText("￥"+StringUtils.exchangeStr(commodityBean.getPrice()));
            // The listener is replaced on every bind, so the captured bean always matches the
            // product now shown in this row.
            commodityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 2) {
                        Intent intent = new Intent(context, CommodityDetailActivity.class);
                        // The id is sent as a String, so the detail screen has to read it as a
                        // string extra, not a number.
                        intent.putExtra("commodity_id", String.valueOf(commodityBean.getId()));
                        context.startActivity(intent);
                    } else if (type == 1) {
                        Intent intent = new Intent(context, GiftCommodityDetailActivity.class);
                        intent.putExtra("commodity_id", String.valueOf(commodityBean.getId()));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Caches the card's views once per inflated item; the level, sales and stock views are only
     * filled in type 2.
     */
    public class CommonCommodityHolder extends RecyclerView.ViewHolder {

        private ImageView mCommodityImg;
        private TextView mCommodityName;
        private TextView mCurrentPrice;
        private TextView mOldPrice;
        private ImageView mLevelImg;
        private TextView mSaleNum;
        private TextView mLastNum;

        public CommonCommodityHolder(@NonNull View itemView) {
            super(itemView);
            mCommodityImg = itemView.findViewById(R.id.img_commodity);
            mCommodityName = itemView.findViewById(R.id.tv_commodity_name);
            mCurrentPrice = itemView.findViewById(R.id.tv_current_price);
            mOldPrice = itemView.findViewById(R.id.tv_old_price);
            mLevelImg = itemView.findViewById(R.id.img_level);
            mSaleNum = itemView.findViewById(R.id.tv_commodity_sale_num);
            mLastNum = itemView.findViewById(R.id.tv_commodity_last_num);
        }
    }
}
