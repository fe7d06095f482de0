/*
 * Wraps the HiAnalytics SDK with one static configuration that every instance shares. The first
 * constructor call with a non-null context builds that configuration under a lock and sets a
 * hashed device id. If a log URL was saved through LogUrlStore, that call also registers the URL
 * and creates the SDK instance. Event, resume and pause calls reach HiAnalytics only after hasInit
 * is set, and the event calls also need this instance's isEnabled flag.
 */
package bi.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.v2.HiAnalytics;
import com.huawei.hianalytics.v2.HiAnalyticsConf;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HiAnalyticsReporter {
    /**
     * Shared across instances: once it is non-null the constructor skips setup, so the settings
     * from the first construction remain in force.
     */
    public static HiAnalyticsConf.Builder confBuilder = null;

    public static final Lock lock = new ReentrantLock();

    public boolean isEnabled = false;

    /**
     * Set after the configuration is created, so setCollectUrl takes effect only once.
     */
    public static boolean hasSetCollectUrl = false;

    /**
     * Becomes true as soon as the builder is made, even if no collect URL was set.
     */
    public static boolean hasInit = false;

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public HiAnalyticsReporter(Context context, String biLoc) {
        if (null == context) {
            return; // context must not be null when init hiAnaltics
        }
        // Double check: the outer test avoids locking once setup is done, and the inner test stops
        // a thread that waited on the lock from building again.
        if (null == confBuilder) {
            lock.lock();
            if (null == confBuilder) {
                hasInit = true;
                BiUtils.noOp(); // init hiAnaltics instance
                confBuilder = new HiAnalyticsConf.Builder(context);
                // The SDK's own IMEI reading is turned off; the masked id from getDeviceId is
                // supplied in its place when one is available.
                confBuilder.setEnableImei(false).setEnableAndroidID(true);
                String deviceId = BiUtils.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    confBuilder.setIMEI(deviceId);
                }
                String url = LogUrlStore.getInstance().getLogUrl(context);
                if (TextUtils.isEmpty(url)) {
                    BiUtils.noOp();//no need to upload for the unknow url
                } else {
                    // Port 6447 is appended to the saved URL before it is registered.
                    setCollectUrl(url + ":6447");
                }
            }
            lock.unlock();
        }
    }

    /**
     * Unlike onEvent, this method also calls onReport after recording the event.
     */
    public void reportEvent(String biKey, LinkedHashMap<String, String> params) {
        if (!isEnabled) {
            return;
        }
        if (null == biKey || null == params) {
            return;
        }
        String method = new StringBuilder()
                .append("bi_key--> ").append(biKey)
                .append(", reportEvent--> ").append(params.toString())
                .toString();
        BiUtils.noOp();
        if (hasInit) {
            HiAnalytics.onEvent(biKey, params);
            HiAnalytics.onReport();
        }
    }

    /**
     * Takes effect only once, and only after the builder exists; a URL that was unknown at
     * construction can be passed here later to finish the configuration.
     */
    public static void setCollectUrl(String logUrl) {
        if (TextUtils.isEmpty(logUrl)) {
            return;
        }
        if (null != confBuilder && !hasSetCollectUrl) {
            confBuilder.setAppID(BiUtils.getAppId());
            // same URL for both collect URL slots
            confBuilder.setCollectURL(0, logUrl);
            confBuilder.setCollectURL(1, logUrl);
            BiUtils.noOp();
            confBuilder.create(); // create this instance to match configuration items
            hasSetCollectUrl = true;
        }
    }

    /**
     * Unlike the event methods, this ignores isEnabled; params may be null and are then passed as
     * null to the SDK.
     */
    public void reportResume(Activity activity, LinkedHashMap<String, String> params) {
        if (null == activity) {
            return;
        }
        if (null != params) {
            String event = new StringBuilder()
                    .append("onResume ").append(activity.getClass().getSimpleName())
                    .append(", sendEvent--> ").append(params.toString())
                    .toString();
            BiUtils.noOp();
        }
        if (hasInit) {
            HiAnalytics.onResume(activity, params);
        }
    }

    public void onEvent(String biKey, LinkedHashMap<String, String> params) {
        if (!isEnabled) {
            return;
        }
        if (null == biKey || null == params) {
            return;
        }
        if (hasInit) {
            HiAnalytics.onEvent(biKey, params);
        }
    }

    public void reportPause(Activity activity, LinkedHashMap<String, String> params) {
        if (null == activity) {
            return;
        }
        if (null != params) {
            String event = new StringBuilder()
                    .append("onPause ").append(activity.getClass().getSimpleName())
                    .append(", sendEvent--> ").append(params.toString())
                    .toString();
            BiUtils.noOp();
        }
        if (hasInit) {
            HiAnalytics.onPause(activity, params);
        }
    }

}
