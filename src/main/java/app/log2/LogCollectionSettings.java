/*
 * Persists the log collection agreement flag and a collection status string, with the time the
 * status was set. Both are stored in the SharedPreferences file named after the package, which
 * getPrefs opens lazily on first use.
 */
package app.log2;

import android.content.Context;
import android.content.SharedPreferences;

import bi.analytics.BiUtils;
import app.log.util.LogUtils;
import app.log2.Logger;
import app.log.Helpers;

public class LogCollectionSettings {

    public static volatile SharedPreferences prefs;

    public static final Object prefsLock = new Object();

    /**
     * 保存日志收集协议状态
     *
     * @param isOn isOn
     */
    public static void setCollectionEnabled(boolean isOn) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("agreementlogcollection", isOn);
        editor.apply();
    }

    /**
     * Double-checked lazy opening: the volatile field lets later calls skip the lock, and the
     * second null check inside the lock stops two threads from both opening the file.
     * LogUtils.context must be set before the first call.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (prefsLock) {
                if (prefs == null) {
                    Context context = LogUtils.context;
                    String packageName = context.getPackageName();
                    prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    /**
     * 设置状态
     *
     * @param status status
     */
    public static void setCollectionStatus(String status) {
        String nonNullStatus = status;
        Logger.warn(true, "LCU",
            Helpers.concat("collection status: ", nonNullStatus));
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("logcollection", nonNullStatus);
        // 存储时间
        editor.putLong("signlogcollectiontime", BiUtils.currentTimeMillis());
        // apply() updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * 获取状态
     *
     * @return String
     */
    public static String getCollectionStatus() {
        return getPrefs().getString("logcollection", "");
    }
}
