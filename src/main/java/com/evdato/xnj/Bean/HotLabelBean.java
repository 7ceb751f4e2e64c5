/*
 * Holds one hot search keyword, exposing only its display name text.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:热门搜索标签
 */

public class HotLabelBean {
    private String name;

    public String getName() {
        return name;
    }
}
