/*
 * Holds one points-history line: its direction type, amount and date text.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:积分明细
 */

public class IntegralDetailBean {
    private int type;//1收入 其他支出
    /**
     * A double, so fractional point amounts can be held.
     */
    private double integral;
    private String date;

    public int getType() {
        return type;
    }

    public double getIntegral() {
        return integral;
    }

    public String getDate() {
        return date;
    }
}
