/*
 * Tests whether a named activity class is on top of the foremost running task, using
 * ActivityManager. It also keeps one shared instance with an enabled flag.
 */
package app.blur;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class TopActivityChecker {
    public static final String TAG = "Ia";

    public static TopActivityChecker instance = new TopActivityChecker();
    public boolean enabled = false;

    public static TopActivityChecker getInstance() {
        return instance;
    }

    /**
     * Returns false for a null context, a missing ActivityManager or an empty task list. Otherwise
     * it compares expectClass with the top activity's fully qualified class name.
     */
    public static boolean isTopActivity(Context context, String expectClass) {
        ActivityManager am = null;
        if (context == null) {
            LogUtil.logTrace(TAG, "context is null");
            return false;
        }
        if (context.getSystemService(android.content.Context.ACTIVITY_SERVICE) instanceof  ActivityManager) {
            am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        }
        if (am == null) {
            return false;
        }
        // Asks for one task only, the foremost, since only its top activity is compared.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (taskInfoList != null && !taskInfoList.isEmpty()) {
            // expectClass must be fully qualified: "app.blur.Foo" can match, but "Foo" never does.
            return TextUtils.equals(expectClass, taskInfoList.get(0).topActivity.getClassName());
        }
        return false;
    }

}
