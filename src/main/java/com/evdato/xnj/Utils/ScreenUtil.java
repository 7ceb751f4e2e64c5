/*
 * Converts dp values to pixels for the screen's density.
 */
package com.evdato.xnj.Utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, double dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
