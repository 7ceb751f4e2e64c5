/*
 * Shows LogisticsSubMessage entries in a RecyclerView as a timeline that reads the list backwards,
 * so the last list entry appears at the top. The top row gets its own icon and text colour and
 * hides mFirstLogisticsView, and the bottom row hides mLogisticsView. setItemViewHolder inflates
 * each row, and onBindItemViewHolder maps the adapter position to a reversed list index.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.LogisticsMessageBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;

import java.util.List;

public class LogisticsMessageAdapter extends BaseAdapter<LogisticsMessageBean.LogisticsSubMessage> {

    private Context context;

    public LogisticsMessageAdapter(Context context, List<LogisticsMessageBean.LogisticsSubMessage> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_logistics, parent, false);
        return new LogisticsHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same reversed index as below is checked here. With 4 entries, position 0 reads index
        // 3 and position 3 reads index 0.
        if (list == null || list.get(list.size() - 1 - position) == null) return;
        LogisticsHolder logisticsHolder = (LogisticsHolder) holder;
        // items are shown in reverse list order
        LogisticsMessageBean.LogisticsSubMessage logisticsSubMessage = list.get(list.size() - 1 - position);
        // Position 0 is the top row, showing the final list entry, so only it gets
        // ic_logistics_location, the #6FB22F colour and a hidden mFirstLogisticsView. Each branch
        // sets all three, so a recycled holder never carries the other row's style.
        if (position == 0) {
            ImageUtils.loadLocalImg(context, R.mipmap.ic_logistics_location, logisticsHolder.mLogisticsLocationImg);
            logisticsHolder.mLogisticsMessage.setTextColor(Color.parseColor("#6FB22F"));
            logisticsHolder.mFirstLogisticsView.setVisibility(View.GONE);
        } else {
            ImageUtils.loadLocalImg(context, R.mipmap.ic_logistics_location_1, logisticsHolder.mLogisticsLocationImg);
            logisticsHolder.mLogisticsMessage.setTextColor(Color.parseColor("#2D2D2D"));
            logisticsHolder.mFirstLogisticsView.setVisibility(View.VISIBLE);
        }
        logisticsHolder.mLogisticsMessage.setText(logisticsSubMessage.getAcceptStation());
        logisticsHolder.mLogisticsTime.setText(logisticsSubMessage.getAcceptTime());
        // The bottom row, at position size - 1, shows list index 0 and hides mLogisticsView. With
        // 4 entries, position 3 hides it and positions 0 to 2 show it. With a single entry,
        // position 0 is both top and bottom, so both connector views are hidden.
        if (position == list.size() - 1) {
            logisticsHolder.mLogisticsView.setVisibility(View.GONE);
        } else {
            logisticsHolder.mLogisticsView.setVisibility(View.VISIBLE);
        }
    }


    static class LogisticsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_logistics_location)
        ImageView mLogisticsLocationImg;
        @BindView(R.id.tv_logistics_time)
        TextView mLogisticsTime;
        @BindView(R.id.tv_logistics_message)
        TextView mLogisticsMessage;
        @BindView(R.id.view_logistics)
        View mLogisticsView;
        @BindView(R.id.view_first_logistics)
        View mFirstLogisticsView;

        public LogisticsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
