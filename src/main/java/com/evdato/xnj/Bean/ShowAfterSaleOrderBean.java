/*
 * Holds what the after-sale request form shows for one order: amount text, an address id and the
 * order's goods.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:申请售后时显示的订单商品
 */

public class ShowAfterSaleOrderBean {
    private String price;
    /**
     * The address id is a String here, unlike the long id in AddressManagerBean.
     */
    private String addr_id;
    private List<MineOrderBean.Order> goods;

    public String getPrice() {
        return price;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public List<MineOrderBean.Order> getGoods() {
        return goods;
    }
}
