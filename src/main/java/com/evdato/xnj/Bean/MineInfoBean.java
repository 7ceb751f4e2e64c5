/*
 * Carries the profile shown on the user's own page: avatar, phone, membership level, points,
 * invite code, referrer phone, nickname and sex.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:我的页面用户信息
 */

public class MineInfoBean {
    private String avatar;
    private String phone;
    private int vip;//会员等级，Constants.memberLevel 的下标
    private int integral;
    private String invite_code;
    /**
     * Check for both null and empty text before treating this as a phone number.
     */
    private String invite_phone;//推荐人手机号，空表示未填写
    private String nickname;
    /**
     * This is an int field, so an unfilled object reads 0, the not-set value.
     */
    private int sex;//0 未设置，1 男，2 女

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getVip() {
        return vip;
    }

    public int getIntegral() {
        return integral;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_phone() {
        return invite_phone;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }
}
