/*
 * Lists after-sale requests, each row showing the shop name, a title and icon built from the
 * request type and review status, and a nested list of the request's goods. Each bind rebuilds the
 * nested RecyclerView with a new OrderSubAdapter, whose item taps open CommodityDetailActivity for
 * that goods id. The view-detail text opens AfterSalesDetailActivity with the request id. Holder
 * views are bound by ButterKnife through AfterSaleOrderHolder_ViewBinding.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Activity.AfterSalesDetailActivity;
import com.evdato.xnj.Activity.CommodityDetailActivity;
import com.evdato.xnj.Bean.AfterSalesOrderBean;
import com.evdato.xnj.Bean.MineOrderBean;
import com.evdato.xnj.R;
import com.evdato.xnj.Utils.ImageUtils;

import java.util.List;

public class AfterSalesOrderAdapter extends BaseAdapter {

    private Context context;
    public AfterSalesOrderAdapter(Context context, List<AfterSalesOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_order, parent, false);
        return new AfterSaleOrderHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (list == null || list.get(position) == null) {
            return;
        }
        AfterSaleOrderHolder orderHolder = (AfterSaleOrderHolder) holder;
        final AfterSalesOrderBean orderBean = (AfterSalesOrderBean) list.get(position);
        orderHolder.mShopName.setText(orderBean.getShop_name());
        String type = "";
        // Type codes 1 to 3 each pick a label and a local icon; any other code leaves the label
        // empty and loads no icon.
        switch (orderBean.getType()) {
            case 1:
                type = "退款";
                ImageUtils.loadLocalImg(context, R.mipmap.ic_after_sale_money, orderHolder.mAfterSaleStatusImg);
                break;
            case 2:
                type = "换货";
                ImageUtils.loadLocalImg(context, R.mipmap.ic_after_sales_return_sub, orderHolder.mAfterSaleStatusImg);
                break;
            case 3:
                type = "退货";
                ImageUtils.loadLocalImg(context, R.mipmap.ic_after_sale_return, orderHolder.mAfterSaleStatusImg);
                break;
            default:
                break;
        }
        String status = "";
        // Status codes 1 to 4 map to review labels, and any other code adds nothing to the title.
        switch (orderBean.getStatus()) {
            case 1:
                status = "审核中";
                break;
            case 2:
                status = "审核通过";
                break;
            case 3:
                status = "审核失败";
                break;
            case 4:
                status = "用户取消";
                break;
            default:
                break;
        }
        // The type and status labels are joined with no separator; for example, type 1 with status
        // 2 gives 退款审核通过.
        orderHolder.mAfterSaleStatusTitle.setText(type + status);
        initList(orderHolder.mSubOrderList, orderBean.getGoods());
        orderHolder.mWatchAfterSaleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AfterSalesDetailActivity.class);
                // The numeric request id goes out as a string extra named order_id.
                intent.putExtra("order_id", String.valueOf(orderBean.getId()));
                context.startActivity(intent);
            }
        });
    }

    private void initList(RecyclerView orderSubList, List<MineOrderBean.Order> subOrderList) {
        // A new layout manager and adapter are set on every bind, so a recycled row replaces its
        // previous goods list.
        orderSubList.setLayoutManager(new LinearLayoutManager(context));

        OrderSubAdapter adapter = new OrderSubAdapter(context, subOrderList);
        adapter.setListener(new OrderSubAdapter.onClickOrderListener() {
            @Override
            public void onClickOrder(long orderId, long goodsId) {
                // Only goodsId is used, sent as the string extra commodity_id; orderId is ignored.
                Intent intent = new Intent(context, CommodityDetailActivity.class);
                intent.putExtra("commodity_id", String.valueOf(goodsId));
                context.startActivity(intent);
            }
        });
        orderSubList.setAdapter(adapter);
    }

    static class AfterSaleOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView mShopName;
        @BindView(R.id.view_shop)
        LinearLayout mShopView;
        @BindView(R.id.rv_sub_order)
        RecyclerView mSubOrderList;
        @BindView(R.id.img_after_sale_status)
        ImageView mAfterSaleStatusImg;
        @BindView(R.id.tv_after_sale_status)
        TextView mAfterSaleStatusTitle;
        @BindView(R.id.tv_watch_after_sale_detail)
        TextView mWatchAfterSaleDetail;

        public AfterSaleOrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
