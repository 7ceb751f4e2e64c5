/*
 * Binds one row per item to be reviewed, showing the goods image, a star rating, an anonymity
 * checkbox, a comment box and a grid of chosen pictures. Each widget's listener writes the user's
 * input back into the item's sub-comment, so the list itself holds what will later be read.
 * Picture taps are not handled here: they go through choosePictureListener together with the
 * item's picture list and the grid adapter that shows it. Binding also puts the stored rating,
 * anonymity and text back into a recycled row.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.AdPictureBean;
import com.evdato.xnj.Bean.PushCommentBean;
import com.evdato.xnj.Bean.PushSubCommentBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PushCommentAdapter extends BaseAdapter<PushCommentBean.PushComment> {

    private Context context;

    public PushCommentAdapter(Context context, List<PushCommentBean.PushComment> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_push_comment, parent, false);
        return new PushCommentHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item leaves the row unbound.
        if (this.list != null && this.list.get(position) != null) {
            PushCommentHolder viewHolder = (PushCommentHolder) holder;
            PushCommentBean.PushComment pushComment = list.get(position);
            // Every listener created below closes over this one sub-comment, so edits always land
            // on the item this row was last bound to.
            final PushSubCommentBean.SubComment subComment = pushComment.getSubCommentBean();
            ImageUtils.loadImage(context,pushComment.getGoods_img(),viewHolder.mCommodityNameImg);
            // The rating is truncated to an int, so 3.5 becomes 3, which shows 一般 and stores star
            // "3". Ratings 1 and 2 both show 差. A value outside 0 to 5 matches no case and changes
            // nothing.
            viewHolder.mDescribeRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                    switch ((int) rating) {
                        case 0:
                            viewHolder.mDescribeTitle.setText("");
                            subComment.setStar("0");
                            break;
                        case 1:
                            viewHolder.mDescribeTitle.setText("差");
                            subComment.setStar("1");
                            break;
                        case 2:
                            viewHolder.mDescribeTitle.setText("差");
                            subComment.setStar("2");
                            break;
                        case 3:
                            viewHolder.mDescribeTitle.setText("一般");
                            subComment.setStar("3");
                            break;
                        case 4:
                            viewHolder.mDescribeTitle.setText("很好");
                            subComment.setStar("4");
                            break;
                        case 5:
                            viewHolder.mDescribeTitle.setText("非常好");
                            subComment.setStar("5");
                            break;
                    }
                }
            });
            // Checked stores type "1" and unchecked stores "0"; the binding below reads "1" back
            // as checked.
            viewHolder.mHideNameCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    subComment.setType(isChecked ? "1" : "0");
                }
            });
            // A recycled row shows this item's own rating, anonymity and text. The listeners above
            // belong to this item already, so they only store back what it holds; the watcher of
            // the row's last item is removed before its text is replaced.
            viewHolder.mDescribeRating.setRating(Float.parseFloat(subComment.getStar()));
            viewHolder.mHideNameCheck.setChecked("1".equals(subComment.getType()));
            viewHolder.mInputComment.removeTextChangedListener(viewHolder.mCommentWatcher);
            viewHolder.mInputComment.setText(subComment.getContent());
            // The new watcher is kept in the holder so the next bind of this row can remove it
            // before replacing the text.
            viewHolder.mInputComment.addTextChangedListener(viewHolder.mCommentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty editor stores an empty string, so clearing the box also clears the
                    // stored content.
                    if (s.length() > 0) {
                        subComment.setContent(s.toString());
                    }else {
                        subComment.setContent("");
                    }
                }
            });
            // The picture grid gets a new adapter on every bind, built on this item's own file
            // list.
            initList(viewHolder.mPushPictureList, subComment.getFile());
        }
    }

    /**
     * Lays pictures out three per row. A picture tap forwards its position together with the very
     * list object shown and the adapter built on it, so the receiver can change that list and
     * refresh that adapter.
     */
    private void initList(RecyclerView mPushPictureList, final List<AdPictureBean> list) {
        mPushPictureList.setLayoutManager(new GridLayoutManager(context, 3));
       final ADPictureAdapter adPictureAdapter = new ADPictureAdapter(context,list);
        adPictureAdapter.setListener(new ADPictureAdapter.choosePictureListener() {
            @Override
            public void choosePictureListener(int position) {
                // With no listener set, picture taps do nothing.
                if (listener != null) {
                    listener.choosePicture(position, list,adPictureAdapter);
                }
            }
        });
        mPushPictureList.setAdapter(adPictureAdapter);
    }

    private void addPosition() {

    }

    /**
     * Its views are filled in by the generated ViewBinding class in the ButterKnife.bind call.
     */
    static
    class PushCommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_commodity_name)
        ImageView mCommodityNameImg;
        @BindView(R.id.rb_describe)
        MaterialRatingBar mDescribeRating;
        @BindView(R.id.tv_describe)
        TextView mDescribeTitle;
        @BindView(R.id.ed_comment)
        EditText mInputComment;
        @BindView(R.id.cb_hide_name)
        CheckBox mHideNameCheck;
        @BindView(R.id.rv_push_picture)
        RecyclerView mPushPictureList;
        @BindView(R.id.tv_hide_name)
        TextView nHideName;
        /**
         * Null until the row is first bound; after that it is the watcher currently attached to
         * mInputComment.
         */
        TextWatcher mCommentWatcher;
        public PushCommentHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private choosePictureListener listener;

    /**
     * Called with the tapped picture's position, the sub-comment's picture list and the grid
     * adapter that shows it.
     */
    public interface choosePictureListener {
        void choosePicture(int position, List<AdPictureBean> list, ADPictureAdapter adPictureAdapter);
    }

    public void setListener(choosePictureListener listener) {
        this.listener = listener;
    }
}
