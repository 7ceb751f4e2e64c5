/*
 * Holds the detail data of one gift-package product: name, price text, sales, points, postage, an
 * HTML body and an image list.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:礼包商品详情
 */

public class GiftPackageDetailBean {
    private String goods_name;
    private String price;
    private int sales;
    private int integral;
    private int postage;//邮费 0免运费
    /**
     * This is HTML markup, so it needs an HTML-capable renderer; shown as plain text, the tags
     * would appear.
     */
    private String content;//html 详情
    private List<String> img;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public int getSales() {
        return sales;
    }

    public int getIntegral() {
        return integral;
    }

    public int getPostage() {
        return postage;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImg() {
        return img;
    }
}
