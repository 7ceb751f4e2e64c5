/*
 * Shows a single-choice list of refund reasons with a check box per row. The checked row is the
 * one whose index equals selectPosition, which the constructor sets and each tap replaces. Binding
 * writes that choice back into the selected flag of every bean it binds. A tap also reports the
 * index and reason title to the optional listener set through setListener.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.SelectReasonBean;
import com.evdato.xnj.R;

import java.util.List;

public class SelectRefundReasonAdapter extends BaseAdapter<SelectReasonBean> {

    private Context context;

    /**
     * The value -1 matches no index, so no row is checked until the constructor supplies a
     * position or a row is tapped.
     */
    private int selectPosition = -1;

    private selectRefundReasonListener listener;

    public SelectRefundReasonAdapter(Context context, List<SelectReasonBean> list, int selectPosition){
        this.context = context;
        this.list = list;
        this.selectPosition = selectPosition;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_select_refund_reason,parent,false);
        return new SelectReasonHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (list != null && list.get(position) != null){
            final SelectReasonHolder viewHolder = (SelectReasonHolder) holder;
            final SelectReasonBean bean = list.get(position);
            viewHolder.mReasonTitle.setText(bean.getReasonTitle());
                // Each bind recomputes the flag from selectPosition, so a bean's earlier selected
                // value is overwritten rather than read.
                if (position == selectPosition){
                    bean.setSelected(true);
                }else
                    bean.setSelected(false);

                viewHolder.mRefundReasonCB.setChecked(bean.isSelected());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPosition = position;
                    if (listener != null)
                        listener.selectRefundReason(position,bean.getReasonTitle());
                    // A full refresh makes the previously checked row rebind and clear. For
                    // example, with row 2 checked, tapping row 0 sets selectPosition to 0, and
                    // both rows then update.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setListener(selectRefundReasonListener listener) {
        this.listener = listener;
    }

    static class SelectReasonHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_reason_title)
        TextView mReasonTitle;
        @BindView(R.id.cb_refund_reason)
        CheckBox mRefundReasonCB;

        public SelectReasonHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface selectRefundReasonListener {
        void selectRefundReason(int position, String title);
    }
}
