/*
 * Formats numbers and image paths as display text: decimals are trimmed through BigDecimal so
 * values print without binary noise, and server image paths become full URLs.
 */
package com.evdato.xnj.Utils;

import android.text.TextUtils;

import com.evdato.xnj.MyApplication;
import com.evdato.xnj.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class StringUtils {

    /**
     * 数字字符串去掉末尾多余的 0（"12.50" -> "12.5"，"12.00" -> "12"，"5" -> "5"）；非数字原样返回
     */
    public static String exchangeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // toPlainString keeps the result out of exponent form: "100" stays "100" and does not
            // become "1E+2".
            return new BigDecimal(str.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return str;
        }
    }

    /**
     * 数字保留两位小数并去掉末尾多余的 0（5.0 -> "5"，12.3 -> "12.3"，0.1 + 0.2 -> "0.3"）
     */
    public static String exchangeStrFromDouble(double value) {
        // String.valueOf first gives the shortest decimal of the double, so 2.675 rounds to 2.68,
        // not the 2.67 its exact binary value would give.
        BigDecimal decimal = new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
        return decimal.stripTrailingZeros().toPlainString();
    }

    /**
     * 保留一位小数（评分：4.8）
     */
    public static String exchangeOneStrFromDouble(double value) {
        // Locale.US keeps the dot as decimal mark whatever the device language.
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 图片地址：反斜杠换成斜杠，相对路径补上服务器地址
     */
    public static String replaceStr(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Example: "\img\a.png" becomes "/img/a.png", has no scheme, loses its leading slash and
        // is appended to base_url as "img/a.png".
        String url = path.trim().replace("\\", "/");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // base_url ends with "/"
        return MyApplication.getContext().getString(R.string.base_url) + (url.startsWith("/") ? url.substring(1) : url);
    }
}
