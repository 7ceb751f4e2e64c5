/*
 * Shows MineBean entries as rows with an icon and a title, and forwards each tap to an
 * onMineItemClickListener. The listener receives the row's position and the type value the adapter
 * was built with. Every tap from one adapter carries the same type.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.MineBean;
import com.evdato.xnj.R;

import java.util.List;

public class MineAdapter extends BaseAdapter<MineBean> {

    private Context context;
    /**
     * Set once at construction and passed unchanged with every click, so a listener shared by
     * several adapters can tell which one a tap came from.
     */
    private int type;
    private onMineItemClickListener mineItemClickListener;

    public MineAdapter(Context context, List<MineBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mine, parent, false);
        return new MineHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (list == null || list.get(position) == null) return;
        MineHolder mineHolder = (MineHolder) holder;
        MineBean mineBean = list.get(position);
        // getImgUrl supplies the int resource id that setImageResource needs, not a URL.
        mineHolder.mMineImg.setImageResource(mineBean.getImgUrl());
        mineHolder.mMineTitle.setText(mineBean.getTitle());
        // Each bind replaces the click listener left from the holder's previous row, so a tap
        // reports the position this holder was last bound to.
        mineHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set. Because the check runs on every tap,
                // setMineItemClickListener may be called before or after rows are bound.
                if (mineItemClickListener != null) {
                    mineItemClickListener.onMineClick(position, type);
                }
            }
        });
    }

    public void setMineItemClickListener(onMineItemClickListener mineItemClickListener) {
        this.mineItemClickListener = mineItemClickListener;
    }

    public interface onMineItemClickListener {
        void onMineClick(int position, int type);
    }

    static class MineHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_mine)
        ImageView mMineImg;
        @BindView(R.id.tv_mine)
        TextView mMineTitle;
        public MineHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind relies on the generated MineAdapter$MineHolder_ViewBinding to fill
            // the two @BindView fields, so they must not be private.
            ButterKnife.bind(this, itemView);
        }
    }
}
