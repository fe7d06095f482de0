/*
 * Sends analytics events through one lazily created instance per process. The instance owns a
 * SessionManager. enable(true) must run before any event goes out, because only then does the
 * session get its HiAnalyticsReporter and its app and device info. reportEventResult merges the
 * session's common parameters with fields for the event and hands them to that reporter.
 */
package bi.analytics;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.page.EventPayload;

import com.huawei.bi.collector.bean.AppInfo;
import com.huawei.bi.collector.bean.MobileInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BiReporter implements BiApi {

    /**
     * Guards the first creation in getInstance; instance is volatile, so threads that skip the
     * lock still see a fully built object.
     */
    public static final Object lock = new Object();

    public volatile static BiReporter instance = null;

    public EventPayload reporter = null;

    public Context appContext = null;

    public SessionManager session = null;

    public String country = "CN";

    public BiReporter(Context context) {
        // Keeps the application context rather than the caller's context, so an Activity passed in
        // is not held by the singleton.
        this.appContext = context.getApplicationContext();
        this.session = new SessionManager(this.appContext, country);
        this.reporter = new EventPayload();
    }

    public static BiReporter getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new BiReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Turning reporting off only clears the flag; the reporter built on the first true call is
     * kept, and a later true reuses it without rebuilding.
     */
    public void enable(boolean isEnabled) {
        SessionManager session = this.session;
        session.isEnabled = isEnabled;
        // one-time setup of the reporter and the device info
        if (session.isEnabled && !session.isInit) {
            session.isInit = true;
            session.reporter = new HiAnalyticsReporter(session.context, "CN");
            session.reporter.setEnabled(isEnabled);
            session.appInfo = new AppInfo(session.context);
            session.mobileInfo = new MobileInfo(session.context);
            if (!TextUtils.isEmpty(session.imei)) {
                session.mobileInfo.setImei(session.imei);
            }
        }
    }

    public void reportEventResult(String biEvent, int resultCode, Map<String, String> extraM) {
        String event = "onEventHappened bi = " + biEvent;
        BiUtils.noOp();
        SessionManager session = this.session;
        // Nothing is sent until enable(true) has run, since isActive also needs the reporter that
        // enable creates.
        if (session.isActive()) {
            long startTime = BiUtils.currentTimeMillis();
            LinkedHashMap<String, String> params = session.buildCommonParams();
            Map<String, String> eventParams = new HashMap<>(10);
            eventParams.put("key_app_event_start_time", Long.toString(startTime));
            eventParams.put("key_app_event_end_time ", Long.toString(-1L));
            eventParams.put("key_app_event_result", Long.toString(resultCode));
            eventParams.put("page_duration", Long.toString(0L));
            // extraM is added after the defaults, so a caller key such as page_duration replaces
            // the default. All event fields then replace common parameters that have the same
            // name.
            if (extraM != null) {
                eventParams.putAll(extraM);
            }
            params.putAll(eventParams);
            params.put("key_report_time", BiUtils.getFormattedTime());
            session.reporter.onEvent(biEvent, params);
        }
    }

}
