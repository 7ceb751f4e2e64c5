/*
 * Holds one share-feed post: author avatar and name, time, HTML content, share count, link and
 * images.
 */
package com.evdato.xnj.Bean;

import java.util.List;

/**
 * @类描述:分享圈消息
 */

public class ShareMsgBean {
    private String avatar;
    private String name;
    private String time;
    /**
     * This is HTML markup, so showing it as plain text would expose the tags.
     */
    private String content;//html
    private int num;//分享次数
    private String url;
    /**
     * Null until filled, so check it before iterating.
     */
    private List<String> img;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImg() {
        return img;
    }
}
