/*
 * Shows one row per sale time slot and picks each row's status text by comparing the current hour
 * from TimeUtils with the slot's start and end hours. The highlight is driven by selectedPosition,
 * which click handlers and setSelectedPosition share. While it is -1, every slot running at the
 * current hour is highlighted. After a tap or a call to setSelectedPosition, only the row at that
 * position is highlighted. A tap first reports the slot's start hour to the listener, then stores
 * the position and rebinds every row so the old highlight is cleared.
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

import com.evdato.xnj.Bean.PanicTimeBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.TimeUtils;

import java.util.List;

public class PanicTimeAdapter extends BaseAdapter<PanicTimeBean> {

    private Context context;

    /**
     * -1 means nothing has been chosen yet, so the highlight follows the clock instead of a stored
     * position.
     */
    private int selectedPosition = -1;

    boolean isGetCurrentTime = false;

    /**
     * Optional; while it is null, taps still move the highlight but report nothing.
     */
    private changePanicTimeListener listener;

    public PanicTimeAdapter(Context context, List<PanicTimeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_panic_time,parent,false);
        return new PanicViewHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null list or a null item skips binding, and the row keeps whatever its views already
        // held.
        if (this.list != null && this.list.get(position) != null) {
            PanicViewHolder panicViewHolder = (PanicViewHolder) holder;
            final PanicTimeBean bean = list.get(position);
            panicViewHolder.mTimeTitle.setText(bean.getName());
            // Example: for a slot with start 10 and end 12, hour 11 gives 抢购中, hour 13 gives 已结束
            // and hour 9 gives 预热中; with end -1, any hour from 10 on gives 抢购中.
            int hour = TimeUtils.getHour();
            // A slot runs from its start up to its end (-1: no end); an earlier slot has ended.
            if (hour>=bean.getStart_time()&&(hour<bean.getEnd_time()||bean.getEnd_time()==-1)){
                panicViewHolder.mTimeStatus.setText("抢购中");
            }else if (hour>=bean.getStart_time()){
                panicViewHolder.mTimeStatus.setText("已结束");
            }else {
                panicViewHolder.mTimeStatus.setText("预热中");
            }
            // The test here is the same as the 抢购中 test, so overlapping running slots can all be
            // highlighted, and between slots no row is.
            if(selectedPosition==-1){
                if ((hour>=bean.getStart_time()&&hour<bean.getEnd_time())||(hour>=bean.getStart_time()&&bean.getEnd_time()==-1)){
                    setTimeStatus(panicViewHolder,true);
                }else {
                    setTimeStatus(panicViewHolder,false);
                }
            }else {
                if (selectedPosition == position){
                    setTimeStatus(panicViewHolder,true);
                }else {
                    setTimeStatus(panicViewHolder,false);
                }
            }
            // The position captured at bind time is stored on tap, and notifyDataSetChanged
            // rebinds all rows so exactly the tapped row turns red.
            panicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.changePanicTime(bean.getStart_time());
                    }
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public changePanicTimeListener getListener() {
        return listener;
    }

    public void setListener(changePanicTimeListener listener) {
        this.listener = listener;
    }

    /**
     * Passing -1 returns the highlight to the clock-based rule; any other value highlights only
     * that row.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;

        notifyDataSetChanged();
    }

    /**
     * Both branches set the title colour, the status colour and the indicator's visibility, so a
     * recycled row never keeps the look of its previous slot.
     */
    void setTimeStatus(PanicViewHolder holder, boolean isChosen) {
        if (isChosen) {
            holder.mTimeTitle.setTextColor(Color.parseColor("#F10D3B"));
            holder.mTimeStatus.setTextColor(Color.parseColor("#F10D3B"));
            holder.panicView.setVisibility(View.VISIBLE);
        } else {
            holder.mTimeTitle.setTextColor(Color.parseColor("#2D2D2D"));
            holder.mTimeStatus.setTextColor(Color.parseColor("#2D2D2D"));
            holder.panicView.setVisibility(View.GONE);
        }
    }

    public class PanicViewHolder extends RecyclerView.ViewHolder {
        private TextView mTimeTitle;
        private TextView mTimeStatus;

        private View panicView;

        public PanicViewHolder(@NonNull View itemView) {
            super(itemView);
            mTimeTitle = itemView.findViewById(R.id.tv_title_time);
            mTimeStatus = itemView.findViewById(R.id.tv_time_status);
            panicView = itemView.findViewById(R.id.view_panic_time);
        }
    }

    /**
     * Receives the start hour of the tapped slot, not its position.
     */
    public interface changePanicTimeListener {
        void changePanicTime(int startHour);
    }
}
