package com.evdato.xnj.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Bean.CommodityDetailBean;
import com.evdato.xnj.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * Spec selection of a commodity: one row per spec group (attr_name) with its values as labels.
 * At most one value per group is chosen; tapping the chosen value again clears it.
 * <p>
 * A label's position is its index counted over all labels, group by group: with groups
 * [red, blue] and [S, M, L], "blue" is 1 and "M" is 3. The constructor's selectPosition chooses
 * that label when the list opens (a position past the last label chooses none).
 */
public class CommoditySelectAdapter extends BaseAdapter<CommodityDetailBean.CommoditySubValue> {

    private Context context;

    /**
     * Chosen value index per group, -1 for none.
     */
    private int[] chosen;

    private labelClickListener labelClickListener;

    public CommoditySelectAdapter(Context context, List<CommodityDetailBean.CommoditySubValue> list, int selectPosition) {
        this.context = context;
        this.list = list;
        chosen = new int[list.size()];
        int offset = 0;
        for (int i = 0; i < list.size(); i++) {
            int size = valueCount(i);
            chosen[i] = selectPosition >= offset && selectPosition < offset + size ? selectPosition - offset : -1;
            offset += size;
        }
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_commodity_select, parent, false);
        return new CommoditySelectHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommoditySelectHolder selectHolder = (CommoditySelectHolder) holder;
        final CommodityDetailBean.CommoditySubValue subValue = list.get(position);
        selectHolder.mTitle.setText(subValue.getAttr_name());

        // Labels are rebuilt on every bind, as holders are recycled.
        selectHolder.mValueView.removeAllViews();
        int paddingH = context.getResources().getDimensionPixelSize(R.dimen.select_label_padding_h);
        int paddingV = context.getResources().getDimensionPixelSize(R.dimen.select_label_padding_v);
        int space = context.getResources().getDimensionPixelSize(R.dimen.select_label_space);
        for (int i = 0; i < valueCount(position); i++) {
            final int valueIndex = i;
            final CommodityDetailBean.CommodityThirdValue value = subValue.getVal().get(i);
            TextView label = new TextView(context);
            label.setText(value.getAttr_value());
            label.setGravity(Gravity.CENTER);
            label.setPadding(paddingH, paddingV, paddingH, paddingV);
            if (chosen[position] == i) {
                label.setBackgroundResource(R.drawable.bg_hot_red_label);
                label.setTextColor(Color.parseColor("#F10D3B"));
            } else {
                label.setBackgroundResource(R.drawable.bg_hot_label);
                label.setTextColor(Color.parseColor("#4D4D4D"));
            }
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChoose = chosen[position] != valueIndex;
                    chosen[position] = isChoose ? valueIndex : -1;
                    notifyItemChanged(position);
                    if (labelClickListener != null) {
                        // The position reported is the label now chosen, or -1 when the tap
                        // cleared it, so handing it back to a new adapter shows the same choice.
                        labelClickListener.labelClick(subValue.getAttr_name(), (int) subValue.getKey_id(), value,
                                isChoose, isChoose ? labelPosition(position, valueIndex) : -1);
                    }
                }
            });
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, space, space);
            selectHolder.mValueView.addView(label, params);
        }
    }

    private int valueCount(int groupPosition) {
        List<CommodityDetailBean.CommodityThirdValue> values = list.get(groupPosition).getVal();
        return values == null ? 0 : values.size();
    }

    private int labelPosition(int groupPosition, int valueIndex) {
        int offset = 0;
        for (int i = 0; i < groupPosition; i++) {
            offset += valueCount(i);
        }
        return offset + valueIndex;
    }

    public void setLabelClickListener(labelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    /**
     * title is the group's attr_name and keyId its key_id; value is the tapped value; isChoose
     * tells whether it is now chosen (false: the tap cleared it).
     */
    public interface labelClickListener {
        void labelClick(String title, int keyId, CommodityDetailBean.CommodityThirdValue value, boolean isChoose, int position);
    }

    static class CommoditySelectHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private FlexboxLayout mValueView;

        CommoditySelectHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_select_title);
            mValueView = itemView.findViewById(R.id.flex_select_value);
        }
    }
}
