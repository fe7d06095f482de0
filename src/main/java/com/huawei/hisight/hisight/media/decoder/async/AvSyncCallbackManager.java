/*
 * Sends audio-video sync events to remote IAvSyncCallback listeners on a dedicated background
 * thread. Producers call sendEvent, which packs an event type and a long array into a Bundle and
 * posts it to CallbackHandler. The handler checks the Bundle on the HandlerThread, then
 * broadcastToCallbacks passes the event to every registered callback. Registration,
 * unregistration, broadcasting and destroy all synchronize on the callbacks list, so only one
 * broadcast runs at a time. destroy kills the list, quits the thread and removes queued messages.
 */
package com.huawei.hisight.hisight.media.decoder.async;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.huawei.castpluskit.IAvSyncCallback;
import com.huawei.hisight.statemachine.HwLogger;

public class AvSyncCallbackManager {
    private static final String TAG = "HiSight-M-AvCallback";

    // background thread on which CallbackHandler delivers events
    public final HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so each broadcast runs on that thread rather than on the
     * thread that calls sendEvent.
     */
    public final CallbackHandler callbackHandler;
    /**
     * Registered remote listeners. Every access below sits inside synchronized (callbacks), which
     * keeps one beginBroadcast/finishBroadcast pair from overlapping another.
     */
    public final RemoteCallbackList<IAvSyncCallback> callbacks = new RemoteCallbackList<>();

    public AvSyncCallbackManager() {
        handlerThread = new HandlerThread("MsdpAvSyncCallbackManager");
        // The thread has to be running before getLooper is called, because the handler created
        // next needs that looper.
        handlerThread.start();
        callbackHandler = new CallbackHandler(handlerThread.getLooper());
    }

    /**
     * Kills the list first, which unregisters every listener, then quits the thread and drops any
     * events still queued on the handler.
     */
    public void destroy() {
        HwLogger.debug(TAG, "destroy", null);
        synchronized (callbacks) {
            callbacks.kill();
        }
        HwLogger.debug(TAG, "msgThread quit returns : " + handlerThread.quit(), null);
        if (callbackHandler != null) {
            callbackHandler.removeCallbacksAndMessages(null);
        } else {
            HwLogger.error(TAG, "ERROR : destroy in, but CallbackHandler is null", null);
        }
    }

    public void registerCallback(IAvSyncCallback callback) {
        synchronized (callbacks) {
            callbacks.register(callback);
            HwLogger.debug(TAG, "addNewCallback : " + callback, null);
        }
    }

    public void unregisterCallback(IAvSyncCallback callback) {
        synchronized (callbacks) {
            callbacks.unregister(callback);
            HwLogger.debug(TAG, "removeScanCallback : " + callback, null);
        }
    }

    /**
     * Returns at once, and delivery happens later on handlerThread. A null array is logged and
     * dropped, so this path never posts a null payload.
     */
    public void sendEvent(int type, long[] data) {
        if (data == null) {
            HwLogger.error(TAG, "ERROR : onEventUpdate with null buffers", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EVENT_TYPE", type);
        bundle.putLongArray("KEY_LONG_ARRAY", data);
        Message msg = callbackHandler.obtainMessage();
        // 0 is the only message code CallbackHandler acts on; a message with any other value would
        // be ignored.
        msg.what = 0;
        msg.setData(bundle);
        msg.sendToTarget();
    }

    private void broadcastToCallbacks(int type, long[] data) {
        synchronized (callbacks) {
            // beginBroadcast takes a snapshot of the registered listeners and returns their count;
            // with none registered, nothing is sent.
            int callbackListNum = callbacks.beginBroadcast();
            if (callbackListNum <= 0) {
                return;
            }
            HwLogger.debug(TAG, "onEventUpdateCallback, CallbackListNum is " + callbackListNum, null);
            for (int callbackIndex = 0; callbackIndex < callbackListNum; callbackIndex++) {
                try {
                    IAvSyncCallback callback = callbacks.getBroadcastItem(callbackIndex);
                    callback.writeData(type, data);
                } catch (RemoteException e) {
                    HwLogger.error(TAG, "ERROR : RemoteCallbackList RemoteException : " + e.getMessage(), null);
                }
            }
            // Closes the broadcast opened by beginBroadcast; another broadcast cannot start until
            // this runs.
            callbacks.finishBroadcast();
        }
    }

    private class CallbackHandler extends Handler {
        CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the bundle, the type key or the array key is missing, handling ends with a log
            // line and no broadcast.
            if (msg.what == 0) {
                try {
                    Bundle bundle;
                    String error;
                    bundle = msg.getData();
                    if (bundle == null) {
                        error = "msg.getData() return null bundle";
                        HwLogger.debug(TAG, error, null);
                        return;
                    }
                    if (!bundle.containsKey("KEY_EVENT_TYPE")) {
                        error = "SEND_EVENT in, but unable to get KEY_EVENT_TYPE";
                        HwLogger.error(TAG, error, null);
                        return;
                    }
                    int type = bundle.getInt("KEY_EVENT_TYPE");
                    if (!bundle.containsKey("KEY_LONG_ARRAY")) {
                        error = "SEND_EVENT in, but unable to get getLongArray";
                        HwLogger.error(TAG, error, null);
                        return;
                    }
                    long[] buffers = bundle.getLongArray("KEY_LONG_ARRAY");
                    dispatchEvent(AvSyncCallbackManager.this, type, buffers);
                } catch (IndexOutOfBoundsException e) {
                    HwLogger.error(TAG, "ERROR : IndexOutOfBoundsException " + e.toString(), null);
                }
            }
        }
    }

    /**
     * Static relay that runs the broadcast on the given manager; it is reached from the handler
     * thread.
     */
    private static void dispatchEvent(AvSyncCallbackManager manager, int type, long[] data) {
        manager.broadcastToCallbacks(type, data);
    }


}
