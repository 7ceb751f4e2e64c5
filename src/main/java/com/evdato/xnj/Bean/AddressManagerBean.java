/*
 * Carries one saved delivery address, with readable region text kept apart from the separate
 * province, city and district codes. It implements Serializable so the whole object can be passed
 * to another screen, and every field is a primitive or a String.
 */
package com.evdato.xnj.Bean;

import java.io.Serializable;

/**
 * @类描述:收货地址（作为 Serializable 传给修改地址页面）
 */

public class AddressManagerBean implements Serializable {
    private long id;
    private String uname;
    private String tel;
    private String province;//省市区全称
    private String address;//详细地址
    private String sheng;//省编码
    private String shi;//市编码
    private String qu;//区编码
    /**
     * This is an int field, so an object whose field was never filled reads 0, which means not the
     * default address.
     */
    private int is_default;//是否默认 0否 1是

    public long getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShi() {
        return shi;
    }

    public String getQu() {
        return qu;
    }

    public int getIs_default() {
        return is_default;
    }
}
