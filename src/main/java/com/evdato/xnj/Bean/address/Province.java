/*
 * Public-field province row at the root of the region hierarchy, referenced by City.province_id.
 */
package com.evdato.xnj.Bean.address;

/**
 * @类描述:省（地址选择器）
 */

public class Province {
    public int id;
    public String code;
    public String name;
}
