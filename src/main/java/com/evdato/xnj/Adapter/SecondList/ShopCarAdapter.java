/*
 * Drives a two-level shopping cart list, with one group row per shop and one sub row per
 * commodity, both read from the DataTree entries passed in. Bind methods fill the
 * ButterKnife-bound holders and attach click listeners. These listeners change the ShopCarBean and
 * ShopCarCommodity objects in place, then call notifyDataSetChanged so every row redraws from the
 * changed data. Each shop checkbox is recomputed from its commodities on every bind. Callers learn
 * of changes through optional listeners set after construction, and taps open the shop or
 * commodity screen by Intent.
 */
package com.evdato.xnj.Adapter.SecondList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Activity.ContainerActivity;
import com.evdato.xnj.Bean.ShopCarBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;
import com.evdato.xnj.Utils.StringUtils;
import com.evdato.xnj.Utils.ToastUtils;

import java.util.List;

public class ShopCarAdapter extends SecondaryListAdapter<ShopCarAdapter.GroupItemHolder, ShopCarAdapter.SubItemHolder> {

    private onSubItemSelectedListener subItemSelectedListener;

    private onViewAllSelectedListener viewAllSelectedListener;

    private onItemRemoveListener onItemRemoveListener;

    private onItemNumChangeListener itemNumChangeListener;

    private Context context;

    /**
     * Only the reference is stored, so checked flags and counts changed here are the same objects
     * the caller holds.
     */
    private List<DataTree<ShopCarBean, ShopCarBean.ShopCarCommodity>> list;

