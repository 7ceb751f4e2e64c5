/*
 * RecyclerView adapter for a coupon list whose display mode is fixed by the constructor's type.
 * Mode 0 shows claimable coupons with an action button, and modes 1 and 2 show greyed-out coupons
 * with a status label. Each row is bound from a TicketBean in the inherited list. Button taps go
 * to an optional getTicketListener with the coupon id, its claimed state and the row position.
 * After a successful claim, a caller can use editTicket to mark the row claimed and redraw only
 * that row.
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

public class TicketAdapter extends BaseAdapter {

    private Context context;

    /**
     * Display mode is set only in the constructor, so every row in one adapter uses the same
     * branch in onBindItemViewHolder; a value other than 0, 1 or 2 skips the image, button and
     * status setup.
     */
    private int type;

    /**
     * Optional tap callback that stays null until setListener is called; taps are ignored while it
     * is null.
     */
    private getTicketListener listener;

    public TicketAdapter(Context context, List<TicketBean> ticketBeanList, int type) {
        this.context = context;
        this.list = ticketBeanList;
        this.type = type;
    }

    @Override
    RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_discount_coupon,
                parent, false);
        return new TicketHolder(rootView);
    }

    @Override
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null list or a null entry leaves the recycled row as it was instead of throwing a
        // NullPointerException.
        if (list == null || list.get(position) == null) {
            return;
        }
        TicketHolder ticketHolder = (TicketHolder) holder;
        final TicketBean bean = (TicketBean) list.get(position);
        ticketHolder.mMoneyValue.setText("￥" + bean.getYh_money());
        ticketHolder.mUseLimitMoney.setText("满" + bean.getMz_money() + "可用，全场通用");
        ticketHolder.mUseLimitTime.setText("有效期至" + bean.getEnd_time());
        if (type == 0) {
            ticketHolder.mTicketImg.setImageResource(R.mipmap.ic_discount_coupon);
            boolean isGot = false;
            // In this code an is_get value of 0 means the coupon is already claimed, and any other
            // value means it is still claimable.
            if (bean.getIs_get() == 0) {
                isGot = true;
            }
            if (isGot) {
                ticketHolder.mTicketButton.setText("去使用");
            } else {
                ticketHolder.mTicketButton.setText("领取");
            }
            // The anonymous listener can capture only an effectively final local, and isGot is
            // reassigned above, so a final copy is needed.
            final boolean finalIsGot = isGot;
            ticketHolder.mTicketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The state and position are those at bind time; after editTicket rebinds
                        // the row, later taps report the updated state.
                        listener.getTicket(bean.getId(), finalIsGot, position);
                    }
                }
            });
        } else if (type == 1) {
            ticketHolder.mTicketImg.setImageResource(R.mipmap.ic_discount_coupon_lost);
            // Mode 0 never resets these visibilities, which is consistent only because the mode is
            // fixed for the whole adapter.
            ticketHolder.mTicketButton.setVisibility(View.GONE);
            ticketHolder.mTicketStatus.setVisibility(View.VISIBLE);
            ticketHolder.mTicketStatus.setText("已使用");
        } else if (type == 2) {
            ticketHolder.mTicketImg.setImageResource(R.mipmap.ic_discount_coupon_lost);
            ticketHolder.mTicketButton.setVisibility(View.GONE);
            ticketHolder.mTicketStatus.setVisibility(View.VISIBLE);
            ticketHolder.mTicketStatus.setText("已失效");
        }
    }

    public interface getTicketListener {
        void getTicket(long ticketId, boolean isGot, int position);
    }

    public TicketAdapter.getTicketListener getListener() {
        return listener;
    }

    public void setListener(TicketAdapter.getTicketListener listener) {
        this.listener = listener;
    }

    public class TicketHolder extends RecyclerView.ViewHolder {

        private ImageView mTicketImg;

        private TextView mMoneyValue;

        private TextView mUseLimitMoney;

        private TextView mUseLimitTime;

        private Button mTicketButton;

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
     * Sets is_get to 0, the claimed marker, so the rebind shows the use label and later taps
     * report isGot as true; a null entry at that position is left alone.
     */
    public void editTicket(int position) {
        if (list.get(position) != null) {
            ((TicketBean) list.get(position)).setIs_get(0);
            notifyItemChanged(position);
        }
    }
}
