/*
 * Lists commodity comments. Each bind fills the header texts, picks the avatar source, then clears
 * and rebuilds the picture row from the comment's Img list. Every picture tap reports its index
 * together with that whole list, so the listener can open a preview starting at the tapped
 * picture.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Bean.CommodityCommentBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Commodity comments: avatar, nickname, time, text and a row of pictures. Tapping a picture hands
 * its index and the comment's picture list to the showPictureListener.
 */
public class CommentAdapter extends BaseAdapter<CommodityCommentBean.Comment> {

    private Context context;

    /**
     * Optional; picture taps are ignored while it is null.
     */
    private showPictureListener showPictureListener;

    public CommentAdapter(Context context, List<CommodityCommentBean.Comment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent, false);
        return new CommentHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        final CommodityCommentBean.Comment comment = list.get(position);
        // TextUtils.isEmpty is true for null too, so both a missing and an empty avatar URL show
        // the bundled default.
        if (TextUtils.isEmpty(comment.getAvatar())) {
            ImageUtils.loadLocalImg(context, R.mipmap.ic_avatar_default, commentHolder.mAvatarImg);
        } else {
            ImageUtils.loadImage(context, comment.getAvatar(), commentHolder.mAvatarImg);
        }
        // Nickname, time and content are shown as given, with no formatting.
        commentHolder.mName.setText(comment.getNickname());
        commentHolder.mTime.setText(comment.getTime());
        commentHolder.mContent.setText(comment.getContent());

        // Pictures are rebuilt on every bind, as holders are recycled.
        commentHolder.mPictureView.removeAllViews();
        final List<CommodityCommentBean.Img> imgs = comment.getImg();
        // A comment without pictures hides the row, so no blank gap is left, and the return skips
        // the size lookups.
        if (imgs == null || imgs.isEmpty()) {
            commentHolder.mPictureView.setVisibility(View.GONE);
            return;
        }
        commentHolder.mPictureView.setVisibility(View.VISIBLE);
        // Both values come from dimension resources in pixels scaled to the screen density, so
        // every picture is a square of the same size.
        int size = context.getResources().getDimensionPixelSize(R.dimen.comment_picture_size);
        int space = context.getResources().getDimensionPixelSize(R.dimen.comment_picture_space);
        for (int i = 0; i < imgs.size(); i++) {
            // Copied to a final on each pass, so each click listener reports its own picture's
            // index; for example, the third picture reports 2.
            final int index = i;
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Every picture, the last one included, gets the trailing gap.
            params.setMarginEnd(space);
            commentHolder.mPictureView.addView(imageView, params);
            // Loaded as given, the same URL the picture preview opens.
            ImageUtils.loadImage(context, imgs.get(i).getImg(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showPictureListener != null) {
                        // The whole list is passed rather than the tapped entry alone, so a
                        // preview can page through all of the comment's pictures.
                        showPictureListener.showPicture(index, imgs);
                    }
                }
            });
        }
    }

    public void setShowPictureListener(showPictureListener showPictureListener) {
        this.showPictureListener = showPictureListener;
    }

    public interface showPictureListener {
        void showPicture(int position, List<CommodityCommentBean.Img> list);
    }

    /**
     * Finds the row's five views once; the picture row is a LinearLayout that each bind fills with
     * ImageViews.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        private CircleImageView mAvatarImg;
        private TextView mName;
        private TextView mTime;
        private TextView mContent;
        private LinearLayout mPictureView;

        CommentHolder(@NonNull View itemView) {
            super(itemView);
            mAvatarImg = itemView.findViewById(R.id.img_comment_avatar);
            mName = itemView.findViewById(R.id.tv_comment_name);
            mTime = itemView.findViewById(R.id.tv_comment_time);
            mContent = itemView.findViewById(R.id.tv_comment_content);
            mPictureView = itemView.findViewById(R.id.view_comment_picture);
        }
    }
}
