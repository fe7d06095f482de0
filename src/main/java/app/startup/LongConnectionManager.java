package app.startup;

import android.text.TextUtils;

import app.blur.SdkUtils;
import app.blur.MessageSender;
import app.log2.Logger;
import app.flavor.FlavorUtils;
import app.local.websocket.LocalConnectionManager;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * manage the long connection
 */
public class LongConnectionManager {
    /**
     * tag for log
     */
    public static final String TAG = "j";

    /**
     * singleton
     */
    public static volatile LongConnectionManager instance;

    public static final Object INSTANCE_LOCK = new Object();

    /**
     * timer task for connecting
     */
    public TimerTask timerTask;

    public Timer timer;

    /**
     * flag record the status of connection
     */
    public boolean connected;

    /**
     * record the attempts of connecting
     */
    public int attemptCount;

    /**
     * lock guarding the timer
     */
    public final Object lock = new Object();

    /**
     * return whether the connection is built
     * @return {@link LongConnectionManager#connected}
     */
    public static boolean isConnected(LongConnectionManager manager) {
        return manager.connected;
    }

    /**
     * return the number of attempt times
     * @param manager {@link LongConnectionManager}
     * @return the number of attempt times
     */
    public static int getAttemptCount(LongConnectionManager manager) {
        return manager.attemptCount;
    }

    /**
     * add the number of attempt times
     * @param manager {@link LongConnectionManager}
     * @return the number of attempt times before adding
     */
    public static int getAndIncrementAttempt(LongConnectionManager manager) {
        return manager.attemptCount++;
    }

    /**
     * request the connection
     * @param manager {@link LongConnectionManager}
     * @param command String
     * @param entity {@link HilinkDeviceEntity}
     */
    public static void requestConnection(LongConnectionManager manager, String command, HilinkDeviceEntity entity) {
        manager.requestLongConnection(command, entity);
    }

    /**
     * getInstance
     * @return {@link LongConnectionManager}
     */
    public static final LongConnectionManager getInstance() {
        // Double-checked locking. The volatile field ensures other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null)
                    instance = new LongConnectionManager();
            }
        }
        return instance;
    }

    /**
     * cancel the timer
     */
    public void cancelTimer() {
        // stopTimer takes no lock itself, so callers hold lock as here and in restartTimer.
        synchronized (lock) {
            stopTimer();
        }
    }

    /**
     * restart the timer for connection
     * @param timerInterval int
     */
    public static void restartTimerFor(LongConnectionManager manager, int timerInterval) {
        manager.restartTimer(timerInterval);
    }

    /**
     * restart the timer
     * @param timerInterval int
     */
    public final void restartTimer(int timerInterval) {
        // Stop, reset and start run under one lock so no caller sees a half-replaced timer. This
        // runs on the timer's own thread from ConnectionCheckTask, where Timer.cancel lets the
        // current task finish. Each restart adds 1000 ms to the period.
        synchronized (lock) {
            stopTimer();
            attemptCount = 0;
            startTimer(timerInterval + 1000);
        }
    }

    /**
     * start the timer
     * @param timerInterval the interval for building connection
     */
    public final void startTimer(int timerInterval) {
        Logger.info(true, TAG, "checking long connection status");

        synchronized (lock) {
            this.timer = new Timer();
            this.timerTask = new ConnectionCheckTask(this, timerInterval);
            // The first check runs after one full interval and then repeats every interval. A
            // previous timer is not stopped here, so restartTimer calls stopTimer first.
            this.timer.schedule(timerTask, timerInterval, timerInterval);
        }
    }

    /**
     * stop the timer
     */
    public final void stopTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if (this.timer != null) {
            this.timer.cancel();
            // purge drops the cancelled tasks from the timer queue.
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * connect long connection
     * @param command String
     * @param entity HilinkDeviceEntity
     */
    public final void requestLongConnection(String command, HilinkDeviceEntity entity) {
        // An empty command, a null entity or an empty device id sends nothing.
        if (!TextUtils.isEmpty(command) && entity != null) {
            String deviceId = entity.getDeviceId();
            if (TextUtils.isEmpty(deviceId))
                return;

            // The reply arrives asynchronously. An empty reply leaves connected and the timer
            // untouched, so the next tick retries.
            MessageSender.sendToTvWithoutCheck(deviceId, command, msg -> {
                if (TextUtils.isEmpty(msg))
                    return;
                Logger.info(true, LongConnectionManager.TAG, "Long connection has been built successfully");

                if (TextUtils.isEmpty(msg))
                    return;

                // On supported versions a reply is not enough: without the local websocket to the
                // current device, the timer keeps retrying.
                if (FlavorUtils.isSupportedVersion() && !LocalConnectionManager.getInstance().isConnected(HDDeviceId.getDeviceId())) {
                    Logger.error(true, LongConnectionManager.TAG, "callback return but websocket not built in MainActivity");
                    LongConnectionManager.this.connected = false;
                    return;
                }

                // From here the timer is cancelled even when multi-window mode then leaves
                // connected false, so no further checks run.
                LongConnectionManager.this.cancelTimer();
                if (FlavorUtils.isSupportedVersion() && SdkUtils.isMultiWindowActive(msg)) {
                    LongConnectionManager.this.connected = false;
                    Logger.info(false, LongConnectionManager.TAG, "callback return but hd is in multiScreen");
                    return;
                }

                LongConnectionManager.this.connected = true;
                Logger.info(true, LongConnectionManager.TAG, "Connection built successfully");
            });
        } else {
            Logger.error(true, TAG, "params have null data");
        }
    }
}
