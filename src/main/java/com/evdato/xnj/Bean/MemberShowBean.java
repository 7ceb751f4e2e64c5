/*
 * Holds one row of member display data: an int image value and two title strings, all set together
 * by the constructor.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:会员界面JavaBean文件
 */

public class MemberShowBean {
    /**
     * This is an int despite its name, not URL text.
     */
    private int imageUrl;
    private String memberTitle;
    private String memberSubTitle;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * supply all three values.
     */
    public MemberShowBean(int imageUrl, String memberTitle, String memberSubTitle) {
        this.imageUrl = imageUrl;
        this.memberTitle = memberTitle;
        this.memberSubTitle = memberSubTitle;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMemberTitle() {
        return memberTitle;
    }

    public void setMemberTitle(String memberTitle) {
        this.memberTitle = memberTitle;
    }

    public String getMemberSubTitle() {
        return memberSubTitle;
    }

    public void setMemberSubTitle(String memberSubTitle) {
        this.memberSubTitle = memberSubTitle;
    }
}
