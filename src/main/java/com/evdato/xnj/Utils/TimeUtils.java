/*
 * Gives the current hour of the day in the device's time zone.
 */
package com.evdato.xnj.Utils;

import java.util.Calendar;

public class TimeUtils {

    /**
     * 当前是几点（0 - 23）
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
