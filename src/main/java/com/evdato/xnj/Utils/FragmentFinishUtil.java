/*
 * Implements a back action for fragment screens; a null activity is ignored.
 */
package com.evdato.xnj.Utils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 关闭当前 Fragment：回退栈有记录时出栈，否则关闭所在的 Activity
 */
public class FragmentFinishUtil {

    public static void finishFragment(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the fragment is removed after this method returns.
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }
}
