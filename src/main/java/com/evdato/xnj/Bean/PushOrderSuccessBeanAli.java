/*
 * Carries the new order id and the content String used to start an Alipay payment; the order id is
 * text here, unlike the long ids elsewhere.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:下单成功（支付宝），content 为支付宝 orderInfo
 */

public class PushOrderSuccessBeanAli {
    private String order_id;
    private String content;

    public String getOrder_id() {
        return order_id;
    }

    public String getContent() {
        return content;
    }
}
