/*
 * Shows one row per shop group of an order being placed. Each row shows the shop name, postage,
 * item count, total price and an editable remark, and nests a list of the group's goods drawn by
 * PushOrderSubItemAdapter. Remark edits are written straight into the group's content, so the list
 * passed in carries the user's remarks. Each bind swaps the remark watcher and rebuilds the nested
 * list for the group now in that row.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.PushOrderBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class PushOrderGroupItemAdapter extends BaseAdapter<PushOrderBean.PushOrder> {

    private Context context;

    public PushOrderGroupItemAdapter(Context context, List<PushOrderBean.PushOrder> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_push_order_item_1, parent, false);
        return new PushOrderGroupItemHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item leaves the row unbound.
        if (this.list != null && this.list.get(position) != null) {
            PushOrderGroupItemHolder viewHolder = (PushOrderGroupItemHolder) holder;
            final PushOrderBean.PushOrder pushOrder = list.get(position);
            viewHolder.mShopName.setText(pushOrder.getShop_name());
            // Only a postage above zero is shown as an amount; zero or less shows 免邮.
            if(pushOrder.getPostage()>0){
                viewHolder.mCommodityPostage.setText("邮费 "+pushOrder.getPostage());
            }else {
                viewHolder.mCommodityPostage.setText("免邮");
            }
            // For a sum of 3 this shows "共3件 合计:", and the amount follows in its own view.
            viewHolder.mCommodityNum.setText("共"+pushOrder.getSum()+"件 合计:");
            // The price goes through StringUtils.exchangeStrFromDouble before the yen sign is
            // prefixed.
            viewHolder.mCommodityMoney.setText("￥"+ StringUtils.exchangeStrFromDouble(pushOrder.getXj_price()));
            // The watcher of the row's last group is removed first, so a recycled row shows and
            // edits only this group's remark.
            viewHolder.mInputRemark.removeTextChangedListener(viewHolder.mRemarkWatcher);
            viewHolder.mInputRemark.setText(pushOrder.getContent());
            // The watcher is stored in the holder so the next bind can detach it. Every change,
            // including clearing the box, is written into the group's content.
            viewHolder.mInputRemark.addTextChangedListener(viewHolder.mRemarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    pushOrder.setContent(s.toString());
                }
            });
            // The nested list gets a new layout manager and adapter each time, built on this
            // group's goods.
            initList(viewHolder.mPushOrderSubList, pushOrder.getGoods());
        }
    }

    private void initList(RecyclerView recyclerView, List<PushOrderBean.PushOrderCommodity> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PushOrderSubItemAdapter(context, list));
    }

    static
    class PushOrderGroupItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView mShopName;

        @BindView(R.id.rv_push_order_sub)
        RecyclerView mPushOrderSubList;

        @BindView(R.id.tv_commodity_postage)
        TextView mCommodityPostage;

        @BindView(R.id.et_input_remark)
        EditText mInputRemark;

        @BindView(R.id.tv_commodity_num)
        TextView mCommodityNum;

        @BindView(R.id.tv_commodity_money)
        TextView mCommodityMoney;

        /**
         * Null before the first bind; afterwards it is the watcher attached to mInputRemark.
         */
        TextWatcher mRemarkWatcher;

        public PushOrderGroupItemHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
