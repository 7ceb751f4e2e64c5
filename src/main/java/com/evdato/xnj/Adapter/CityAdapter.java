/*
 * Lists cities in a RecyclerView. Each row shows CityBean.getTarget as text, and a tap reports
 * that text to whatever listener was set, doing nothing when none is.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Bean.CityBean;
import com.evdato.xnj.R;

import java.util.List;

/**
 * One row per city, inflated from adapter_simple. Tapping a row hands the city name to the
 * changeCityListener.
 */
public class CityAdapter extends BaseAdapter<CityBean> {

    private Context context;

    /**
     * May stay null, in which case clicks are ignored.
     */
    private changeCityListener listener;

    public CityAdapter(Context context, List<CityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for its layout params but not attached, as RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_simple, parent, false);
        return new CityHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured at bind time, so a tap reports the name the row was last bound with.
        final String city = list.get(position).getTarget();
        CityHolder cityHolder = (CityHolder) holder;
        cityHolder.mCityName.setText(city);
        cityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives taps.
                if (listener != null) {
                    listener.changeCity(city);
                }
            }
        });
    }

    /**
     * Shows the given list from now on; it may be the list already shown.
     */
    public void setDatas(List<CityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(changeCityListener listener) {
        this.listener = listener;
    }

    public interface changeCityListener {
        void changeCity(String city);
    }

    /**
     * Holds only the text view, found once per inflated row and reused on every bind.
     */
    static class CityHolder extends RecyclerView.ViewHolder {

        private TextView mCityName;

        CityHolder(@NonNull View itemView) {
            super(itemView);
            mCityName = itemView.findViewById(R.id.tv_simple);
        }
    }
}
