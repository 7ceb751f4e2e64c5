/*
 * Pairs a shop id with the buyer message for that shop, both Strings set once in the constructor.
 */
package com.evdato.xnj.Bean.common;

/**
 * @类描述:提交订单时每个店铺的买家留言
 */

public class OrderContentBean {
    /**
     * The shop id is a String here while PushOrder holds a long, so it must be converted when
     * built.
     */
    private String shop_id;
    private String content;

    public OrderContentBean(String shop_id, String content) {
        this.shop_id = shop_id;
        this.content = content;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getContent() {
        return content;
    }
}
