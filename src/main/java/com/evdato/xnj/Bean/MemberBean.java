/*
 * Holds member figures for a profile page as plain fields with getters and setters, and no logic.
 * Counts and money amounts are ints, while group_sales, gwfl and sprog are text, so those three
 * need parsing before any arithmetic.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:我的主页的会员信息
 */

public class MemberBean {
    private String avatar;
    private String phone;
    /**
     * num, money and group_num each have a real_ counterpart below. Nothing here keeps a pair
     * related, so each value is read and set on its own.
     */
    private int num;
    private int money;
    private int group_num;
    private int real_num;
    private int real_money;
    private int real_group_num;
    /**
     * This is an int, so it holds whole numbers only, and an amount like 12.5 cannot be stored
     * exactly here.
     */
    private int sj_money; //实际可提现余额
    /**
     * An unset vip reads as 0.
     */
    private int vip;
    private String group_sales;
    private String gwfl;//购物返利
    private int yq;
    /**
     * Progress is text, so a value such as "30" must be parsed to 30 before drawing or comparing
     * it.
     */
    private String sprog;//返利进度

    public String getSprog() {
        return sprog;
    }

    public void setSprog(String sprog) {
        this.sprog = sprog;
    }

    public int getYq() {
        return yq;
    }

    public void setYq(int yq) {
        this.yq = yq;
    }

    public String getGwfl() {
        return gwfl;
    }

    public void setGwfl(String gwfl) {
        this.gwfl = gwfl;
    }

    public String getGroup_sales() {
        return group_sales;
    }

    public void setGroup_sales(String group_sales) {
        this.group_sales = group_sales;
    }

    public int getSj_money() {
        return sj_money;
    }

    public void setSj_money(int sj_money) {
        this.sj_money = sj_money;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public int getReal_group_num() {
        return real_group_num;
    }

    public void setReal_group_num(int real_group_num) {
        this.real_group_num = real_group_num;
    }

    public int getReal_num() {
        return real_num;
    }

    public void setReal_num(int real_num) {
        this.real_num = real_num;
    }

    public int getReal_money() {
        return real_money;
    }

    public void setReal_money(int real_money) {
        this.real_money = real_money;
    }
}