    public ShopCarAdapter(Context context, List<DataTree<ShopCarBean, ShopCarBean.ShopCarCommodity>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_car_group, parent, false);
        return new GroupItemHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_car_sub, parent,false);
        return new SubItemHolder(view);
    }

    /**
     * The body is empty, so a tap on a group row adds no action here. The shop checkbox and the
     * go-to-shop view carry their own listeners.
     */
    @Override
    public void onGroupItemClick(Boolean oldGroupExpanded, GroupItemHolder groupItemHolder, int groupItemIndex) {

    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex) {
        // On a null list or shop bean the holder keeps whatever a recycled row last showed.
        // groupItemIndex must be in range or get throws.
        if (list == null || list.get(groupItemIndex).getGroupItem() == null){
            return;
        }
        GroupItemHolder mHolder = (GroupItemHolder) holder;
        ShopCarBean bean = list.get(groupItemIndex).getGroupItem();
        List<ShopCarBean.ShopCarCommodity> shopCarCommodities = list.get(groupItemIndex).getSubItems();
        mHolder.mShopName.setText(bean.getShop_name());
        // The shop flag stays true only while every commodity is checked; the loop breaks at the
        // first unchecked one. For example, flags true, false, true give false after two steps.
        // With no commodities the loop never runs and the bean keeps its old flag.
        for (ShopCarBean.ShopCarCommodity commodity : shopCarCommodities){
            if (commodity.isChecked()){
                bean.setChecked(true);
            }else {
                bean.setChecked(false);
                break;
            }
        }
        mHolder.mAllSelectCheck.setChecked(bean.isChecked());
        // The listeners capture bean, mHolder and groupItemIndex from this bind. Because they are
        // replaced on each rebind, a recycled holder always acts on its current row.
        mHolder.mGoToShopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fragmentIntent = new Intent(context, ContainerActivity.class);
                fragmentIntent.putExtra(ContainerActivity.FRAGMENT_TYPE, ContainerActivity.FRAGMENT_TYPE_SHOP_DETAIL);
                fragmentIntent.putExtra("shop_id",String.valueOf(bean.getShop_id()));
                context.startActivity(fragmentIntent);
            }
        });
        mHolder.mAllSelectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the box's new state to the shop and all its commodities before the
                // listener runs, so the listener sees the updated data.
                bean.setChecked(mHolder.mAllSelectCheck.isChecked());
                for (ShopCarBean.ShopCarCommodity commodity : list.get(groupItemIndex).getSubItems()){
                    commodity.setChecked(mHolder.mAllSelectCheck.isChecked());
                }
                if (viewAllSelectedListener != null){
                    viewAllSelectedListener.onViewAllSelected(groupItemIndex,mHolder.mAllSelectCheck.isChecked());
                }
                // A full redraw is needed because each commodity row of this shop shows its own
                // checkbox.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSubItemClick(SubItemHolder subItemHolder, int groupItemIndex, int subItemIndex) {
        // Sends the goods id, not the cart entry id, as a string extra.
        ShopCarBean.ShopCarCommodity commodity = list.get(groupItemIndex).getSubItems().get(subItemIndex);
        Intent intent = new Intent(context, CommodityDetailActivity.class);
        intent.putExtra("commodity_id",String.valueOf(commodity.getGoods_id()));
        context.startActivity(intent);
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex) {
        // Also guards the commodity list, since subItemIndex is looked up in it. Both indexes must
        // be in range.
        if (list == null || list.get(groupItemIndex).getGroupItem() == null || list.get(groupItemIndex).getSubItems() == null){
            return;
        }
        SubItemHolder mHolder = (SubItemHolder) holder;
        ShopCarBean.ShopCarCommodity commodity = list.get(groupItemIndex).getSubItems().get(subItemIndex);
        // The image address is passed through StringUtils.replaceStr before loading. The price
        // text gets a yuan sign prefix.
        ImageUtils.loadRoundImage(context,StringUtils.replaceStr(commodity.getGoods_img()),mHolder.mCommodityImg);
        mHolder.mCommodityName.setText(commodity.getGoods_name());
        mHolder.mCommoditySubName.setText(commodity.getGoods_size());
        mHolder.mCommodityMoney.setText("￥" + commodity.getPrice());
        mHolder.mChlidNumItem.setText(String.valueOf(commodity.getNum()));
        mHolder.mCommoditySelectCheck.setChecked(commodity.isChecked());

        mHolder.mChlidAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no count listener registered, the plus button does nothing, not even
                // locally.
                if (itemNumChangeListener != null){
                    int num = commodity.getNum();
                    // The count may rise only while it is below stock. With stock 5 and count 4,
                    // it becomes 5 and reports change type 1. At 5, a toast is shown instead and
                    // nothing changes.
                    if (num >= commodity.getStock()){
                        ToastUtils.showCenterSingleLongToast(context,"已超过最大购买数量");
                    }else{
                        num = num + 1;
                        commodity.setNum(num);
                        notifyDataSetChanged();
                        // The local count is set and the list redrawn before the listener is told.
                        // The listener gets the commodity's getId value with direction 1.
                        itemNumChangeListener.onItemNumChange(commodity.getId(),1);
                    }
                }
            }
        });
        mHolder.mChlidCloseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemNumChangeListener != null){
                    // The decrease stops at one. A count of 3 becomes 2 and reports change type 2,
                    // while a count of 1 only shows a toast.
                    if (commodity.getNum() == 1){
                        ToastUtils.showCenterSingleLongToast(context,"商品最小数量不能小于1");
                    }else {
                        int num = commodity.getNum() - 1;
                        commodity.setNum(num);
                        notifyDataSetChanged();
                        itemNumChangeListener.onItemNumChange(commodity.getId(),2);
                    }
                }
            }
        });
        mHolder.mCommoditySelectCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the commodity's new flag. The redraw then recomputes the shop checkbox in
                // onGroupItemBindViewHolder from all of that shop's commodities.
                commodity.setChecked(mHolder.mCommoditySelectCheck.isChecked());
                if (subItemSelectedListener != null){
                    subItemSelectedListener.onSubItemSelected();
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 全选按钮
     * @param checked
     */
    public void setAllSelect(boolean checked){
        // Sets every shop and commodity to the same flag, then redraws once. Unlike the per-shop
        // box, it calls no listener. Every entry needs a non-null group item and commodity list.
        for (DataTree<ShopCarBean, ShopCarBean.ShopCarCommodity> shopCarBeanShopCarCommodityDataTree : list) {
            shopCarBeanShopCarCommodityDataTree.getGroupItem().setChecked(checked);
            for (ShopCarBean.ShopCarCommodity commodity : shopCarBeanShopCarCommodityDataTree.getSubItems()) {
                commodity.setChecked(checked);
            }
        }
        notifyDataSetChanged();
    }

    public void setViewAllSelectedListener(ShopCarAdapter.onViewAllSelectedListener viewAllSelectedListener) {
        this.viewAllSelectedListener = viewAllSelectedListener;
    }

    public void setSubItemSelectedListener(ShopCarAdapter.onSubItemSelectedListener subItemSelectedListener) {
        this.subItemSelectedListener = subItemSelectedListener;
    }

    public void setOnItemRemoveListener(ShopCarAdapter.onItemRemoveListener onItemRemoveListener) {
        this.onItemRemoveListener = onItemRemoveListener;
    }

    public void setItemNumChangeListener(ShopCarAdapter.onItemNumChangeListener itemNumChangeListener) {
        this.itemNumChangeListener = itemNumChangeListener;
    }

    // 大布局点击
    public interface onViewAllSelectedListener{
        void onViewAllSelected(int pos,boolean isChecked);
    }

    // 小布局点击
    public interface onSubItemSelectedListener{
        void onSubItemSelected();
    }

    // 删除item
    public interface onItemRemoveListener {
        void onItemRemove();
    }

    /**
     * changeNum is a direction code, 1 for increase and 2 for decrease, not an amount.
     */
    public interface onItemNumChangeListener{
        void onItemNumChange(long id, int changeNum);
    }

    static class GroupItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_all_select)
        CheckBox mAllSelectCheck;

        @BindView(R.id.tv_shop_name)
        TextView mShopName;

        @BindView(R.id.view_go_to_shop)
        LinearLayout mGoToShopView;

        public GroupItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds one commodity row's views, bound the same way. The three buttons decrease the count,
     * show it, and increase it.
     */
    static class SubItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_commodity_select)
        CheckBox mCommoditySelectCheck;

        @BindView(R.id.img_commodity)
        ImageView mCommodityImg;

        @BindView(R.id.tv_commodity_name)
        TextView mCommodityName;

        @BindView(R.id.tv_commodity_sub_name)
        TextView mCommoditySubName;

        @BindView(R.id.tv_commodity_money)
        TextView mCommodityMoney;

        @BindView(R.id.item_chlid_close)
        Button mChlidCloseItem;

        @BindView(R.id.item_chlid_num)
        Button mChlidNumItem;

        @BindView(R.id.item_chlid_add)
        Button mChlidAddItem;

        public SubItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
