/*
 * Summarizes a product's reviews as five category counts plus one sample review. Comment holds the
 * reviewer's avatar, nickname, text, time and images. Img wraps one image address, and
 * ShowAfterSalesSubOrderBean reuses it for its attachments.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:商品评价（各类评价数量 + 一条展示的评价）
 */

public class CommodityCommentBean {
    private int qb;//全部
    private int yt;//有图
    private int hp;//好评
    private int zp;//中评
    private int cp;//差评
    /**
     * Defaults to null, so a summary can have counts but no sample review; check it before reading
     * its fields.
     */
    private Comment content;

    public int getQb() {
        return qb;
    }

    public int getYt() {
        return yt;
    }

    public int getHp() {
        return hp;
    }

    public int getZp() {
        return zp;
    }

    public int getCp() {
        return cp;
    }

    public Comment getContent() {
        return content;
    }

    public static class Comment {
        private String avatar;
        private String nickname;
        private String content;
        private String time;
        private List<Img> img;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public List<Img> getImg() {
            return img;
        }
    }

    /**
     * Img is static, so other beans can declare CommodityCommentBean.Img without an outer
     * instance.
     */
    public static class Img {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
