/*
 * Holds one search-history entry: the commodity name DBHelper writes to and reads from its table.
 */
package com.evdato.xnj.DB.bean;

/**
 * @类描述:搜索历史记录
 */

public class HistoryCommodity {
    private String commodityName;

    public HistoryCommodity() {
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }
}
