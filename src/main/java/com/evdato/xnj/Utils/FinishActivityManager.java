/*
 * Keeps a process-wide list of Activities registered through addActivity so that finishAllActivity
 * can close them together; the list holds strong references until finishAllActivity clears it.
 */
package com.evdato.xnj.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录 Activity，退出时一起关闭
 */
public class FinishActivityManager {

    private static FinishActivityManager manager;

    private final List<Activity> activityList = new ArrayList<>();

    private FinishActivityManager() {
    }

    public static synchronized FinishActivityManager getManager() {
        if (manager == null) {
            manager = new FinishActivityManager();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        // The contains check stops the same Activity from being registered twice.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityList) {
            // Activities already finishing are skipped, so finish is not requested again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
