/*
 * Shows each MessageBean's title, time and content as a row in a RecyclerView. Unlike the other
 * adapters alongside it, its holder looks up its views with findViewById in the constructor
 * instead of using ButterKnife.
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

import com.evdato.xnj.Bean.MessageBean;
import com.evdato.xnj.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter<MessageBean> {

    private Context context;

    /**
     * The list is stored by reference, so later changes made by the caller appear when rows are
     * rebound.
     */
    public MessageAdapter(Context context, List<MessageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null entry returns early and leaves the holder's views unchanged.
        if (list == null || list.get(position) == null) return;
        MessageHolder messageHolder = (MessageHolder) holder;
        MessageBean messageBean = list.get(position);
        messageHolder.mMessageTitle.setText(messageBean.getTitle());
        messageHolder.mMessageTime.setText(messageBean.getTime());
        messageHolder.mMessageContent.setText(messageBean.getContent());
    }

    /**
     * This is an inner, non-static class, so every holder keeps a reference to its MessageAdapter.
     * Because it is nested, the adapter can read its private fields directly.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        private ImageView mMessageImg;
        private TextView mMessageTitle;
        private TextView mMessageTime;
        private TextView mMessageContent;
        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            mMessageImg = itemView.findViewById(R.id.img_message);
            // findViewById returns null instead of throwing when an id is missing, so a layout
            // without one of these ids fails only later, with a NullPointerException at bind time.
            mMessageTitle = itemView.findViewById(R.id.tv_message_name);
            mMessageContent = itemView.findViewById(R.id.tv_message_content);
            mMessageTime = itemView.findViewById(R.id.tv_message_time);
        }
    }

}
