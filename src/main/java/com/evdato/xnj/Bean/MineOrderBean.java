/*
 * Describes one order in the user's order list: shop, cancel flag, several status codes, piece
 * count, total price and the items. The nested Order type is the shared line-item shape. The
 * after-sale beans and OrderDetailBean all hold lists of MineOrderBean.Order, so changing its
 * fields affects every one of them.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:我的订单列表项
 */

public class MineOrderBean {
    private long id;
    private String shop_name;
    /**
     * Only 1 and 2 are documented, and an unfilled object reads 0, which matches neither.
     */
    private int is_delete;//1正常 2已取消
    private int status;
    private int lb;
    private int type;
    private int back;
    /**
     * This counts pieces, not lines: two lines of quantity 3 give 6 here, while goods.size() gives
     * 2.
     */
    private int num;//商品总件数
    /**
     * Price is text, so it must be parsed before any arithmetic.
     */
    private String price;
    private List<Order> goods;

    public long getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getStatus() {
        return status;
    }

    public int getLb() {
        return lb;
    }

    public int getType() {
        return type;
    }

    public int getBack() {
        return back;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public List<Order> getGoods() {
        return goods;
    }

    /**
     * 订单中的单个商品
     */
    public static class Order {
        private long order_id;
        private long goods_id;
        private String goods_name;
        private String goods_img;
        private String goods_size;
        private int goods_num;
        private String price;

        public long getOrder_id() {
            return order_id;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_size() {
            return goods_size;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public String getPrice() {
            return price;
        }
    }
}
