/*
 * Holds the order-confirmation data grouped by shop: a list of PushOrder groups, the overall total
 * and a points value. Each PushOrder carries postage, piece count, subtotal and an editable buyer
 * message, with its PushOrderCommodity lines beneath it. Money here is double, unlike the String
 * prices in most other beans.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:确认订单页数据（按店铺分组）
 */

public class PushOrderBean {
    private List<PushOrder> content;
    private double hj_price;//合计（未减优惠券）
    private int integral;

    public List<PushOrder> getContent() {
        return content;
    }

    public double getHj_price() {
        return hj_price;
    }

    public int getIntegral() {
        return integral;
    }

    /**
     * 一个店铺的商品
     */
    public static class PushOrder {
        private long shop_id;
        private String shop_name;
        /**
         * Postage is an int, so a fractional shipping fee cannot be held here.
         */
        private int postage;//邮费
        private int sum;//件数
        private double xj_price;//小计
        /**
         * The only mutable field in this group; it starts null, so a shop the user never typed for
         * has null rather than empty text.
         */
        private String content;//买家留言（本地填写）
        private List<PushOrderCommodity> goods;

        public long getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public int getPostage() {
            return postage;
        }

        public int getSum() {
            return sum;
        }

        public double getXj_price() {
            return xj_price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<PushOrderCommodity> getGoods() {
            return goods;
        }
    }

    public static class PushOrderCommodity {
        private String goods_name;
        private String goods_img;
        private String goods_size;
        private int num;
        /**
         * This is a double, so sums can carry binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004. Round before display.
         */
        private double price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_size() {
            return goods_size;
        }

        public int getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }
    }
}
