/*
 * Holds the analytics session state for the process: a fresh session id, the app and device info,
 * the reporter, and foreground timing. Activity lifecycle calls come in pairs: onResume stamps the
 * start time, and onPause reports the elapsed time and adds it to a running total in the
 * APP_ACTIVITY_TIME preferences. Reports go out only while isActive holds, which needs both the
 * enabled flag and the reporter that BiReporter.enable sets.
 */
package bi.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.page.PageEventParams;

import com.huawei.bi.collector.bean.AppInfo;
import com.huawei.bi.collector.bean.MobileInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class SessionManager {

    public Context context = null;

    public AppInfo appInfo = null;

    public MobileInfo mobileInfo = null;

    public HiAnalyticsReporter reporter = null;

    /**
     * Set by onResume; onPause and saveActiveTime measure from it, so they expect onResume to have
     * run first.
     */
    public long activityStartTime = 0L;

    public boolean isEnabled = false;

    public Map<String, PageEventParams> cache_map = null;

    public volatile boolean isInit = false;

    public String sessionId = "";

    public String imei = "";

    public SessionManager(Context context, String biLoc) {
        this.context = context;
        String sessionId = context.getSharedPreferences("APP_ACTIVITY_TIME", Context.MODE_PRIVATE)
                .getString("APP_SESSION", "");
        long startTime = context.getSharedPreferences("APP_ACTIVITY_TIME", Context.MODE_PRIVATE)
                .getLong("APP_ACTIVITY_TIME", 0L);
        long exitTime = context.getSharedPreferences("APP_ACTIVITY_TIME", Context.MODE_PRIVATE)
                .getLong("APP_EXIT_TIME", 0L);
        // Each construction makes a new id: 16 random characters followed by the 14-digit
        // timestamp, 30 characters in all. The stored session is then replaced, and the saved
        // active and exit times are reset to zero.
        this.sessionId = BiUtils.randomString(16) + BiUtils.getFormattedTime();
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_ACTIVITY_TIME",
                Context.MODE_PRIVATE).edit();
        editor.putString("APP_SESSION", this.sessionId);
        editor.putLong("APP_ACTIVITY_TIME", 0L);
        editor.putLong("APP_EXIT_TIME", 0L);
        editor.commit();
    }

    public void onPause(Activity activity, LinkedHashMap<String, String> lastM) {
        if (null == lastM) {
            lastM = new LinkedHashMap<>(10);
        }
        // A null map is replaced with a new one, so the active time is still recorded and passed
        // on.
        long activeTime = BiUtils.currentTimeMillis() - activityStartTime;
        lastM.put(BiUtils.ACTIVE_TIME, Long.toString(activeTime));
        if (isActive()) {
            this.reporter.reportPause(activity, lastM);
        }
        // The running total is saved even when reporting is off.
        saveActiveTime(activity);
    }

    /**
     * Keys are added in order: session id, then app info, then device info. A later source
     * overwrites an earlier one that uses the same key.
     */
    public final LinkedHashMap<String, String> buildCommonParams() {
        LinkedHashMap<String, String> result = new LinkedHashMap<>(16);
        result.put(BiUtils.KEY_APP_SESSION_ID, this.sessionId);
        if (null != appInfo) {
            result.putAll(appInfo.getParams());
        }
        if (null != this.mobileInfo && null != this.mobileInfo.getParams()) {
            result.putAll(this.mobileInfo.getParams());
        }
        return result;
    }

    public final void saveExitTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_ACTIVITY_TIME",
                Context.MODE_PRIVATE).edit();
        long exitTime = System.currentTimeMillis();
        editor.putLong("APP_EXIT_TIME", exitTime);
        editor.commit();
    }

    public final long getSavedActiveTime(Context context) {
        return context.getSharedPreferences("APP_ACTIVITY_TIME", Context.MODE_PRIVATE)
                .getLong("APP_ACTIVITY_TIME", 0L);
    }

    public void onResume(Activity activity, LinkedHashMap<String, String> lastM) {
        activityStartTime = BiUtils.currentTimeMillis();
        if (isActive()) {
            this.reporter.reportResume(activity, lastM);
        }
    }

    public final boolean isActive() {
        return isEnabled && null != reporter;
    }

    public final void saveActiveTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("APP_ACTIVITY_TIME",
                Context.MODE_PRIVATE);
        // Accumulates the total: with 5000 ms stored and 2000 ms since onResume, 7000 is written
        // back, and the session id is saved with it.
        long activeTime = pref.getLong("APP_ACTIVITY_TIME", 0L);
        long currentActiveTime = BiUtils.currentTimeMillis() - activityStartTime;
        activeTime += currentActiveTime;
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("APP_ACTIVITY_TIME", activeTime);
        editor.putString("APP_SESSION", this.sessionId);
        editor.commit();
    }

}
