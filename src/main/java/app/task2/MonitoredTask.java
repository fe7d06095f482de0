/*
 * Base Runnable that wraps a subclass's doRun() with timing: the wait runs from object
 * construction (mStartTime) to the start of run(), and the execution time covers doRun(). In
 * debuggable builds it logs each run. When either span exceeds TIME_THRESHOLD milliseconds, it
 * also logs the delay, duration, class, thread and getIdentify() value.
 */
package app.task2;

import android.os.Looper;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.DeviceCheck;
import app.common.CommonUtils;

public abstract class MonitoredTask implements Runnable {
    public static final String TAG = "a";

    public static final int TIME_THRESHOLD = 5;

    public long mStartTime = System.currentTimeMillis();

    private String getThreadName() {
        return Thread.currentThread().getName();
    }

    public boolean isMainThread() {
        return DeviceCheck.isEqual(Looper.getMainLooper(), Looper.myLooper());
    }

    @Override
    public void run() {

        final long runStart = System.currentTimeMillis();

        if (CommonUtils.isDebuggable(AppEnvironment.appContext)) {
            Logger.info(false, TAG, "\t ClsName=", getClass().getName(), " ThreadName=",
                getThreadName(), " Identify=", getIdentify());
        }

        doRun();

        final long runEnd = System.currentTimeMillis();

        if (CommonUtils.isDebuggable(AppEnvironment.appContext)) {
            // Example: built at t=100, started at t=108 and done at t=110 gives a wait of 8 and a
            // consume of 2; 8 exceeds 5, so the line is logged.
            long wait = runStart - mStartTime;
            long consume = runEnd - runStart;
            if (wait > TIME_THRESHOLD || consume > TIME_THRESHOLD) {
                Logger.info(false, TAG, " Dispatch Delay=", wait, "\t executeTime=", consume,
                    "\t ClsName=", getClass().getName(), " ThreadName=", getThreadName(),
                    " Identify=", getIdentify());
            }
        }
    }

    public abstract void doRun();

    public abstract String getIdentify();
}
