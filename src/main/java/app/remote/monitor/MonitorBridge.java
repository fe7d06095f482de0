/*
 * Gives reflective access to android.util.IMonitor and its nested EventStream class, which are
 * loaded once when this class initializes. openEventStream wraps the stream object it gets back in
 * an EventStreamHandle. The handle's addParam calls the stream's setParam(String, String) and
 * keeps the returned object, so parameters can be chained. When IMonitor is missing, monitorClass
 * stays null and openEventStream returns null.
 */
package app.remote.monitor;

import app.log2.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MonitorBridge {

    public static final String TAG = MonitorBridge.class.getSimpleName();

    public static Class<?> monitorClass = null;

    public static Class<?> eventStreamClass = null;

    static {
        // If IMonitor loads but its EventStream class does not, monitorClass is set while
        // eventStreamClass stays null.
        try {
            monitorClass = Class.forName("android.util.IMonitor");
            eventStreamClass = Class.forName("android.util.IMonitor$EventStream");
        } catch (ClassNotFoundException e) {
            Logger.error(false, TAG, "class exception");
        }
    }

    public static Class getEventStreamClass() {
        return eventStreamClass;
    }

    /**
     * Returns null when monitorClass is missing or a reflective step fails; the handle can still
     * wrap a null stream if the invoked method returned null.
     */
    public static EventStreamHandle openEventStream(int eventId) {
        EventStreamHandle eventStream = null;
        try {
            if (monitorClass == null) {
                return null;
            }
            Method method = monitorClass.getMethod("openEventStream", int.class);
            Object eventStreamObject = method.invoke(monitorClass, eventId);
            eventStream = new EventStreamHandle(eventStreamObject);
        } catch (IllegalAccessException e) {
            Logger.error(false, TAG, "openEventStream access is illegal");
        } catch (NoSuchMethodException e) {
            Logger.error(false, TAG, "openEventStream method is null");
        } catch (IllegalArgumentException e) {
            Logger.error(false, TAG, "openEventStream argument is illegal");
        } catch (InvocationTargetException e) {
            Logger.error(false, TAG, "openEventStreamException invocation exception");
        }

        return eventStream;
    }

    /**
     * Mutable wrapper whose public stream is replaced after each successful setParam call.
     */
    public static class EventStreamHandle {
        public Object stream;

        public EventStreamHandle(Object stream) {
            this.stream = stream;
        }

        public EventStreamHandle addParam(String name, String value) {
            // The do/while(false) only provides a block to break out of; its body runs once.
            do {
                // A null stream or value skips this parameter with a warning and leaves the handle
                // unchanged.
                if (this.stream == null || value == null) {
                    Logger.warn(false, TAG, "->setParam failed for EventStream or value is null !");
                    break;
                }
                try {
                    Class<?> cls = this.stream.getClass();
                    Method method = cls.getDeclaredMethod("setParam", String.class, String.class);
                    // The result of setParam becomes the new stream; on any caught exception the
                    // previous stream is kept.
                    this.stream = method.invoke(this.stream, name, value);
                } catch (IllegalAccessException e) {
                    Logger.error(false, TAG, "setParam access is illegal");
                } catch (NoSuchMethodException e) {
                    Logger.error(false, TAG, "setParam method is null");
                } catch (IllegalArgumentException e) {
                    Logger.error(false, TAG, "setParam argument is illegal");
                } catch (InvocationTargetException e) {
                    Logger.error(false, TAG, "setParam inovocation exception");
                }
            } while (false);

            // Returns this handle in every case, so calls can be chained whether or not the
            // parameter was set.
            return this;
        }
    }
}
