/*
 * Wraps a city name and returns it from getTarget, the string the base pinyin index bean sorts by.
 */
package com.evdato.xnj.Bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * @类描述:城市列表项（按拼音索引）
 */

public class CityBean extends BaseIndexPinyinBean {
    private String city;

    public CityBean(String city) {
        this.city = city;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
