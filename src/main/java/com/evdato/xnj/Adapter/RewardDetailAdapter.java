/*
 * Shows a list of reward records in a RecyclerView. setItemViewHolder inflates one row and wraps
 * it in a RewardDetailHolder, whose views ButterKnife binds. onBindItemViewHolder then fills that
 * row from the RewardDetailBean at the position. Both steps use the context passed to the
 * constructor, and the data comes from the list field inherited from BaseAdapter.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.RewardDetailBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RewardDetailAdapter extends BaseAdapter<RewardDetailBean> {

    private Context context;

    public RewardDetailAdapter(Context context, List<RewardDetailBean> list) {
        this.context = context;
        // Assigns the inherited list field directly, so the adapter reads the caller's list itself
        // and later changes to it show on the next bind.
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_reward_detail, parent, false);
        return new RewardDetailHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item returns before any view is touched.
        if (list == null || list.get(position) == null) {
            return;
        }
        RewardDetailHolder rewardDetailHolder = (RewardDetailHolder) holder;
        RewardDetailBean rewardDetailBean = list.get(position);

        // TextUtils.isEmpty is true for both null and an empty string, so either one falls back to
        // the bundled default avatar.
        if (TextUtils.isEmpty(rewardDetailBean.getAvatar())) {
            ImageUtils.loadLocalImg(context, R.mipmap.ic_avatar_default, rewardDetailHolder.mAvatarImg);
        } else {
            ImageUtils.loadImage(context, rewardDetailBean.getAvatar(), rewardDetailHolder.mAvatarImg);
        }

        // A type outside 1 to 4 matches no case and leaves this empty. The title and money lines
        // below then show a blank where the reward name would be.
        String rewardName = "";
        /**
         * 1、直推奖励

         2、排队奖励

         3、团队奖励

         4、区域奖励
         */
        switch (rewardDetailBean.getType()) {
            case 1:
                rewardName = "直推奖励";
                break;
            case 2:
                rewardName = "排队奖励";
                break;
            case 3:
                rewardName = "团队奖励";
                break;
            case 4:
                rewardName = "区域奖励";
                break;

        }
        // The same rewardName goes into both the title and the money line. For example, type 2
        // puts 排队奖励 in both, and the money value is appended as String.valueOf prints it.
        rewardDetailHolder.mRewardTitle.setText("恭喜来自您团队的成员【" + rewardDetailBean.getPhone() + "】的" + rewardName + "到账啦");
        rewardDetailHolder.mRewardMoney.setText("获得" + rewardName + ": " + String.valueOf(rewardDetailBean.getMoney()));
        rewardDetailHolder.mRewardTime.setText("结算时间: " + rewardDetailBean.getTime());

    }

    static class RewardDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mAvatarImg;
        @BindView(R.id.tv_reward_title)
        TextView mRewardTitle;
        @BindView(R.id.tv_reward_money)
        TextView mRewardMoney;
        @BindView(R.id.tv_reward_time)
        TextView mRewardTime;

        public RewardDetailHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
