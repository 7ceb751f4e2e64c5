/*
 * Lists followed shops with logo, name and follower count, and supports an edit mode in which each
 * row shows a check box. Check state lives in each ShopCollectBean: a row's check box toggles it,
 * and setAllSelect sets it for every row. showCB, changed by setShowCB, decides whether the boxes
 * are visible. Tapping a row outside the check box opens ContainerActivity on the shop-detail
 * fragment for that shop's id.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Bean.ShopCollectBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;

import java.util.List;

public class ShopCollectAdapter extends BaseAdapter<ShopCollectBean> {

    private Context context;
    /**
     * Starts false, so check boxes stay hidden until setShowCB(true) switches the list into edit
     * mode.
     */
    private boolean showCB = false;
    private onCommoditySelectListener commditySelectListener;

    public ShopCollectAdapter(Context context, List<ShopCollectBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_collect,parent,false);
        return new ShopCollectHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list != null && list.get(position) != null){

            ShopCollectHolder  viewHolder = (ShopCollectHolder)holder;
            final ShopCollectBean shopCollectBean = list.get(position);
            ImageUtils.loadRoundImage(context, StringUtils.replaceStr(shopCollectBean.getShop_logo()),viewHolder.mShopImg);
            viewHolder.mShopName.setText(shopCollectBean.getShop_name());
            viewHolder.mAttentionNum.setText(shopCollectBean.getNum()+"人已关注");
            if (showCB){
                viewHolder.mSelectCB.setVisibility(View.VISIBLE);
                // The box shows the bean's flag only while it is visible. Hidden rows keep their
                // flags, so selections survive leaving and re-entering edit mode.
                viewHolder.mSelectCB.setChecked(shopCollectBean.isCheck());
            }else {
                viewHolder.mSelectCB.setVisibility(View.GONE);
            }

            viewHolder.mSelectCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commditySelectListener != null){
                        // The bean flips before the listener runs, so the listener sees the new
                        // flag, for example to count checked shops. Without a listener, the bean
                        // is not changed.
                        shopCollectBean.setCheck(!shopCollectBean.isCheck());
                        commditySelectListener.onCommditySelect();
                        notifyDataSetChanged();
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ContainerActivity.class);
                    intent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_SHOP_DETAIL);
                    // The id is sent as a String extra under shop_id, whatever type getShop_id
                    // returns.
                    intent.putExtra("shop_id",String.valueOf(shopCollectBean.getShop_id()));
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setShowCB(boolean showCB) {
        this.showCB = showCB;
        notifyDataSetChanged();
    }

    /**
     * Sets every bean to the same flag and refreshes once. Unlike a single toggle, it does not
     * call the select listener.
     */
    public void setAllSelect(boolean selectAll){
        for (ShopCollectBean shopCollect : list){
            shopCollect.setCheck(selectAll);
        }
        notifyDataSetChanged();
    }

    public void setCommditySelectListener(onCommoditySelectListener commditySelectListener) {
        this.commditySelectListener = commditySelectListener;
    }

    public interface onCommoditySelectListener{
        void onCommditySelect();
    }

    static class ShopCollectHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_all_select)
        CheckBox mSelectCB;
        @BindView(R.id.img_shop)
        ImageView mShopImg;
        @BindView(R.id.tv_shop_name)
        TextView mShopName;
        @BindView(R.id.tv_attention_num)
        TextView mAttentionNum;

        public ShopCollectHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
