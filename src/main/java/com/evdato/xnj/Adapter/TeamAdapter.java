/*
 * Fills team-member rows with an avatar, a name line, the addtime text and, for some list types,
 * an invite count. The teamType passed to the constructor picks the name line. A value of 0 shows
 * the nickname. Any other value shows the phone formatted by RexUtils.phoneNoHide, plus an invite
 * line built from the member's count. Avatars fall back to a default image when the URL is empty.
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

import com.evdato.xnj.Bean.TeamBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.RexUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor overwrites the -1 default. Values other than 0 and 2, including -1, take the
     * final else branch, which gives the same output as 2.
     */
    private int teamType = -1;

    public TeamAdapter(Context context, List<TeamBean> list, int teamType){
        this.context = context;
        this.teamType = teamType;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_team, parent,false);
        return new TeamHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (list != null && list.get(position) != null) {
            TeamHolder mHolder = (TeamHolder) holder;
            TeamBean teamBean = (TeamBean)list.get(position);
            // Both branches load an image, so a recycled avatar view never keeps the previous
            // member's picture.
            if (TextUtils.isEmpty(teamBean.getAvatar())) {
                ImageUtils.loadLocalImg(context, R.mipmap.ic_avatar_default,mHolder.mAvatarImg);
            } else {
                ImageUtils.loadImage(context,teamBean.getAvatar(), mHolder.mAvatarImg);
            }
            // teamType is fixed for the adapter, so in a type-0 list every row leaves the
            // invite-count view at its layout text.
            if (teamType == 0){
                mHolder.mUserName.setText(teamBean.getNickname());
            }else if (teamType == 2){
                // When the phone is empty, the name view is cleared, so a recycled row shows no
                // other member's phone.
                if (!TextUtils.isEmpty(teamBean.getPhone())) {
                    mHolder.mUserName.setText(RexUtils.phoneNoHide(teamBean.getPhone()));
                } else {
                    mHolder.mUserName.setText("");
                }
                // For a count of 3, the line is the fixed prefix, then 3, then the fixed suffix,
                // with no separators added.
                mHolder.mInvitePeopleNum.setText("邀请"+teamBean.getNum()+"人");
            }else {
                if (!TextUtils.isEmpty(teamBean.getPhone())) {
                    mHolder.mUserName.setText(RexUtils.phoneNoHide(teamBean.getPhone()));
                } else {
                    mHolder.mUserName.setText("");
                }

                mHolder.mInvitePeopleNum.setText("邀请"+teamBean.getNum()+"人");

            }
            mHolder.mUserTime.setText(teamBean.getAddtime());
        }
    }



    static class TeamHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_avatar)
        CircleImageView mAvatarImg;
        @BindView(R.id.tv_user_name)
        TextView mUserName;
        @BindView(R.id.tv_user_time)
        TextView mUserTime;
        @BindView(R.id.tv_invite_people)
        TextView mInvitePeopleNum;

        public TeamHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
