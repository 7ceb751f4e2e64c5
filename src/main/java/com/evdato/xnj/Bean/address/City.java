/*
 * Public-field city row; a province's cities are those whose province_id matches it.
 */
package com.evdato.xnj.Bean.address;

/**
 * @类描述:市（地址选择器），province_id 指向所属 Province.id
 */

public class City {
    public int id;
    public int province_id;
    public String code;
    public String name;
}
