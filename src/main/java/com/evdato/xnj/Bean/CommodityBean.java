/*
 * Represents one product card in a listing: name, description, image, current and old price,
 * sales, stock, remaining count and tag strings. Prices are strings, so they must be parsed before
 * any comparison or arithmetic. The count fields are ints and read 0 when unfilled.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:商品列表项
 */

public class CommodityBean {
    private long id;
    private String goods_name;
    private String describe;
    private String img;
    private String price;
    private String old_price;
    private int sales;//销量
    private int stock;//库存
    private int surplus;//剩余数量
    /**
     * Null until filled, so check it before iterating.
     */
    private List<String> bq;//标签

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

    public int getSales() {
        return sales;
    }

    public int getStock() {
        return stock;
    }

    public int getSurplus() {
        return surplus;
    }

    public List<String> getBq() {
        return bq;
    }
}
