/*
 * RecyclerView adapter that shows withdrawal records from the inherited list, one inflated
 * adapter_withdraw_record row per WithdrawRecordBean. Each row's TextViews are injected by
 * ButterKnife when its holder is created. Only the time and amount are filled in during binding.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.WithdrawRecordBean;
import com.evdato.xnj.R;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter {

    private Context context;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_withdraw_record,
                parent, false);
        return new WithdrawRecordHolder(rootView);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry leaves the recycled row unchanged.
        if (list == null || list.get(position) == null) {
            return;
        }
        WithdrawRecordHolder recordHolder = (WithdrawRecordHolder) holder;
        WithdrawRecordBean bean = (WithdrawRecordBean) list.get(position);

        recordHolder.mRecordTime.setText(bean.getTime());
        // setText has no overload for a plain number except int, which it treats as a string
        // resource id, so the amount is converted to text first.
        recordHolder.mRecordMoney.setText(String.valueOf(bean.getMoney()));
    }

    /**
     * The fields are package-private rather than private because the ViewBinding class in this
     * package assigns them directly.
     */
    static class WithdrawRecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_record_title)
        TextView mRecordTitle;
        @BindView(R.id.tv_record_time)
        TextView mRecordTime;
        @BindView(R.id.tv_record_money)
        TextView mRecordMoney;

        public WithdrawRecordHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView and fails at construction if any id
            // is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }

}
