/*
 * Reads and writes small values in one private preferences file. Each getter falls back to a
 * default when the key was never saved, and each save uses apply.
 */
package com.evdato.xnj.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存用户信息（id、city、is_login、vip）
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "xnj_user";
    private static final String KEY_VIP = "vip";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回 false
     */
    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void saveVip(Context context, int vip) {
        // The vip level is stored as an int under its own key; getVip gives 0 when nothing was
        // saved.
        getSp(context).edit().putInt(KEY_VIP, vip).apply();
    }

    public static int getVip(Context context) {
        return getSp(context).getInt(KEY_VIP, 0);
    }
}
