/*
 * Monitors, on the non-TV side only, whether the device in the static deviceId still answers.
 * startCheck replaces any earlier scheduler with a single thread that sends "CONNECT_CHECK" every
 * 5 s, with ConnectionStateListener as the callback. Replies and matching heartbeats call
 * setConnected(true), which refreshes lastCheckTime. A tick that finds more than 15 s since the
 * last refresh flips the state to false. setConnected posts a SwitchState event only when the
 * state changes, and all this state is static and shared across threads.
 */
package app.p2p.cache;

import android.text.TextUtils;
import android.util.Log;

import app.log2.Logger;
import app.connection.ConnectionListener;
import app.connection.ConnectionManager;
import app.connection.config.ConnectionSettings;
import app.connection.remote.RemoteSession;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.NamedThreadFactory;
import app.home.controller.link.CommandHandler;
import app.remote.model.SwitchState;
import app.log.Helpers;
import app.common.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConnectionCheck {
    public static AtomicBoolean checking = new AtomicBoolean(false);
    public static ScheduledExecutorService checkExecutor;
    public static String deviceId;
    public static long lastCheckTime = System.currentTimeMillis();
    /**
     * Starts true, so the first change reported is a loss of connection.
     */
    public static AtomicBoolean connected = new AtomicBoolean(true);

    public static void startCheck() {
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            return;
        }
        if (checking.get()) {
            ConnectionLog.log(Log.INFO, "[Connection] Connection check | already started.");
            return;
        }

        ConnectionLog.log(Log.INFO, "[Connection] Connection check | start check connection.");
        checking.set(true);
        lastCheckTime = System.currentTimeMillis();
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(checkExecutor);

        checkExecutor = Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory("httpUtils.connection.check"));
        // First tick after 5 s, then 5 s between the end of one tick and the start of the next.
        checkExecutor.scheduleWithFixedDelay(() -> {
            if (ConnectionSettings.SingletonHolder.instance.isTv()) {
                return;
            }
            if (!checking.get()) {
                return;
            }
            // Until a valid device id and a config exist, the tick returns early and the timeout
            // below is not evaluated, so no loss is reported.
            if (!CommonUtils.isValidDeviceId(deviceId)) {
                return;
            }

            if (ConnectionSettings.SingletonHolder.instance.config == null) {
                return;
            }
            ConnectionManager.getInstance().sendWithCallback(deviceId, "CONNECT_CHECK",
                    ConnectionStateListener.INSTANCE);

            // Strictly greater: an elapsed 15000 ms does not trip it. With no reply after time t,
            // the first tick after t+15 s reports the loss, at most about t+20 s.
            if (System.currentTimeMillis() - lastCheckTime > 15 * 1000L) {
                if (connected.get()) {
                    setConnected(false);
                }
            }
        }, 5000L, 5000L, TimeUnit.MILLISECONDS);
    }

    public static void updateDeviceId(String deviceId) {
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            return;
        }
        boolean isValidDeviceId = CommonUtils.isValidDeviceId(deviceId);
        if (!isValidDeviceId) {
            return;
        }

        // Setting the same id again keeps the running timer; a new id restarts it so the new
        // device gets the full 15 s.
        if (Objects.equals(deviceId, ConnectionCheck.deviceId)) {
            return;
        }
        Helpers.appendMaskedInt(deviceId,
                Helpers.newBuilderOf("[Connection] Connection check | will check device id: "),
                4);
        ConnectionCheck.deviceId = deviceId;
        lastCheckTime = System.currentTimeMillis();
    }

    public static void onHeartbeat(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        boolean isValidDeviceId = CommonUtils.isValidDeviceId(deviceId);
        if (isValidDeviceId && deviceId.equals(ConnectionCheck.deviceId)) {
            setConnected(true);
        }
    }

    public static void setConnected(boolean isConnected) {
        if (isConnected) {
            // Refreshed outside the lock and even when already connected, so every reply pushes
            // the timeout back.
            lastCheckTime = System.currentTimeMillis();
        }
        // Compare and set happen under one lock, so concurrent callers produce one notification
        // per change.
        synchronized (ConnectionCheck.class) {
            if (connected.get() == isConnected) {
                return;
            }

            // Runs later on the executor; connected is updated at once and stays updated even if
            // the handler turns out to be null.
            AsyncExecutor.SingletonHolder.instance.execute(() -> {
                ConnectionListener handler = RemoteSession.INSTANCE.commandHandler;
                if (handler == null) {
                    ConnectionLog.log(Log.WARN, "[Connection] connect status changed, but handler is null, status:" + isConnected);
                    return;
                }
                ConnectionLog.log(Log.WARN, "[Connection] connect status changed, current status:" + isConnected);
                // The handler's reaction: record the failure and broadcast the new switch state.
                Logger.log(true, CommandHandler.TAG, "Long connection failed by Http2Utils return");
                EventBus.getDefault().post(new SwitchState(isConnected, false));
            });
            connected.set(isConnected);
        }
    }
}
