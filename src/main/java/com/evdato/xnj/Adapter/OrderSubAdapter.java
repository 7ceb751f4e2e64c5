/*
 * Shows the goods of one order as rows inside an OrderAdapter row, each with image, name, size,
 * price and quantity. OrderAdapter creates one of these for every order row it binds. It also sets
 * a listener that turns a row tap into its details action. Each tap reports the item's order id
 * and goods id.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.MineOrderBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class OrderSubAdapter extends BaseAdapter<MineOrderBean.Order> {

    private Context context;
    /**
     * May stay null, in which case taps do nothing. It is read at click time, so it can be set
     * after rows are bound.
     */
    private onClickOrderListener listener;

    public OrderSubAdapter(Context context, List<MineOrderBean.Order> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_sub_order, parent, false);
        return new OrderSubHolder(view);
    }

    @Override
    void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry leaves the recycled row showing its previous item.
        if (list != null && list.get(position) != null) {
            OrderSubHolder subHolder = (OrderSubHolder) holder;
            final MineOrderBean.Order order = list.get(position);
            // The goods image URL goes through StringUtils.replaceStr and is then handed to
            // ImageUtils.loadRoundImage with the row's image view.
            ImageUtils.loadRoundImage(context, StringUtils.replaceStr(order.getGoods_img()), subHolder.mCommodityImg);
            subHolder.mCommodityName.setText(order.getGoods_name());
            subHolder.mCommoditySubName.setText(order.getGoods_size());
            // An empty price clears the text. Example: "12.00" shows as "￥ 12.00", with a space,
            // unlike the parent row.
            if (!TextUtils.isEmpty(order.getPrice())) {
                subHolder.mCommodityMoney.setText("￥ " + order.getPrice());
            } else {
                subHolder.mCommodityMoney.setText("");
            }

            // Example: goods_num 2 shows "×2".
            subHolder.mCommodityNum.setText("×" + order.getGoods_num());

            // Replacing the handler on each bind ties the tap to the item last bound to this row.
            subHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickOrder(order.getOrder_id(), order.getGoods_id());
                    }
                }
            });
        }
    }

    static class OrderSubHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_commodity)
        ImageView mCommodityImg;
        @BindView(R.id.tv_commodity_name)
        TextView mCommodityName;
        @BindView(R.id.tv_commodity_sub_name)
        TextView mCommoditySubName;
        @BindView(R.id.tv_commodity_money)
        TextView mCommodityMoney;
        @BindView(R.id.tv_commodity_num)
        TextView mCommodityNum;

        public OrderSubHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setListener(onClickOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Callers receive both ids. OrderAdapter uses only order_id.
     */
    public interface onClickOrderListener {
        void onClickOrder(long order_id, long goods_id);
    }
}
