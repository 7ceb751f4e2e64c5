/*
 * Hides the middle digits of phone numbers for display.
 */
package com.evdato.xnj.Utils;

import android.text.TextUtils;

public class RexUtils {

    /**
     * 手机号中间四位打码：13812341234 -> 138****1234
     */
    public static String phoneNoHide(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Text without eleven digits in a row comes back unchanged.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
