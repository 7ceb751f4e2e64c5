/*
 * Holds one team member row: avatar, nickname, phone, the number of people they invited, and join
 * time.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:我的团队成员
 */

public class TeamBean {
    private String avatar;
    private String nickname;
    private String phone;
    private int num;//邀请人数
    /**
     * The join time is text, so sorting by date needs parsing first.
     */
    private String addtime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getNum() {
        return num;
    }

    public String getAddtime() {
        return addtime;
    }
}
