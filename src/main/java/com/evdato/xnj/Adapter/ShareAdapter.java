/*
 * Binds share posts to rows: avatar, name, time, share count, HTML-formatted message and a
 * three-column grid of post images. Each row wires three taps. An image reports its index and the
 * post's full image list to showPictureListener. The share button passes the image list and the
 * rendered message text to shareToWechatListener. The row itself opens WebActivity when the post
 * has a URL. Both listeners are optional and are checked for null at tap time, so they can be set
 * before or after binding.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdato.xnj.Activity.WebActivity;
import com.evdato.xnj.Bean.ShareMsgBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.GlideRoundTransform;
import com.evdato.xnj.Utils.ImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private Context context;

    private shareToWechatListener shareToWechatListener;
    private showPictureListener  showPictureListener;


    public ShareAdapter(Context context, List<ShareMsgBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_share,parent,false);
        return new ShareHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.get(position) != null) {
            ShareHolder mHolder = (ShareHolder) holder;
            final ShareMsgBean shareMsg = (ShareMsgBean) list.get(position);
            // Both branches load an image, so a recycled avatar view never keeps the previous
            // poster's picture. An empty or null avatar uses the bundled default.
            if (!TextUtils.isEmpty(shareMsg.getAvatar())) {
                ImageUtils.loadImage(context, shareMsg.getAvatar(), mHolder.mCircleImageView);
            } else {
                ImageUtils.loadLocalImg(context, R.mipmap.ic_avatar_default, mHolder.mCircleImageView);
            }
            mHolder.mUserName.setText(shareMsg.getName());
            mHolder.mShareTime.setText(shareMsg.getTime());
            // The concatenation makes a String, so setText(CharSequence) is chosen. An int
            // argument would select setText(int), which looks up a string resource id.
            mHolder.mShareButton.setText(shareMsg.getNum() + "");
            // Html.fromHtml turns the content's tags into styled text. The share button later
            // reads this view's text back, so the shared text is the rendered string without
            // markup.
            mHolder.mShareMsg.setText(Html.fromHtml(shareMsg.getContent()));
            // A new GridLayoutManager and CommonAdapter are created on every bind, replacing
            // whatever the recycled nested list showed before.
            mHolder.mShareImgList.setLayoutManager(new GridLayoutManager(context,3));
            mHolder.mShareImgList.setAdapter(new CommonAdapter<String>(context, R.layout.adapter_img, shareMsg.getImg()) {

                @Override
                protected void convert(final ViewHolder holder, String s, final int pos) {
                    // Each image is fetched as a bitmap, rounded by GlideRoundTransform and set by
                    // hand in onResourceReady. The click listener is attached there too, so an
                    // image that has not finished loading, or failed to load, does not respond to
                    // taps.
                    Glide.with(context).asBitmap()
                            .transform(new GlideRoundTransform(context))
                            .load(s)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    holder.setImageBitmap(R.id.img_share, resource);
                                    holder.setOnClickListener(R.id.img_share, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (showPictureListener != null){
                                                // pos is the image's index within shareMsg.getImg(),
                                                // so the viewer gets the whole list plus the tapped
                                                // index, for example 2 for the third picture.
                                                showPictureListener.showPicture(pos,shareMsg.getImg());
                                            }
                                        }
                                    });
                                }
                            });
                }
            });

            mHolder.mShareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareToWechatListener != null){
                        shareToWechatListener.shareToWechat(shareMsg.getImg(),mHolder.mShareMsg.getText().toString());
                    }
                }
            });

            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null URL leaves the row tap without effect. Otherwise the URL
                    // goes to WebActivity under the key web_url.
                    if (!TextUtils.isEmpty(shareMsg.getUrl())){
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("web_url",shareMsg.getUrl());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    public void setShareToWechatListener(ShareAdapter.shareToWechatListener shareToWechatListener) {
        this.shareToWechatListener = shareToWechatListener;
    }

    public void setShowPictureListener(ShareAdapter.showPictureListener showPictureListener) {
        this.showPictureListener = showPictureListener;
    }

    public interface shareToWechatListener{
        void shareToWechat(List<String> imgs, String text);
    }

    public interface showPictureListener{
        void showPicture(int index, List<String>  urls);
    }

    /**
     * Looks up its views by id once, in the constructor. It is an inner class, not a static one,
     * so each holder keeps a reference to its adapter.
     */
    class ShareHolder extends RecyclerView.ViewHolder{
        private CircleImageView mCircleImageView;
        private TextView mUserName,mShareTime,mShareMsg;
        private RecyclerView mShareImgList;
        private Button mShareButton;

        public ShareHolder(@NonNull View itemView) {
            super(itemView);
            mCircleImageView = itemView.findViewById(R.id.img_head_portrait);
            mUserName = itemView.findViewById(R.id.tv_user_name);
            mShareTime = itemView.findViewById(R.id.tv_share_time);
            mShareButton = itemView.findViewById(R.id.bt_share);
            mShareMsg = itemView.findViewById(R.id.tv_share_msg);
            mShareImgList = itemView.findViewById(R.id.rv_share_img);
        }
    }
}
