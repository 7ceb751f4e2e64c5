/*
 * Holds one shop's detail data as plain fields with getters and setters. It covers identity, logo,
 * counts, three float scores, a phone text, a URL and a list of CommodityBean items.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:店铺详情数据
 */

public class ShopDetailBean {
    private long id;
    private String shop_name;
    private String shop_logo;
    private int new_num;
    private int hot_num;
    /**
     * concern_num is a long while new_num and hot_num are ints. is_concern is a separate int flag
     * and is 0 when unset.
     */
    private long concern_num;
    private int is_concern;
    /**
     * These three scores use the same names as the ones in CommodityDetailBean.
     */
    private float ms_hp; //描述好评
    private float sj_hp; //实际好评
    private float wl_hp; //物流好评
    private String shop_tel;
    /**
     * goods_num is stored apart from goods, so nothing here keeps it equal to goods.size(). The
     * two can differ, and calling code must choose which one to show.
     */
    private int goods_num; //商品数量
    /**
     * setGoods keeps the caller's list reference, so later edits to that list show through
     * getGoods. Unset, it is null rather than an empty list.
     */
    private List<CommodityBean> goods;//商品列表
    private String url;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public int getNew_num() {
        return new_num;
    }

    public void setNew_num(int new_num) {
        this.new_num = new_num;
    }

    public int getHot_num() {
        return hot_num;
    }

    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public long getConcern_num() {
        return concern_num;
    }

    public void setConcern_num(long concern_num) {
        this.concern_num = concern_num;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public float getMs_hp() {
        return ms_hp;
    }

    public void setMs_hp(float ms_hp) {
        this.ms_hp = ms_hp;
    }

    public float getSj_hp() {
        return sj_hp;
    }

    public void setSj_hp(float sj_hp) {
        this.sj_hp = sj_hp;
    }

    public float getWl_hp() {
        return wl_hp;
    }

    public void setWl_hp(float wl_hp) {
        this.wl_hp = wl_hp;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public List<CommodityBean> getGoods() {
        return goods;
    }

    public void setGoods(List<CommodityBean> goods) {
        this.goods = goods;
    }

}
