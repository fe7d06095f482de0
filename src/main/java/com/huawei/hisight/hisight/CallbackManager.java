/*
 * Lets any thread hand off events that are then delivered to every registered remote
 * IEventListener on one dedicated background thread. sendEvent and sendDisplayEvent package the
 * arguments into a Message (what 0 or 1) and post it to CallbackHandler. CallbackHandler routes
 * each message to dispatchEvent or dispatchDisplayEvent, which broadcast to the listener list
 * while holding its lock. The list lock is shared with addListener, removeListener and destroy, so
 * registration changes never interleave with a broadcast. destroy kills the listener list, stops
 * the thread and drops queued messages.
 */
package com.huawei.hisight.hisight;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.log.Helpers;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.IEventListener;
import com.huawei.hisight.statemachine.HwLogger;

public class CallbackManager {
    /**
     * Bound to handlerThread's looper, so every dispatch runs serially on that thread and never on
     * the caller's thread.
     */
    public final CallbackHandler callbackHandler;

    public final HandlerThread handlerThread = new HandlerThread("CallbackHandler");

    /**
     * RemoteCallbackList keys listeners by their binder and drops a listener on its own when its
     * hosting process dies; the list also serves as the lock for every method here.
     */
    public final RemoteCallbackList<IEventListener> callbacks = new RemoteCallbackList<>();

    /**
     * Runs on the handler thread and calls onDisplayEvent on each registered listener; holding the
     * lock keeps add, remove and destroy out until the broadcast ends.
     */
    private void dispatchDisplayEvent(int pid, int eventId, DisplayInfo info) {
        synchronized (callbacks) {
            HwLogger.debug("HiSight-CallbackManager", "onEventUpdate eventId=" + eventId, null);
            // beginBroadcast takes a snapshot of the listeners, and getBroadcastItem indexes into
            // it from 0 to N - 1.
            int N = callbacks.beginBroadcast();
            String countMessage = "RemoteCallbackList N: " + N;
            if (N <= 0) {
                return;
            }
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onDisplayEvent(eventId, info);
                } catch (RemoteException e) {
                    String errorMessage = "RemoteCallbackList RemoteException: " + e.getMessage();
                }
            }
            // Each beginBroadcast must be paired with finishBroadcast, or the next beginBroadcast
            // on this list throws IllegalStateException.
            callbacks.finishBroadcast();
        }
    }

    /**
     * Same broadcast pattern as dispatchDisplayEvent, but it calls onEvent with the whole Event
     * object.
     */
    private void dispatchEvent(int pid, Event event) {
        synchronized (callbacks) {
            HwLogger.debug("HiSight-CallbackManager", "onEventUpdate " + event, null);
            int N = callbacks.beginBroadcast();
            String countMessage = "RemoteCallbackList N: " + N;
            if (N <= 0) {
                return;
            }
            for (int i = 0; i < N; i++) {
                try {
                    callbacks.getBroadcastItem(i).onEvent(event);
                } catch (RemoteException e) {
                    String errorMessage = "RemoteCallbackList RemoteException: " + e.getMessage();
                }
            }
            callbacks.finishBroadcast();
        }
    }

    public void addListener(IEventListener listener) {
        synchronized (callbacks) {
            callbacks.register(listener);
            HwLogger.debug("HiSight-CallbackManager", "addNewCallback. " + listener, null);
        }
    }

    public void removeListener(IEventListener listener) {
        synchronized (callbacks) {
            callbacks.unregister(listener);
            HwLogger.debug("HiSight-CallbackManager", "removeScanCallback. " + listener, null);
        }
    }

    /**
     * Safe to call from any thread: it only enqueues a message (what 0, pid in arg1, event in
     * obj), so it returns before any listener runs.
     */
    public void sendEvent(int pid, Event event) {
        Message msg = callbackHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = pid;
        msg.obj = event;
        msg.sendToTarget();
        HwLogger.debug("HiSight-CallbackManager", "onEventUpdate " + event + " pid " + pid, null);
    }

    /**
     * Enqueues a message with what 1, pid in arg1, eventId in arg2 and the DisplayInfo in obj.
     */
    public void sendDisplayEvent(int pid, int eventId, DisplayInfo info) {
        Message msg = callbackHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = pid;
        msg.arg2 = eventId;
        msg.obj = info;
        msg.sendToTarget();
        HwLogger.debug("HiSight-CallbackManager", "onEventUpdate eventId = " + eventId + ", pid " + pid, null);
    }

    /**
     * The thread has to be started before getLooper, because HandlerThread.getLooper returns null
     * for a thread that is not alive.
     */
    public CallbackManager() {
        handlerThread.start();
        callbackHandler = new CallbackHandler(handlerThread.getLooper());
    }

    /**
     * kill unregisters every listener and makes later register calls fail; quit stops the looper;
     * removeCallbacksAndMessages(null) discards any events still queued.
     */
    public void destroy() {
        HwLogger.debug("HiSight-CallbackManager", "destroy.", null);
        synchronized (callbacks) {
            callbacks.kill();
        }
        HwLogger.debug("HiSight-CallbackManager", "msgThread quit returns : " + handlerThread.quit(), null);
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        } else {
            HwLogger.error("HiSight-CallbackManager", "ERROR : destroy in, but CallbackHandler is null", null);
        }
    }

    private class CallbackHandler extends Handler {
        CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Helpers.appendIntAndLog(Helpers.newBuilderOf("msg id: "), msg.what, "HiSight-CallbackManager", null);
            // what 0 carries an Event and what 1 carries DisplayInfo, matching sendEvent and
            // sendDisplayEvent; any other code is ignored.
            switch (msg.what) {
                case 0:
                    dispatchEvent(msg.arg1, (Event) msg.obj);
                    return;
                case 1:
                    dispatchDisplayEvent(msg.arg1, msg.arg2, (DisplayInfo) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }
}
