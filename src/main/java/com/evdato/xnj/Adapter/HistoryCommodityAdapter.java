/*
 * Lists search-history entries, each showing a commodity name with a clear icon, and forwards taps
 * to a HistoryCommodityControlListener. A tap on the clear icon passes the entry to clear, and a
 * tap on the row passes its name to search.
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

import com.evdato.xnj.DB.bean.HistoryCommodity;
import com.evdato.xnj.R;

import java.util.List;

public class HistoryCommodityAdapter extends RecyclerView.Adapter<HistoryCommodityAdapter.MyHistoryCommodityHolder> {

    private Context context = null;
    private List<HistoryCommodity> commodities;
    /**
     * Null until setListener is called; taps made before then do nothing.
     */
    private HistoryCommodityControlListener listener;


    public HistoryCommodityAdapter(Context context, List<HistoryCommodity> list){
        this.context=context;
        this.commodities=list;
    }

    @NonNull
    @Override
    public MyHistoryCommodityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_history_search, parent, false);
        return new MyHistoryCommodityHolder(view);
    }

    public void setListener(HistoryCommodityControlListener listener){
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHistoryCommodityHolder holder, final int position) {
        // The index is fixed when the row is bound, and the click handlers below read the entry at
        // that index in commodities at tap time. If the list changes without a rebind, they act on
        // whatever entry now sits at that index.
        final int index = holder.getAdapterPosition();
        // A null entry leaves the old text and click handlers from the recycled holder in place.
        if (commodities.get(index) != null) {
            holder.mHistoryCommodityName.setText(commodities.get(index).getCommodityName());
            holder.mClearHistoryCommodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.clear(commodities.get(index));
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.search(commodities.get(index).getCommodityName());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return commodities.size();
    }



    /**
     * Views are looked up by id once per holder, in the constructor, not on each bind.
     */
    public class MyHistoryCommodityHolder extends RecyclerView.ViewHolder {

        private TextView mHistoryCommodityName;
        private ImageView mClearHistoryCommodity;

        public MyHistoryCommodityHolder(@NonNull View itemView) {
            super(itemView);
            mHistoryCommodityName=itemView.findViewById(R.id.tv_history_title);
            mClearHistoryCommodity=itemView.findViewById(R.id.img_history_clear);
        }
    }

    /**
     * search receives the entry's name, and clear receives the entry itself. The adapter does not
     * remove the entry from commodities, so any removal and notify is done outside this class.
     */
    public interface HistoryCommodityControlListener {

        void search(String title);

        void clear(HistoryCommodity commodity);

    }
}
