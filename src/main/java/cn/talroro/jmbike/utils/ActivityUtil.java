/*
 * Scans up to 100 running tasks and reports whether the given class is the top or base activity of
 * any of them.
 */
package cn.talroro.jmbike.utils;

import android.app.ActivityManager;
import android.content.Context;

import cn.talroro.jmbike.JMBikeApp;

/**
 * Whether an activity of the app is alive in one of its tasks.
 */
public class ActivityUtil {

    public static boolean isActivityRunning(String className) {
        ActivityManager manager = (ActivityManager) JMBikeApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions getRunningTasks returns only the caller's own tasks; className
        // must be the fully qualified name.
        for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(100)) {
            if (className.equals(task.topActivity.getClassName())
                    || className.equals(task.baseActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
