/*
 * Base class for the list adapters. Subclasses supply the holder creation and binding, and this
 * class forwards RecyclerView's create and bind calls to them and reports the item count from the
 * shared list field.
 */
package com.evdato.xnj.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
    /**
     * Subclass constructors replace this list with the one they are given, so the methods below
     * change the caller's list.
     */
    public List<T> list = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return setItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 添加请求下来的数据
     *
     */
    public void addExtralList(List list) {
        // The old size is the first inserted index; for example, 10 items plus 5 new ones notifies
        // positions 10 to 14.
        int start=this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start,list.size());
    }

    /**
     * 刷新所有的数据
     *
     */
    public void refreshList(List list){
        this.list.clear();
        this.list.addAll(list);
        // Because every item is replaced, a full data-set change is reported instead of per-item
        // updates.
        notifyDataSetChanged();
    }

    abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
