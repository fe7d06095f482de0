/*
 * Persists the analytics log URL in private shared preferences, behind a lazily created singleton.
 * HiAnalyticsReporter reads the URL only while building its shared configuration, so a URL saved
 * after that point is not used by that configuration.
 */
package bi.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class LogUrlStore {

    public static final Object lock = new Object();

    public volatile static LogUrlStore instance = null;

    public static LogUrlStore getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new LogUrlStore();
                }
            }
        }
        return instance;
    }

    public void saveLogUrl(Context context, String logUrl) {
        if (null == context) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("HI_ANALYTIC_LOG_URL", Context.MODE_PRIVATE);
        if (null == prefs) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (null == editor) {
            return;
        }
        // The file name and the key are the same string; commit writes synchronously, so the value
        // is on disk before this method returns.
        editor.putString("HI_ANALYTIC_LOG_URL", logUrl);
        editor.commit();
    }

    public String getLogUrl(Context context) {
        String result = "";
        if (null == context) {
            return result;
        }
        SharedPreferences prefs = context.getSharedPreferences("HI_ANALYTIC_LOG_URL", Context.MODE_PRIVATE);
        if (null == prefs) {
            return result;
        }
        // A missing entry or a null context gives an empty string, which the reporter treats as
        // having no URL.
        result = prefs.getString("HI_ANALYTIC_LOG_URL", "");
        return result;
    }

}
