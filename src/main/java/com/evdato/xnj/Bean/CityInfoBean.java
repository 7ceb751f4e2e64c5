/*
 * Holds one city entry from the server, exposing only its area name.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:服务器返回的城市
 */

public class CityInfoBean {
    private String areaname;

    public String getAreaname() {
        return areaname;
    }
}
