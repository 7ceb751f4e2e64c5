/*
 * Shows a list of strings, inflating one adapter_simple row per item. SimpleViewHolder looks up
 * the row's text view when the holder is created. Binding reads the item at the given position
 * only when the list is non-null.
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

public class SimpleAdapter extends BaseAdapter {

    private Context context;

    public SimpleAdapter(Context context, List<String> list){
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_simple,parent,false);
        return new SimpleViewHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null) {
            list.get(position);
        }
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder{

        private TextView mSimpleText;

        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById runs once per holder, not once per bind, because RecyclerView reuses
            // holders.
            mSimpleText = itemView.findViewById(R.id.tv_simple);
        }
    }
}
