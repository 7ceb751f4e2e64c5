/*
 * Holds one message entry: a title, time text and body content, all read-only strings.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:消息
 */

public class MessageBean {
    private String title;
    private String time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
