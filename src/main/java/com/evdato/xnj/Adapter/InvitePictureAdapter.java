/*
 * Shows InvitePicture bitmaps as a single-choice list in a RecyclerView. Tapping a row reports its
 * position to the registered listener, stores it as the selection and redraws every row, so only
 * the chosen row shows its marker. The selection lives in selectPosition and changes only through
 * the click path, and only while a listener is set.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.InvitePicture;
import com.evdato.xnj.R;

import java.util.List;

public class InvitePictureAdapter extends BaseAdapter<InvitePicture> {

    private Context context;
    private selectPictureListener listener;
    /**
     * -1 matches no adapter position, so no marker shows until the first tap.
     */
    private int selectPosition = -1;

    public InvitePictureAdapter(Context context, List<InvitePicture> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picture_link, parent, false);
        return new InviteHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list == null || list.get(position) == null) return;
        InviteHolder inviteHolder = (InviteHolder) holder;
        InvitePicture invitePicture = list.get(position);
        // The bean's bitmap goes straight into the ImageView; no loading or decoding happens here.
        inviteHolder.mPictureLinkImg.setImageBitmap(invitePicture.getBitmap());
        // Both branches set the visibility, so a recycled holder never keeps the marker state of
        // the row it showed before.
        if (selectPosition == position) {
            inviteHolder.mChooseStatusImg.setVisibility(View.VISIBLE);
        } else {
            inviteHolder.mChooseStatusImg.setVisibility(View.GONE);
        }
        inviteHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing: the selection is neither stored nor
                // redrawn.
                if (listener != null) {
                    listener.selectPicture(position);
                    selectPosition = position;
                    // Rebinding every row is how the previous selection loses its marker. For
                    // example, tapping position 3 after position 1 rebinds row 1 with GONE and row
                    // 3 with VISIBLE.
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class InviteHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_picture_link)
        ImageView mPictureLinkImg;
        @BindView(R.id.img_choose_status)
        ImageView mChooseStatusImg;
        InviteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public selectPictureListener getListener() {
        return listener;
    }

    public void setListener(selectPictureListener listener) {
        this.listener = listener;
    }

    public interface selectPictureListener {
        void selectPicture(int position);
    }
}
