/*
 * Holds one reward record: the related user's avatar and phone, a type code, the amount as a
 * double and the time text.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:奖励明细
 */

public class RewardDetailBean {
    private String avatar;
    private String phone;
    private int type;
    private double money;
    private String time;

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
