/*
 * Describes one flash-sale time slot by its display name and its start and end hours.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:抢购时间段（整点小时，end_time 为 -1 表示到当天结束）
 */

public class PanicTimeBean {
    private String name;
    private int start_time;
    /**
     * Check for -1 before comparing hours with this value.
     */
    private int end_time;

    public String getName() {
        return name;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }
}
