/*
 * Converts dp to pixels using the display density.
 */
package com.evdato.xnj.Utils.address;

import android.content.Context;

public class Dev {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds up, so 10.2dp at density 2 gives 20.4 and then 21.
        return (int) Math.ceil(dpValue * scale);
    }
}
