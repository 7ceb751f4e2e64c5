/*
 * Models one shop group in the shopping cart: the shop's goods plus a local selection flag, with a
 * ShopCarCommodity for each cart line. Selection lives at both levels as independent fields, so
 * the caller must keep the shop flag and the line flags consistent. Among the server fields, only
 * the quantity has a setter.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:购物车中一个店铺的商品
 */

public class ShopCarBean {
    private long shop_id;
    private String shop_name;
    private List<ShopCarCommodity> goods;
    /**
     * This class does not link the flag to its lines; setting it leaves every ShopCarCommodity
     * unchanged.
     */
    private boolean checked;//本地选中状态

    public long getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public List<ShopCarCommodity> getGoods() {
        return goods;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 购物车中的单个商品
     */
    public static class ShopCarCommodity {
        private long id;//购物车记录id
        private long goods_id;
        private String goods_name;
        private String goods_img;
        private String goods_size;
        private String price;
        private int num;
        private int stock;
        /**
         * Only 0 counts as valid, so 1, 2 or any other value marks the line as expired.
         */
        private int is_sx;//0 有效 其他 已失效
        private boolean checked;//本地选中状态

        public long getId() {
            return id;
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

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        /**
         * This changes only the local copy, and nothing here keeps the value between 1 and stock.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public int getStock() {
            return stock;
        }

        public int getIs_sx() {
            return is_sx;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
