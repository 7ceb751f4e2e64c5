/*
 * Shows a list of strings as plain labels, one row each, with no click handling. The adapter keeps
 * the list it is given and binds each row's text from it by position.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.R;

import java.util.List;

/**
 * One label per string (the comment type counts of a gift package), inflated from adapter_simple.
 */
public class CommentTypeAdapter extends BaseAdapter<String> {

    private Context context;

    public CommentTypeAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_simple, parent, false);
        return new CommentTypeHolder(view);
    }

    /**
     * Sets only the text, so a recycled row simply takes the new string.
     */
    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CommentTypeHolder) holder).mTypeText.setText(list.get(position));
    }

    static class CommentTypeHolder extends RecyclerView.ViewHolder {

        private TextView mTypeText;

        /**
         * Looks up the label once per inflated row.
         */
        CommentTypeHolder(@NonNull View itemView) {
            super(itemView);
            mTypeText = itemView.findViewById(R.id.tv_simple);
        }
    }
}
