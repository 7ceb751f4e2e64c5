/*
 * Supplies title-only tabs to the FlycoTabLayout CommonTabLayout.
 */
package com.evdato.xnj.Bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * @类描述:CommonTabLayout 的标签（只有标题，无图标）
 */

public class MyTabEntitys implements CustomTabEntity {
    private String title;

    public MyTabEntitys(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Both icon getters return 0, which is never a valid Android resource id, so these tabs carry
     * no drawable.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
