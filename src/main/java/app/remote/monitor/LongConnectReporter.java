/*
 * Reports a long-connection failure as a monitor event through MonitorBridge's reflective access
 * to android.util.IMonitor. reportLongConnectFailed opens a stream for a fixed event id and adds
 * the error code, that same id as an int parameter, the event type, the reason and a timestamp. It
 * then sends the stream and closes it. Each reflective step catches its own exceptions and only
 * logs them, so a failed step does not stop the later ones.
 */
package app.remote.monitor;

import android.annotation.SuppressLint;

import app.log2.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LongConnectReporter {

    private static final String TAG = LongConnectReporter.class.getSimpleName();

    public static void reportLongConnectFailed(String errorCode, String reason) {
        Logger.debug(false, TAG, "Enter handleLongConnectFailed.");

        // A null handle means IMonitor was not found or opening the stream failed, and then
        // nothing is reported.
        MonitorBridge.EventStreamHandle eventStream = MonitorBridge.openEventStream(988000008);
        if (eventStream == null) {
            Logger.error(false, TAG, "setParam failed for EventStream is null !");
            return;
        }
        // addParam returns the same handle, so ignoring its result here equals reassigning it.
        eventStream.addParam("errorcode", errorCode);

        // the event id is set as an int parameter
        Object stream = eventStream.stream;
        // stream is null when the reflected openEventStream call itself returned null.
        if (stream == null) {
            Logger.warn(false, MonitorBridge.TAG, "->setParam failed for EventStream is null !");
        } else {
            try {
                // Set by hand because addParam only takes String values; this looks up the
                // setParam(String, int) overload instead.
                Method setParamMethod = stream.getClass().getDeclaredMethod("setParam", String.class, int.class);
                // As in addParam, the stream is replaced by the object setParam returns.
                eventStream.stream = setParamMethod.invoke(eventStream.stream, "eventid", 988000008);
            } catch (IllegalAccessException e) {
                Logger.error(false, MonitorBridge.TAG, "setParam: access is illegal");
            } catch (NoSuchMethodException e) {
                Logger.error(false, MonitorBridge.TAG, "setParam: method is null");
            } catch (IllegalArgumentException e) {
                Logger.error(false, MonitorBridge.TAG, "setParam: argument is illegal");
            } catch (InvocationTargetException e) {
                Logger.error(false, MonitorBridge.TAG, "setParam: invocation exception");
            }
        }

        eventStream = eventStream.addParam("etype", "longconnect");

        // A null reason is skipped by addParam with a warning instead of failing.
        eventStream = eventStream.addParam("Reason", reason);

        // Fourteen digits from year down to second, in the device's default time zone; Locale.ROOT
        // keeps the digits ASCII.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        Date date = new Date(System.currentTimeMillis());
        String dateStr = df.format(date);
        eventStream = eventStream.addParam("happentime", dateStr);

        Logger.debug(false, TAG, new StringBuilder("eventStream is .").append(eventStream.toString()).toString());

        try {
            // sendEvent and closeEventStream are looked up with the event stream class as their
            // parameter type and invoked with the wrapped stream.
            Method method = MonitorBridge.monitorClass.getMethod("sendEvent", MonitorBridge.getEventStreamClass());
            Object object = method.invoke(MonitorBridge.monitorClass, eventStream.stream);
            if (object instanceof Boolean) {
                boolean isSent = (Boolean) object;
            }
        } catch (IllegalAccessException e) {
            Logger.error(false, MonitorBridge.TAG, "sendEvent access is illegal");
        } catch (NoSuchMethodException e) {
            Logger.error(false, MonitorBridge.TAG, "sendEvent method is null");
        } catch (IllegalArgumentException e) {
            Logger.error(false, MonitorBridge.TAG, "sendEvent argument is illegal");
        } catch (InvocationTargetException e) {
            Logger.error(false, MonitorBridge.TAG, "sendEvent invocation exception");
        }
        // Kept in its own try block, so the stream is closed even when sending failed.
        try {
            Method method = MonitorBridge.monitorClass.getMethod("closeEventStream", MonitorBridge.getEventStreamClass());
            method.invoke(MonitorBridge.monitorClass, eventStream.stream);
        } catch (IllegalAccessException e) {
            Logger.error(false, MonitorBridge.TAG, "closeEventStream access is illegal");
        } catch (NoSuchMethodException e) {
            Logger.error(false, MonitorBridge.TAG, "closeEventStream method is null");
        } catch (IllegalArgumentException e) {
            Logger.error(false, MonitorBridge.TAG, "closeEventStream argument is illegal");
        } catch (InvocationTargetException e) {
            Logger.error(false, MonitorBridge.TAG, "closeEventStream invocation exception");
        }
    }
}
