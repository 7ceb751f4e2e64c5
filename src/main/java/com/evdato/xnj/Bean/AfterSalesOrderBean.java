/*
 * Describes one row of the after-sale order list: shop name, type and status codes, and the goods
 * involved, each reusing MineOrderBean.Order.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:售后订单列表项
 */

public class AfterSalesOrderBean {
    private long id;
    private String shop_name;
    private int type;
    private int status;
    private List<MineOrderBean.Order> goods;

    public long getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public List<MineOrderBean.Order> getGoods() {
        return goods;
    }
}
