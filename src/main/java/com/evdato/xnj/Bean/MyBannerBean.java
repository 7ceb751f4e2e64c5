/*
 * Holds a banner image address and its click target; the constructor sets only the image, so url
 * stays null unless it is filled later.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:轮播图（图片地址 + 点击跳转链接）
 */

public class MyBannerBean {
    private String img;
    private String url;

    public MyBannerBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
