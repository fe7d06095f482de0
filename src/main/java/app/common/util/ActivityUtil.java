/*
 * Reports whether a Context is an Activity that is neither finishing nor destroyed, logging a
 * warning each time the answer is false.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;

import app.log2.Logger;

/**
 * Activity的工具类
 */
public class ActivityUtil {
    public static final String TAG = ActivityUtil.class.getSimpleName();

    /**
     * 判断activity是否存活,支持Activity和
     * AppCompatActivity判断
     *
     * @param context context
     * @return boolean
     */
    public static boolean isActivityRunning(Context context) {
        // A null context also fails instanceof, so it is treated as not running.
        if (!(context instanceof Activity)) {
            Logger.warn(true, TAG, "activity is not running");
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Logger.warn(true, TAG, "activity is not running");
            return false;
        }
        return true;
    }
}
