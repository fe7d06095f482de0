/*
 * Watches objects for leaks by holding them only weakly and checking twice whether garbage
 * collection has reclaimed them. track queues a message on a lazily started background handler
 * thread. After one second, LeakHandler forces a GC, reports freed objects and, for survivors,
 * schedules a second check three minutes later that reports them as leaked or freed later.
 * ActivityWatcher feeds destroyed activities into track, and results go to LogReporter as debug
 * log lines.
 */
package app.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.log2.Logger;

import java.lang.ref.WeakReference;

public class LeakMonitor {
    public static final String TAG = "s";
    /**
     * Static, so it is shared by all instances and serializes the lazy creation of the handler and
     * reporter in any of them.
     */
    public static final Object LOCK = new Object();

    /**
     * 3 * 60 * 1000 = 180000 ms, the wait before the second check of an object that was still
     * alive at the first.
     */
    private static final long TIME_DELAY_LONG = 3 * 60 * 1000;
    /**
     * The one-second wait between track and the first check.
     */
    private static final long TIME_DELAY_SHORT = 1000;
    public Handler handler = null;

    public Context context = null;
    public Reporter reporter = null;

    /**
     * These static accessors let the inner classes reach the outer instance's members.
     */
    public static void trackFor(LeakMonitor leakMonitor, Object object) {
        leakMonitor.track(object);
    }

    public static Reporter getReporter(LeakMonitor leakMonitor) {
        return leakMonitor.reporter;
    }

    public static Handler getHandler(LeakMonitor leakMonitor) {
        return leakMonitor.handler;
    }

    public static Context getContext(LeakMonitor leakMonitor) {
        return leakMonitor.context;

    }

    /**
     * Creates the handler thread and reporter once, under LOCK, so concurrent first calls don't
     * start two threads. The object is wrapped in a weak reference before queuing, so the message
     * itself never keeps it alive. Message code 1 marks a first check.
     */
    public final void track(Object object) {
        synchronized (LOCK) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread(TAG);
                handlerThread.start();
                handler = new LeakHandler(handlerThread.getLooper());
            }
            if (reporter == null) {
                reporter = new LogReporter();
            }
        }

        TrackedRef trackedRef = new TrackedRef(object);
        Message message = handler.obtainMessage(1, trackedRef);
        handler.sendMessageDelayed(message, TIME_DELAY_SHORT);
    }

    /**
     * Requests collection and finalization, then sleeps 100 ms so that reclaimed weak references
     * are likely cleared before the caller reads them. It runs on the handler thread, not the
     * caller's, and an interrupt just cuts the wait short.
     */
    public static void forceGc() {
        System.gc();
        System.runFinalization();
        try {
            Thread.sleep(100);
        } catch (InterruptedException ex) {
            // don't care
        }
    }

    /**
     * The handler casts whatever is stored in reporter to LogReporter, so only LogReporter
     * instances may be assigned to it.
     */
    public interface Reporter {
    }

    public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

        public ActivityWatcher(ConstructorMarker marker) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Activities are tracked after they are destroyed, when nothing should still reference
            // them.
            trackFor(LeakMonitor.this, activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * Each callback ignores a null entry and logs the description captured at track time.
     */
    private static class LogReporter implements Reporter {
        public void onFreed(Context context, TrackedRef trackedRef) {
            if (trackedRef == null) {
                return;
            }

            Logger.debug(true, TAG, trackedRef.description, " freed");
        }

        public void onFreedLater(Context context, TrackedRef trackedRef) {
            if (trackedRef == null) {
                return;
            }

            Logger.debug(true, TAG, trackedRef.description, " freed later");
        }

        public void onLeaked(Context context, TrackedRef trackedRef) {
            if (trackedRef == null) {
                return;
            }

            Logger.debug(true, TAG, trackedRef.description, " leaked");
        }

        public void onMayLeak(Context context, TrackedRef trackedRef) {
            if (trackedRef == null) {
                return;
            }

            // could not got leaked prove so report as maybe leaked
            Logger.debug(true, TAG, trackedRef.description, " may leak");
        }
    }

    public static final class TrackedRef {


        /**
         * Captured from toString when tracking starts, so it can still be logged after the
         * referent has been collected. It stays null for a null object.
         */
        public String description;

        public WeakReference<Object> ref;

        public TrackedRef(Object object) {
            ref = new WeakReference<>(object);
            if (object == null) {
                return;
            }

            description = object.toString();
        }

        @Override
        public String toString() {
            return description;
        }
    }

    private class LeakHandler extends Handler {
        LeakHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    forceGc();
                    if (!(msg.obj instanceof TrackedRef)) {
                        break;
                    }
                    TrackedRef trackedRef = (TrackedRef) msg.obj;
                    // An object still reachable after one second is reported as a possible leak.
                    // It is then re-queued with code 2 for a final check 180000 ms later.
                    if (trackedRef.ref.get() != null) {
                        ((LogReporter) getReporter(LeakMonitor.this)).onMayLeak(getContext(LeakMonitor.this), trackedRef);
                        Message message = getHandler(LeakMonitor.this).obtainMessage(2, trackedRef);
                        getHandler(LeakMonitor.this).sendMessageDelayed(message, TIME_DELAY_LONG);
                    } else {
                        ((LogReporter) getReporter(LeakMonitor.this)).onFreed(getContext(LeakMonitor.this), trackedRef);
                    }
                    break;
                case 2:
                    forceGc();
                    if (!(msg.obj instanceof TrackedRef)) {
                        break;
                    }
                    TrackedRef trackedRef1 = (TrackedRef) msg.obj;
                    // An object still reachable after the long wait counts as leaked; otherwise it
                    // was freed between the two checks.
                    if (trackedRef1.ref.get() != null) {
                        ((LogReporter) getReporter(LeakMonitor.this)).onLeaked(getContext(LeakMonitor.this), trackedRef1);
                    } else {
                        ((LogReporter) getReporter(LeakMonitor.this)).onFreedLater(getContext(LeakMonitor.this), trackedRef1);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
