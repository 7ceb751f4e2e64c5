/*
 * Public-field county row, grouped under a city by matching city_id.
 */
package com.evdato.xnj.Bean.address;

/**
 * @类描述:区县（地址选择器），city_id 指向所属 City.id
 */

public class County {
    public int id;
    public int city_id;
    public String code;
    public String name;
}
