/*
 * Holds one flash-sale product: prices, total, grabbed and remaining counts, and a sale state.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:限时抢购商品
 */

public class PanicCommodityBean {
    private long id;
    private String goods_name;
    private String describe;
    private String img;
    private String price;
    private String old_price;
    private int stock;//总数
    private int robbed;//已抢
    /**
     * This is a separate field rather than a value derived here, so it is not guaranteed to equal
     * stock minus robbed.
     */
    private int surplus;//剩余
    /**
     * The state is a String, so compare it with equals("1") and not with a number or with ==.
     */
    private String is_qg;//0 未开启 1开启 2已结束

    public long getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }

    public int getStock() {
        return stock;
    }

    public int getRobbed() {
        return robbed;
    }

    public int getSurplus() {
        return surplus;
    }

    public String getIs_qg() {
        return is_qg;
    }
}
