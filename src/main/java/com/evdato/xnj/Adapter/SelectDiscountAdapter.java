/*
 * Shows coupons as a single-choice list, with one TicketBean's discount or a no-discount option
 * and a checkbox per row. selectedIndex holds the one chosen position. Binding sets both the
 * checkbox and the bean's check flag from it. A tap moves the choice and redraws the list, so the
 * flags follow the user's pick.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdato.xnj.Bean.TicketBean;
import com.evdato.xnj.R;

import java.util.List;

public class SelectDiscountAdapter extends BaseAdapter<TicketBean> {
    private Context context;
    /**
     * -1 means no row is chosen. The constructor replaces it with the caller's index, so an
     * earlier choice can be shown again.
     */
    private int selectedIndex = -1;

    public SelectDiscountAdapter(Context context, List<TicketBean> list, int index) {
        this.context = context;
        this.list = list;
        this.selectedIndex = index;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_discount_selected, parent, false);
        return new SelectedDiscountHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (list == null || list.get(position) == null) {
            return;
        }
        SelectedDiscountHolder discountHolder = (SelectedDiscountHolder) holder;

        TicketBean ticketBean = list.get(position);

        // A coupon_id of -1 marks the no-discount entry. For other coupons, mz_money 100 and
        // yh_money 10 read 满100减10   ￥10.
        if (ticketBean.getCoupon_id() != -1) {
            discountHolder.mDiscount.setText("满" + ticketBean.getMz_money() + "减" + ticketBean.getYh_money() + "   ￥" + ticketBean.getYh_money());
        } else {
            discountHolder.mDiscount.setText("不使用优惠");
        }
        discountHolder.mDiscountSelectCB.setChecked(selectedIndex == position);

        // Copies the selection onto the bean, so code that holds the list can find the chosen
        // ticket by its check flag.
        ticketBean.setCheck(selectedIndex == position);

        discountHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds the rows, so the old row's checkbox and flag are
                // cleared and the new one's are set. Tapping row 2 while row 0 is chosen unchecks
                // row 0 and checks row 2.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    static class SelectedDiscountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_discount)
        TextView mDiscount;

        @BindView(R.id.cb_discount_select)
        CheckBox mDiscountSelectCB;

        public SelectedDiscountHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
