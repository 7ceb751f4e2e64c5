/*
 * Checks whether an app with a given package is installed, and starts it when it has a launcher
 * entry.
 */
package com.evdato.xnj.Utils.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PlatformUtil {

    /**
     * 是否安装了某个应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // The lookup throws for an unknown package, which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开某个应用
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets this start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
