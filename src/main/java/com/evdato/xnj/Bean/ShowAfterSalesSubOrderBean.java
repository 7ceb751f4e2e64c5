/*
 * Holds an already submitted after-sale request so it can be edited: type, amount, goods
 * condition, reason, explanation, images and goods. The images reuse CommodityCommentBean.Img and
 * the goods reuse MineOrderBean.Order, so those shapes are shared with the review and order beans.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:修改售后申请时显示的已提交申请
 */

public class ShowAfterSalesSubOrderBean {
    private int type;
    private String price;
    private String condition;//货物状态
    private String content;//申请原因
    private String explain;//说明
    private List<CommodityCommentBean.Img> img;
    private List<MineOrderBean.Order> goods;

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getCondition() {
        return condition;
    }

    public String getContent() {
        return content;
    }

    public String getExplain() {
        return explain;
    }

    public List<CommodityCommentBean.Img> getImg() {
        return img;
    }

    public List<MineOrderBean.Order> getGoods() {
        return goods;
    }
}
