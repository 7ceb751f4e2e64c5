/*
 * Carries invite data as plain fields with getters and setters: a list of ADPictureBean entries,
 * each an id and image URL text, plus an invite code and a spread URL.
 */
package com.evdato.xnj.Bean;

import java.util.List;

public class InvitePeopleBean {
    private List<ADPictureBean> img;
    private String invite_code;
    private String spread_url;


    public List<ADPictureBean> getImg() {
        return img;
    }

    public void setImg(List<ADPictureBean> img) {
        this.img = img;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getSpread_url() {
        return spread_url;
    }

    public void setSpread_url(String spread_url) {
        this.spread_url = spread_url;
    }

    /**
     * This is a non-static inner class, so it can only be created through an enclosing
     * InvitePeopleBean, as outer.new ADPictureBean().
     */
    public class ADPictureBean {
        private long id;
        private String img_url;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
