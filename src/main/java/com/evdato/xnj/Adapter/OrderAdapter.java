/*
 * Shows MineOrderBean orders as RecyclerView rows, one row per order, each with a nested list of
 * that order's goods. Binding a row reads the order's is_delete, status, lb, type and back codes
 * to pick the status text, the refund or exchange label and which action buttons show. It then
 * sets the totals and attaches click handlers. Every click goes to controlOrderListener as an
 * action code plus the order id, except pay, which goes to payOrderListener with the id and price.
 * Both listener fields are read at click time, so they can be set before or after rows are bound.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.MineOrderBean;
import com.evdato.xnj.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter<MineOrderBean> {

    /**
     * Used to inflate rows, and to build each nested goods list's layout manager and adapter.
     */
    private Context context;
    /**
     * Both listeners may stay null. Every click handler checks for null first, so an unset
     * listener just makes the tap do nothing.
     */
    private controlOrderListener controlOrderListener;
    private payOrderListener payOrderListener;


    /**
     * Stores the given list as is in the list field inherited from BaseAdapter. Each bind reads
     * from that same list.
     */
    public OrderAdapter(Context context, List<MineOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A null list or a null entry leaves the row exactly as it was last bound. The position
        // itself is not range checked.
        if (list != null && list.get(position) != null) {
            OrderHolder orderHolder = (OrderHolder) holder;
            final MineOrderBean orderBean = list.get(position);
            // An empty or null shop name leaves the text view unchanged.
            if (!TextUtils.isEmpty(orderBean.getShop_name())) {
                orderHolder.mShopName.setText(orderBean.getShop_name());
            }

            // is_delete 1 means the order is live and its status decides the row. is_delete 2
            // shows the closed label with only delete offered. Any other is_delete value sets
            // neither the status text nor the button visibility here.
            if(orderBean.getIs_delete() == 1) {
                // Example: status 3 with lb 0 and type 0 shows watch logistics, confirm receipt
                // and apply after-sales. The same status with lb 1, or with a non-zero type, hides
                // every button. A status outside 1 to 5 sets nothing.
                switch (orderBean.getStatus()) {
                    case 1:
                        orderHolder.mOrderStatus.setText("待付款");
                        // Arguments follow setButtonVisible's parameter order: delete, refund,
                        // cancel, logistics, confirm, pay, evaluate, after-sales. So this unpaid
                        // state shows cancel and pay only.
                        setButtonVisible(orderHolder, false, false, true, false, false, true, false, false);
                        break;
                    case 2:
                        orderHolder.mOrderStatus.setText("待发货");
                        // Refund is offered only for lb 0 with type 0. lb 1, or a non-zero type,
                        // hides all buttons. An lb other than 0 or 1 sets no visibility at all.
                        if (orderBean.getLb() == 0) {
                            if(orderBean.getType() == 0) {
                                setButtonVisible(orderHolder, false, true, false, false, false, false, false, false);
                            }else{
                                setButtonVisible(orderHolder, false, false, false, false, false, false, false, false);
                            }
                        } else if (orderBean.getLb() == 1) {
                            setButtonVisible(orderHolder, false, false, false, false, false, false, false, false);
                        }
                        break;
                    case 3:
                        orderHolder.mOrderStatus.setText("待收货");
                        if (orderBean.getLb() == 0) {
                            if(orderBean.getType() == 0) {
                                setButtonVisible(orderHolder, false, false, false, true, true, false, false, true);
                            }else{
                                setButtonVisible(orderHolder, false, false, false, false, false, false, false, false);
                            }
                        } else if (orderBean.getLb() == 1) {
                            setButtonVisible(orderHolder, false, false, false, false, false, false, false, false);
                        }
                        break;
                    case 4:
                        orderHolder.mOrderStatus.setText("待评价");
                        // Shows delete and evaluate only.
                        setButtonVisible(orderHolder, true, false, false, false, false, false, true, false);
                        orderHolder.mDeleteOrder.setVisibility(View.VISIBLE);
                        orderHolder.mEvaluate.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        orderHolder.mOrderStatus.setText("交易完成");
                        setButtonVisible(orderHolder, true, false, false, false, false, false, false, false);
                        break;
                }
            } else if(orderBean.getIs_delete() == 2) {
                orderHolder.mOrderStatus.setText("交易关闭");
                // Closed orders offer only delete, whatever their status code.
                setButtonVisible(orderHolder, true, false, false, false, false, false, false, false);
            }


            // Example: num 3 and price "25.00" give "共计3件商品 合计: " and "￥25.00". The price string
            // is joined as returned, and the freight text is always the same fixed zero amount.
            orderHolder.mCommodityAllNum.setText("共计" + orderBean.getNum() + "件商品 合计: ");
            orderHolder.mCommodityAllMoney.setText("￥" + orderBean.getPrice());
            orderHolder.mCommodityFreight.setText(" (含运费￥0.00)");


            // The label is made visible first so that a row recycled from a type 0 order shows it
            // again, and type 0 then hides it. For types 1 to 3, a back code outside the listed
            // cases keeps the previous text. A type above 3 leaves the label visible with that
            // earlier text.
            orderHolder.mRefundStatus.setVisibility(View.VISIBLE);
            switch (orderBean.getType()) {
                case 0:
                    orderHolder.mRefundStatus.setVisibility(View.GONE);
                    break;
                case 1:
                    // Type 1 is a refund and uses back codes 1 to 3. Types 2 and 3 below are
                    // exchange and return, and they add codes 4 to 6.
                    switch (orderBean.getBack()) {
                        case 1:
                            orderHolder.mRefundStatus.setText("退款中");
                            break;
                        case 2:
                            orderHolder.mRefundStatus.setText("退款成功");
                            break;
                        case 3:
                            orderHolder.mRefundStatus.setText("退款失败");
                            break;
                    }
                    break;
                case 2:
                    switch (orderBean.getBack()) {
                        case 1:
                            orderHolder.mRefundStatus.setText("换货审核中");
                            break;
                        case 2:
                            orderHolder.mRefundStatus.setText("换货审核通过");
                            break;
                        case 3:
                            orderHolder.mRefundStatus.setText("换货审核失败");
                            break;
                        case 4:
                            orderHolder.mRefundStatus.setText("用户取消");
                            break;
                        case 5:
                            orderHolder.mRefundStatus.setText("换货中");
                            break;
                        case 6:
                            orderHolder.mRefundStatus.setText("换货完成");
                            break;
                    }
                    break;
                case 3:
                    switch (orderBean.getBack()) {
                        case 1:
                            orderHolder.mRefundStatus.setText("退货审核中");
                            break;
                        case 2:
                            orderHolder.mRefundStatus.setText("退货审核通过");
                            break;
                        case 3:
                            orderHolder.mRefundStatus.setText("退货审核失败");
                            break;
                        case 4:
                            orderHolder.mRefundStatus.setText("用户取消");
                            break;
                        case 5:
                            orderHolder.mRefundStatus.setText("退货中");
                            break;
                        case 6:
                            orderHolder.mRefundStatus.setText("退货完成");
                            break;
                    }
                    break;
            }


            // Runs on every bind, replacing the nested list's layout manager and adapter with new
            // ones for this order's goods.
            initList(orderHolder.mSubOrderList, orderBean.getGoods());

            // Each handler captures this position's orderBean and replaces any handler set by an
            // earlier bind of the same holder. So a click reports the order last bound to the row.
            orderHolder.mDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(1, orderBean.getId());
                    }
                }
            });

            orderHolder.mCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(2, orderBean.getId());
                    }
                }
            });

            // A tap on the row outside the buttons reports 3, the same code a tap on a nested
            // goods row sends through initList.
            orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(3, orderBean.getId());
                    }
                }
            });

            orderHolder.mSureGetGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(4, orderBean.getId());
                    }
                }
            });

            orderHolder.mEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(5, orderBean.getId());
                    }
                }
            });

            orderHolder.mWatchLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(6, orderBean.getId());
                    }
                }
            });

            // Payment bypasses controlOrderListener. It passes the price string unparsed, the same
            // value shown in mCommodityAllMoney minus its ￥ prefix.
            orderHolder.mPayMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payOrderListener != null) {
                        payOrderListener.payOrder(orderBean.getId(), orderBean.getPrice());
                    }
                }
            });

            orderHolder.mApplyRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(7, orderBean.getId());
                    }
                }
            });

            orderHolder.mApplySales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlOrderListener != null) {
                        controlOrderListener.controlOrder(8, orderBean.getId());
                    }
                }
            });
        }
    }

    /**
     * Sets each of the eight action buttons to VISIBLE or GONE, never INVISIBLE, so a hidden
     * button takes no space. The body sets them in a different order from the parameters, so
     * callers must match parameter positions, not the order of these lines. mAddButtonView is
     * never changed here.
     */
    private void setButtonVisible(OrderHolder holder, boolean is_delete, boolean is_apply_refund, boolean is_cancel
            , boolean is_watch_log, boolean is_sure, boolean is_pay_money, boolean is_evaluate, boolean is_apply_sales) {
        holder.mApplyRefund.setVisibility(is_apply_refund ? View.VISIBLE : View.GONE);
        holder.mDeleteOrder.setVisibility(is_delete ? View.VISIBLE : View.GONE);
        holder.mCancelOrder.setVisibility(is_cancel ? View.VISIBLE : View.GONE);
        holder.mWatchLogistics.setVisibility(is_watch_log ? View.VISIBLE : View.GONE);
        holder.mSureGetGoods.setVisibility(is_sure ? View.VISIBLE : View.GONE);
        holder.mPayMoney.setVisibility(is_pay_money ? View.VISIBLE : View.GONE);
        holder.mEvaluate.setVisibility(is_evaluate ? View.VISIBLE : View.GONE);
        holder.mApplySales.setVisibility(is_apply_sales ? View.VISIBLE : View.GONE);
    }

    public void setControlOrderListener(OrderAdapter.controlOrderListener controlOrderListener) {
        this.controlOrderListener = controlOrderListener;
    }

    public void setPayOrderListener(OrderAdapter.payOrderListener payOrderListener) {
        this.payOrderListener = payOrderListener;
    }

    /**
     * Sub-row taps become action code 3 with the sub-item's order_id, and goods_id is dropped. The
     * nested listener reads controlOrderListener at click time, so it picks up later
     * setControlOrderListener calls.
     */
    private void initList(RecyclerView subOrderList, List<MineOrderBean.Order> list) {
        subOrderList.setLayoutManager(new LinearLayoutManager(context));
        OrderSubAdapter subOrderAdapter = new OrderSubAdapter(context, list);
        subOrderAdapter.setListener(new OrderSubAdapter.onClickOrderListener() {
            @Override
            public void onClickOrder(long order_id, long goods_id) {
                if (controlOrderListener != null)
                    controlOrderListener.controlOrder(3, order_id);
            }
        });
        subOrderList.setAdapter(subOrderAdapter);
    }

    /**
     * Holds one order row's views. ButterKnife.bind in the constructor fills every annotated field
     * through OrderAdapter$OrderHolder_ViewBinding, and it fails if any id is missing from the
     * inflated adapter_order layout.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_shop)
        LinearLayout mShopView;
        @BindView(R.id.tv_shop_name)
        TextView mShopName;
        @BindView(R.id.tv_order_status)
        TextView mOrderStatus;
        @BindView(R.id.rv_sub_order)
        RecyclerView mSubOrderList;
        @BindView(R.id.tv_commodity_all_num)
        TextView mCommodityAllNum;
        @BindView(R.id.tv_commodity_all_money)
        TextView mCommodityAllMoney;
        @BindView(R.id.tv_commodity_freight)
        TextView mCommodityFreight;
        @BindView(R.id.tv_apply_refund)
        TextView mApplyRefund;
        @BindView(R.id.tv_delete_order)
        TextView mDeleteOrder;
        @BindView(R.id.tv_cancel_order)
        TextView mCancelOrder;
        @BindView(R.id.tv_watch_logistics)
        TextView mWatchLogistics;
        @BindView(R.id.tv_sure_get_goods)
        TextView mSureGetGoods;
        @BindView(R.id.tv_pay_money)
        TextView mPayMoney;
        @BindView(R.id.tv_evaluate)
        TextView mEvaluate;
        @BindView(R.id.view_add_button)
        LinearLayout mAddButtonView;
        @BindView(R.id.tv_refund_status)
        TextView mRefundStatus;
        @BindView(R.id.tv_apply_sales)
        TextView mApplySales;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives every row action except payment. Code 3 also arrives from taps on nested goods
     * rows.
     */
    public interface controlOrderListener {
        /**
         * @param status<br>
         *               1：删除订单<br>
         *               2：取消订单<br>
         *               3：详情<br>
         *               4：确认收货<br>
         *               5：评价<br>
         *               6：查看物流<br>
         *               7：申请退款<br>
         *               8：发起售后
         */
        void controlOrder(int status, long id);
    }

    /**
     * money is the order's price string exactly as the bean holds it.
     */
    public interface payOrderListener {
        void payOrder(long id, String money);
    }
}
