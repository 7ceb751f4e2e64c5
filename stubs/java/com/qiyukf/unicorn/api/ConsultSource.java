// Stand-in for com.qiyukf.unicorn.api.ConsultSource (NetEase Qiyu customer-service SDK, not rebuilt):
// where a support chat was opened from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public String uri;
    public String title;
    public String custom;
    public long staffId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
