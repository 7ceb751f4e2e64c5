// Stand-in for com.qiyukf.unicorn.api.YSFOptions (NetEase Qiyu customer-service SDK, not rebuilt):
// SDK options held by the app (MyApplication.ysfOptions).
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
