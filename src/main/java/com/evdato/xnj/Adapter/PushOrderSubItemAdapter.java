/*
 * Shows one read-only row per product inside a shop group, filled from the list given by
 * PushOrderGroupItemAdapter. Each row shows the product's image, price, name, size and quantity,
 * and nothing in the row writes back to the item.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.PushOrderBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class PushOrderSubItemAdapter extends BaseAdapter<PushOrderBean.PushOrderCommodity> {

    private Context context;

    public PushOrderSubItemAdapter(Context context, List<PushOrderBean.PushOrderCommodity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_push_order_item_2, parent, false);
        return new PushOrderSubItemHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item leaves the row unbound.
        if (this.list != null && this.list.get(position) != null) {
            PushOrderSubItemHolder viewHolder = (PushOrderSubItemHolder) holder;
            PushOrderBean.PushOrderCommodity pushOrderCommodity = list.get(position);
            // ImageUtils loads the product image into the row's image view.
            ImageUtils.loadImage(context,pushOrderCommodity.getGoods_img(),viewHolder.mCommodityImg);
            // The price goes through StringUtils.exchangeStrFromDouble, and a yen sign is put in
            // front of it.
            viewHolder.mCommodityMoney.setText("￥"+ StringUtils.exchangeStrFromDouble(pushOrderCommodity.getPrice()));
            viewHolder.mCommodityName.setText(pushOrderCommodity.getGoods_name());
            viewHolder.mCommoditySize.setText(pushOrderCommodity.getGoods_size());
            // The quantity is shown as "X" followed by the number, so 2 becomes "X2".
            viewHolder.mCommodityNum.setText("X"+pushOrderCommodity.getNum());
        }
    }

    /**
     * Its fields are filled by the generated ViewBinding class during ButterKnife.bind.
     */
    static
    class PushOrderSubItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_commodity)
        ImageView mCommodityImg;

        @BindView(R.id.tv_commodity_name)
        TextView mCommodityName;

        @BindView(R.id.tv_commodity_money)
        TextView mCommodityMoney;

        @BindView(R.id.tv_commodity_size)
        TextView mCommoditySize;

        @BindView(R.id.tv_commodity_num)
        TextView mCommodityNum;

        public PushOrderSubItemHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
