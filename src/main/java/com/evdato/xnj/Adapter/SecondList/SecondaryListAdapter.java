package com.evdato.xnj.Adapter.SecondList;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: every DataTree gives one group row followed by one row per sub item. Groups are
 * always expanded, so all sub items show. The list given to notifyNewData is kept by reference
 * and the rows are worked out from it on every call, so a caller that changes that list in place
 * only needs notifyDataSetChanged.
 */
public abstract class SecondaryListAdapter<GH extends RecyclerView.ViewHolder, SH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    private List<? extends DataTree<?, ?>> dataTrees = new ArrayList<>();

    public void notifyNewData(List<? extends DataTree<?, ?>> dataTrees) {
        this.dataTrees = dataTrees;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    /**
     * isExpand is always true, as groups never collapse.
     */
    public abstract void onGroupItemClick(Boolean isExpand, GH holder, int groupItemIndex);

    public abstract void onSubItemClick(SH holder, int groupItemIndex, int subItemIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < dataTrees.size(); i++) {
            count += 1 + subCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_GROUP : TYPE_SUB;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int[] index = locate(position);
        if (index[1] == -1) {
            onGroupItemBindViewHolder(holder, index[0]);
        } else {
            onSubItemBindViewHolder(holder, index[0], index[1]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up again at click time, as rows may have moved since binding.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] clicked = locate(adapterPosition);
                if (clicked[1] == -1) {
                    onGroupItemClick(true, (GH) holder, clicked[0]);
                } else {
                    onSubItemClick((SH) holder, clicked[0], clicked[1]);
                }
            }
        });
    }

    private int subCount(int groupItemIndex) {
        List<?> subItems = dataTrees.get(groupItemIndex).getSubItems();
        return subItems == null ? 0 : subItems.size();
    }

    /**
     * Returns {group index, sub index} of a row; the sub index is -1 for a group row.
     */
    private int[] locate(int position) {
        int rest = position;
        for (int i = 0; i < dataTrees.size(); i++) {
            if (rest == 0) {
                return new int[]{i, -1};
            }
            rest--;
            int subs = subCount(i);
            if (rest < subs) {
                return new int[]{i, rest};
            }
            rest -= subs;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    /**
     * One group and its sub items.
     */
    public static class DataTree<G, S> {

        private G groupItem;

        private List<S> subItems;

        public DataTree(G groupItem, List<S> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public G getGroupItem() {
            return groupItem;
        }

        public List<S> getSubItems() {
            return subItems;
        }
    }
}
