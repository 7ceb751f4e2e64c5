/*
 * Represents one followed shop: the follow record id, shop id, name, logo, follower count and a
 * mutable local check flag for multi-select.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:关注的店铺
 */

public class ShopCollectBean {
    private long id;//关注记录id
    private long shop_id;
    private String shop_name;
    private String shop_logo;
    private int num;//关注人数
    /**
     * Starts false, so a freshly built list begins with nothing selected.
     */
    private boolean check;//本地选中状态

    public long getId() {
        return id;
    }

    public long getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public int getNum() {
        return num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
