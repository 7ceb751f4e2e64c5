/*
 * Holds one home-page category tab as a numeric id and a display name.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:首页分类标签
 */

public class HomeTabCateBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
