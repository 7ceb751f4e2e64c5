/*
 * Represents a coupon: spend threshold, discount, expiry, claimed flag and a local check flag.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:优惠券
 */

public class TicketBean {
    private long id;
    private long coupon_id;//-1 表示"不使用优惠券"选项
    private int mz_money;//满多少可用
    private int yh_money;//优惠金额
    private String end_time;
    private int is_get;//0未领取 1已领取
    private boolean check;//本地选中状态

    /**
     * This fills only coupon_id and yh_money, so an entry built here has id, mz_money and is_get
     * all 0 and end_time null.
     */
    public TicketBean(long coupon_id, int yh_money) {
        this.coupon_id = coupon_id;
        this.yh_money = yh_money;
    }

    public long getId() {
        return id;
    }

    public long getCoupon_id() {
        return coupon_id;
    }

    public int getMz_money() {
        return mz_money;
    }

    public int getYh_money() {
        return yh_money;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getIs_get() {
        return is_get;
    }

    /**
     * The claimed state is mutable, so it can change locally without building a new object.
     */
    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
