/*
 * Binds favourite-goods beans to rows and keeps each row's selection in the bean's check flag, so
 * the selection survives recycling and rebinds. The owner turns selection mode on with setShowCB,
 * sets or clears every flag with setAllSelect, and learns of single checkbox taps through
 * onCommditySelectListener. Each of these paths ends in notifyDataSetChanged, which rebinds every
 * row from the beans.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Bean.CommodityCollectBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

/**
 * List of favourite goods. Each row has a selection checkbox that is shown only while showCB is
 * true; tapping a row opens the commodity.
 */
public class CommodityCollectAdapter extends BaseAdapter<CommodityCollectBean> {

    private Context context;
    /**
     * Off by default, so rows first bind with the checkbox hidden; only setShowCB changes it.
     */
    private boolean showCB = false;
    /**
     * Null until set; while it is null, checkbox taps leave the bean unchanged and do not rebind.
     */
    private onCommditySelectListener commditySelectListener;

    /**
     * The list is kept as given and read on every bind, so a caller that changes it in place must
     * then call a notify method.
     */
    public CommodityCollectAdapter(Context context, List<CommodityCollectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, as RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_commodity_collect, parent, false);
        return new CommodityCollectHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or null bean skips binding, so a recycled row keeps whatever it last showed,
        // listeners included.
        if (list != null && list.get(position) != null) {

            CommodityCollectHolder viewHolder = (CommodityCollectHolder) holder;
            final CommodityCollectBean commodityCollectBean = list.get(position);
            ImageUtils.loadRoundImage(context, StringUtils.replaceStr(commodityCollectBean.getGoods_img()), viewHolder.mCommodityImg);
            viewHolder.mCommodityName.setText(commodityCollectBean.getGoods_name());
            viewHolder.mCommodityPrice.setText("￥" + commodityCollectBean.getPrice());
            if (showCB) {
                viewHolder.mSelectCB.setVisibility(View.VISIBLE);
                // Set from the bean on every bind, because a recycled holder still shows the
                // previous row's checked state.
                viewHolder.mSelectCB.setChecked(commodityCollectBean.isCheck());
            } else {
                // GONE rather than INVISIBLE, so the checkbox takes no room outside selection
                // mode.
                viewHolder.mSelectCB.setVisibility(View.GONE);
            }

            // New listeners on each bind capture this row's final bean, replacing those of the row
            // the holder showed before.
            viewHolder.mSelectCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs after the flip, so it sees the new state, and then all
                    // rows rebind.
                    if (commditySelectListener != null) {
                        commodityCollectBean.setCheck(!commodityCollectBean.isCheck());
                        commditySelectListener.onCommditySelect();
                        notifyDataSetChanged();
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommodityDetailActivity.class);
                    // The goods id, not the collection record id, is passed as a string.
                    intent.putExtra(CommodityDetailActivity.COMMODITY_ID, String.valueOf(commodityCollectBean.getGoods_id()));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Rebinds every row so all checkboxes appear or hide together; the beans' check flags are kept
     * as they were.
     */
    public void setShowCB(boolean showCB) {
        this.showCB = showCB;
        notifyDataSetChanged();
    }

    /**
     * The selection listener is not called.
     */
    public void setAllSelect(boolean selectAll) {
        // The list and its elements must be non-null here, since each bean is written directly.
        for (CommodityCollectBean commodityCollect : list) {
            commodityCollect.setCheck(selectAll);
        }
        notifyDataSetChanged();
    }

    public void setCommditySelectListener(onCommditySelectListener commditySelectListener) {
        this.commditySelectListener = commditySelectListener;
    }

    /**
     * Carries no data, so a receiver that needs the selection must read it from the beans.
     */
    public interface onCommditySelectListener {
        void onCommditySelect();
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once per holder
     * instead of on each bind.
     */
    static class CommodityCollectHolder extends RecyclerView.ViewHolder {

        private CheckBox mSelectCB;
        private ImageView mCommodityImg;
        private TextView mCommodityName;
        private TextView mCommodityPrice;

        CommodityCollectHolder(@NonNull View itemView) {
            super(itemView);
            mSelectCB = itemView.findViewById(R.id.cb_all_select);
            mCommodityImg = itemView.findViewById(R.id.img_commodity);
            mCommodityName = itemView.findViewById(R.id.tv_commodity_name);
            mCommodityPrice = itemView.findViewById(R.id.tv_commodity_price);
        }
    }
}
