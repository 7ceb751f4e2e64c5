/*
 * Lists the goods in a ShopCarBean as rows, each with a rounded image, a name, a size text and a
 * delete link. The adapter removes nothing itself. A tap on delete passes the item's id to the
 * listener set through setListener, and the caller decides what happens next. ButterKnife binds
 * the holder's views when the holder is built.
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

import com.evdato.xnj.Bean.ShopCarBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class SXCommodityAdapter extends BaseAdapter<ShopCarBean.ShopCarCommodity> {
    private Context context;

    /**
     * The host implements this callback to learn which goods id the user asked to delete.
     */
    public interface onDelSingleSXCommodityListener {
        public void delSingleSXCommodity(long goods_id);
    }

    /**
     * Null until setListener is called; taps on delete before then do nothing.
     */
    private onDelSingleSXCommodityListener listener;

    public SXCommodityAdapter(Context context, List<ShopCarBean.ShopCarCommodity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_xs_commodity, parent, false);
        return new SXCommodityHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item returns before any view is touched.
        if (list == null || list.get(position) == null) {
            return;
        }

        SXCommodityHolder sxCommodityHolder = (SXCommodityHolder) holder;
        final ShopCarBean.ShopCarCommodity commodity = list.get(position);
        ImageUtils.loadRoundImage(context, StringUtils.replaceStr(commodity.getGoods_img()), sxCommodityHolder.imgCommodity);
        sxCommodityHolder.tvCommodityName.setText(commodity.getGoods_name());
        sxCommodityHolder.tvCommoditySubName.setText(commodity.getGoods_size());
        // Each bind replaces the handler with one that captures this row's commodity, so a
        // recycled row reports the id of the item it shows now.
        sxCommodityHolder.tvDeleteCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delSingleSXCommodity(commodity.getId());
                }
            }
        });
    }

    /**
     * Safe to call even after rows are bound, because each click handler reads this field when
     * tapped, not when bound.
     */
    public void setListener(onDelSingleSXCommodityListener listener) {
        this.listener = listener;
    }

    static class SXCommodityHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_commodity)
        ImageView imgCommodity;
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(R.id.tv_commodity_sub_name)
        TextView tvCommoditySubName;
        @BindView(R.id.tv_delete_commodity)
        TextView tvDeleteCommodity;

        public SXCommodityHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
