/*
 * Defines SubComment, the mutable draft of one product review: ids, price, text, star rating,
 * anonymity flag and picture list. The outer class has no members of its own and only groups the
 * nested type. Every value is a String, so the numeric goods_id from PushComment must be converted
 * when it is copied in.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:提交评价时每个商品的评价内容（本地填写，不由服务器返回）
 */

public class PushSubCommentBean {

    public static class SubComment {
        private String goods_id;
        private String goods_size_id;
        private String price;
        private String content;
        /**
         * Stored as text, so a numeric rating must be converted first; for example, 4 becomes "4".
         */
        private String star;//"0"~"5"
        private String type;//匿名 "1" 否则 "0"
        private List<AdPictureBean> file;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_size_id() {
            return goods_size_id;
        }

        public void setGoods_size_id(String goods_size_id) {
            this.goods_size_id = goods_size_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<AdPictureBean> getFile() {
            return file;
        }

        /**
         * The list is stored by reference, so later changes to the caller's list also show here.
         */
        public void setFile(List<AdPictureBean> file) {
            this.file = file;
        }
    }
}
