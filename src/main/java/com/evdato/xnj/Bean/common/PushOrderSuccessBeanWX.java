/*
 * Holds the reply to a successful WeChat Pay order: the new order's id, plus in content the fields
 * needed to start the payment. Both types expose only getters, so instances are filled elsewhere
 * and only read here.
 */
package com.evdato.xnj.Bean.common;

/**
 * @类描述:下单成功（微信支付），content 为调起微信支付的参数
 */

public class PushOrderSuccessBeanWX {
    private String order_id;
    private WXContent content;

    public String getOrder_id() {
        return order_id;
    }

    public WXContent getContent() {
        return content;
    }

    /**
     * All six values are strings, timestamp included. They are read back exactly as stored, with
     * no parsing or checks.
     */
    public static class WXContent {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
