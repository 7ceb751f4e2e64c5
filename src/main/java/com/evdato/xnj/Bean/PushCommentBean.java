/*
 * Lists the goods of an order that is waiting for review. Each PushComment pairs the server's item
 * data with a locally attached SubComment that holds what the user types, so the item data and the
 * draft travel as one object.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:待评价订单的商品
 */

public class PushCommentBean {
    private List<PushComment> content;

    public List<PushComment> getContent() {
        return content;
    }

    public static class PushComment {
        private long goods_id;
        /**
         * The size id is a String while goods_id is a long; SubComment stores both as Strings, so
         * copying goods_id needs a conversion.
         */
        private String goods_size_id;
        private String goods_img;
        private String price;
        /**
         * Null until setSubCommentBean is called, so every item needs one before its review can be
         * read.
         */
        private PushSubCommentBean.SubComment subCommentBean;//本地填写的评价内容

        public long getGoods_id() {
            return goods_id;
        }

        public String getGoods_size_id() {
            return goods_size_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getPrice() {
            return price;
        }

        public PushSubCommentBean.SubComment getSubCommentBean() {
            return subCommentBean;
        }

        public void setSubCommentBean(PushSubCommentBean.SubComment subCommentBean) {
            this.subCommentBean = subCommentBean;
        }
    }
}
