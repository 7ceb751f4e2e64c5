/*
 * Shows a list of TicketBean coupons as cards in a RecyclerView, each with its discount amount,
 * minimum spend and expiry date. The two overrides inflate a coupon card and then fill it from the
 * entry at that position. When type is 0, the card's button shows whether the coupon is claimed,
 * and a tap on an unclaimed coupon goes to the registered getTicketListener. The caller can then
 * pass the same position to editTicket, which marks the entry claimed and redraws that row. The
 * adapter keeps the list object it was given, so it shares that list with the caller.
 */
package com.evdato.xnj.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdato.xnj.Bean.TicketBean;
import com.evdato.xnj.R;

import java.util.List;

public class CommodityTicketAdapter extends BaseAdapter<TicketBean> {

    /**
     * Stays null until setListener is called; while null, button taps do nothing.
     */
    private getTicketListener listener;
    private Context context;
    /**
     * Display mode fixed at construction; only 0 sets the coupon image, button label and click
     * handler.
     */
    private int type;

    public CommodityTicketAdapter(Context context, List<TicketBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_discount_coupon, viewGroup, false);
        return new TicketHolder(view);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are left unbound, but the position must still be inside the list or get
        // throws.
        if (list != null && list.get(position) != null) {
            TicketHolder ticketHolder = (TicketHolder) holder;
            TicketBean bean = list.get(position);
            // For example, yh_money 10 and mz_money 100 give "￥10" and "满100可用，全场通用".
            ticketHolder.mMoneyValue.setText("￥" + bean.getYh_money());
            ticketHolder.mUseLimitMoney.setText("满" + bean.getMz_money() + "可用，全场通用");
            ticketHolder.mUseLimitTime.setText("有效期至" + bean.getEnd_time());

                if (type == 0) {
                    boolean isGot = false;
                    ticketHolder.mTicketImg.setImageResource(R.mipmap.ic_discount_coupon);
                    // is_get == 0 marks a ticket that has already been taken
                    if (bean.getIs_get() == 0) {
                        isGot = true;
                    } else {
                        isGot = false;
                    }
                    if (isGot) {
                        ticketHolder.mTicketButton.setText("已领取");
                    } else {
                        ticketHolder.mTicketButton.setText("领取");
                    }
                    // The anonymous listener can only capture an effectively final local, so the
                    // flag is copied here.
                    boolean finalIsGot = isGot;
                    ticketHolder.mTicketButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only unclaimed coupons reach the listener, so the isGot argument it
                            // receives is always false.
                            if (listener != null && !finalIsGot) {
                                // The position is the one captured at bind time, which the
                                // listener can hand back to editTicket.
                                listener.getTicket(bean.getId(), finalIsGot, position);
                            }
                        }
                    });
                }

        }
    }

    public getTicketListener getListener() {
        return listener;
    }

    public void setListener(getTicketListener listener) {
        this.listener = listener;
    }

    /**
     * Sets is_get to 0, the claimed value, and rebinds just that row, so its button turns to "已领取"
     * and stops forwarding taps.
     */
    public void editTicket(int position) {
        if (list.get(position) != null) {
            list.get(position).setIs_get(0);
            notifyItemChanged(position);
        }
    }

    /**
     * Looks up the card's views once per inflated item so later binds reuse them instead of
     * searching the layout again.
     */
    public class TicketHolder extends RecyclerView.ViewHolder {

        private ImageView mTicketImg;
        private TextView mMoneyValue;
        private TextView mUseLimitTime;
        private Button mTicketButton;
        private TextView mUseLimitMoney;
        private TextView mTicketStatus;

        public TicketHolder(@NonNull View itemView) {
            super(itemView);
            mTicketImg = itemView.findViewById(R.id.img_ticket_bg);
            mMoneyValue = itemView.findViewById(R.id.tv_ticket_money);
            mUseLimitMoney = itemView.findViewById(R.id.tv_use_limit);
            mUseLimitTime = itemView.findViewById(R.id.tv_ticket_use_time);
            mTicketButton = itemView.findViewById(R.id.bt_get_ticket);
            mTicketStatus = itemView.findViewById(R.id.tv_ticket_status);
        }
    }

    /**
     * Receives claim requests with the coupon id, its claimed flag and its row position.
     */
    public interface getTicketListener {
        void getTicket(long ticketId, boolean isGot, int position);
    }
}
