/*
 * Shows a row of picture slots: an AdPictureBean with an empty path is a placeholder that shows
 * the add icon, and one with a path shows the decoded image and a delete button. Tapping an empty
 * slot reports its position through choosePictureListener so the host can pick a picture. Tapping
 * delete removes that slot through deletePosition. The adapter keeps the list reference it is
 * given and changes it directly, so each list change is paired with a notify call.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Bean.AdPictureBean;
import com.evdato.xnj.R;

import java.util.List;

public class ADPictureAdapter extends BaseAdapter {

    private Context context;
    private choosePictureListener listener;

    public ADPictureAdapter(Context context, List<AdPictureBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ad_picture, parent, false);
        return new ADPictureViewHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (list == null || list.get(position) == null) {
            return;
        }
        ADPictureViewHolder viewHolder = (ADPictureViewHolder) holder;

        // The raw BaseAdapter type makes list elements plain Object, so each element is cast to
        // AdPictureBean here and in the delete handler.
        final AdPictureBean bean = (AdPictureBean) list.get(position);
        // A null or empty path marks a placeholder slot, which shows the add icon and hides delete
        // so the slot cannot be removed.
        if (bean.getFilePath() == null || TextUtils.isEmpty(bean.getFilePath())) {
            viewHolder.adPicture.setImageResource(R.mipmap.ic_add_picture);
            viewHolder.delete.setVisibility(View.GONE);
        } else {
            // The file is decoded again on every bind, and if decodeFile returns null the
            // ImageView gets no bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(bean.getFilePath());
            viewHolder.adPicture.setImageBitmap(bitmap);
            viewHolder.delete.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only empty slots open the picture chooser
                if (listener != null && (bean.getFilePath() != null && TextUtils.isEmpty(bean.getFilePath()))) {
                    // The position is the one captured at bind time, and deletePosition keeps it
                    // current by rebinding the rows that follow.
                    listener.choosePictureListener(position);
                }

            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // all nine slots filled: add an empty slot back before removing
                if (list.size()==9&&!TextUtils.isEmpty(((AdPictureBean) list.get(8)).getFilePath())) {
                    // With nine filled slots the list first grows to ten with an empty last slot,
                    // so after the removal eight pictures and one placeholder remain.
                    addPosition();
                }
                deletePosition(position);

            }
        });
    }

    public void deletePosition(int position){
        list.remove(position);
        notifyItemRemoved(position);
        // Rebinding the rows after the removed one refreshes the positions their click listeners
        // captured; for example, removing index 2 from five items leaves four and rebinds indexes
        // 2 and 3.
        notifyItemRangeChanged(position, list.size()-position);
    }
    public void addPosition(){
        // Appends a bean with an empty path, which binds as a placeholder slot.
        list.add(list.size(),new AdPictureBean(""));
        notifyItemInserted(list.size() - 1);
    }
    public class ADPictureViewHolder extends RecyclerView.ViewHolder {

        private ImageView adPicture,delete;

        public ADPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            adPicture = itemView.findViewById(R.id.img_mission_ad);
            delete = itemView.findViewById(R.id.deleteButton);
        }
    }

    public interface choosePictureListener {
        void choosePictureListener(int position);
    }

    public choosePictureListener getListener() {
        return listener;
    }

    public void setListener(choosePictureListener listener) {
        this.listener = listener;
    }
}
