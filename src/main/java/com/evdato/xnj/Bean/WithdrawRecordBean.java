/*
 * Holds one withdrawal record: the amount as a double and the time as text.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:提现记录
 */

public class WithdrawRecordBean {
    private double money;
    private String time;

    public double getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
