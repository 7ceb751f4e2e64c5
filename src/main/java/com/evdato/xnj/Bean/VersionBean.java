/*
 * Holds app update info: version code as text, version name, download address and release notes.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:版本更新信息
 */

public class VersionBean {
    /**
     * Parse this before comparing versions, because string order puts "10" before "9".
     */
    private String versionCode;//整数字符串
    private String versionName;
    private String app_update_url;
    private String app_new_content;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApp_update_url() {
        return app_update_url;
    }

    public String getApp_new_content() {
        return app_new_content;
    }
}
