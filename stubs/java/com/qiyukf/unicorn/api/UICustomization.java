// Stand-in for com.qiyukf.unicorn.api.UICustomization (NetEase Qiyu customer-service SDK, not
// rebuilt): look of the chat screen; only the fields the app sets.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int titleBackgroundResId;
    public int titleBarStyle;
    public boolean hideKeyboardOnEnterConsult;
    public String rightAvatar;
}
