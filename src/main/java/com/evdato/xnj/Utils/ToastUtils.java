/*
 * Keeps one shared toast, so each new message cancels the one still showing instead of queueing
 * behind it.
 */
package com.evdato.xnj.Utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的长 Toast，同一时间只显示一个
 */
public class ToastUtils {

    private static Toast toast;

    public static void showCenterSingleLongToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the stored toast from holding on to the caller's activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
