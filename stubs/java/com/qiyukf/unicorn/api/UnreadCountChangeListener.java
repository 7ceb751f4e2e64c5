// Stand-in for com.qiyukf.unicorn.api.UnreadCountChangeListener (NetEase Qiyu customer-service SDK,
// not rebuilt).
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
