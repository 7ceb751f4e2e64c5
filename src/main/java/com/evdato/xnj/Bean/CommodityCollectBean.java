/*
 * Represents one favorited product, with a mutable local check flag for multi-select. id and
 * goods_id are distinct keys, so a delete of the favorite and a jump to the product need different
 * values.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:收藏的商品
 */

public class CommodityCollectBean {
    private long id;//收藏记录id
    private long goods_id;
    private String goods_name;
    private String goods_img;
    private String price;
    private boolean check;//本地选中状态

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

    public String getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
