/*
 * Shows IntegralDetailBean records in a RecyclerView, each row holding a title, a date and a
 * signed amount. BaseAdapter calls setItemViewHolder to inflate a row and onBindItemViewHolder to
 * fill it, and ButterKnife fills the holder's fields through the generated binding class. Each
 * record's type picks either a credit style or a debit style for its row.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.IntegralDetailBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter<IntegralDetailBean> {

    /**
     * Used only to obtain a LayoutInflater for new rows.
     */
    private Context context;

    public IntegralDetailAdapter(Context context, List<IntegralDetailBean> list) {
        this.context = context;
        // The caller's list is stored by reference in the inherited field, so later changes to it
        // appear the next time rows are bound.
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching the view to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_integral_detail, parent, false);
        return new IntegralDetailHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry returns early and leaves the holder's views as they were.
        if (list == null || list.get(position) == null)return;
        IntegralDetailHolder integralDetailHolder = (IntegralDetailHolder) holder;
        IntegralDetailBean bean = list.get(position);
        integralDetailHolder.mIntegralTime.setText(bean.getDate());
        // Only type 1 gets the first fixed title, the #F10D3B colour and a "+" prefix. Every other
        // value, including 0 or a negative number, gets the second title, #333333 and "-". Both
        // branches set the title, colour and text, so a recycled holder never keeps the other
        // branch's style.
        if (bean.getType() == 1) {
            integralDetailHolder.mIntegralTitle.setText("购物送积分");
            integralDetailHolder.mIntegralMoney.setTextColor(Color.parseColor("#F10D3B"));
            integralDetailHolder.mIntegralMoney.setText("+" + StringUtils.exchangeStrFromDouble(bean.getIntegral()));
        } else {
            integralDetailHolder.mIntegralTitle.setText("退款减积分");
            integralDetailHolder.mIntegralMoney.setTextColor(Color.parseColor("#333333"));
            integralDetailHolder.mIntegralMoney.setText("-" + StringUtils.exchangeStrFromDouble(bean.getIntegral()));
        }
    }

    static class IntegralDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_integral_title)
        TextView mIntegralTitle;
        @BindView(R.id.tv_integral_time)
        TextView mIntegralTime;
        @BindView(R.id.tv_integral_money)
        TextView mIntegralMoney;
        public IntegralDetailHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind uses the generated
            // IntegralDetailAdapter$IntegralDetailHolder_ViewBinding to fill the three @BindView
            // fields from itemView. That class assigns them directly, so the fields must not be
            // private.
            ButterKnife.bind(this, itemView);
        }
    }
}
