/*
 * Public-field street row; it has no id of its own, only its parent county_id.
 */
package com.evdato.xnj.Bean.address;

/**
 * @类描述:街道（地址选择器），county_id 指向所属 County.id
 */

public class Street {
    public int county_id;
    public String code;
    public String name;
}
