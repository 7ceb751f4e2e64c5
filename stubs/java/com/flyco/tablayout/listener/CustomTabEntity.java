// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served): one tab of a
// CommonTabLayout. The stand-in layout shows only the title; the icon ids are part of the interface
// the app's MyTabEntitys implements.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
