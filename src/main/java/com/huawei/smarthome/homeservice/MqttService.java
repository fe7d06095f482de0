/*
 * An Android bound service that keeps one process-wide table from an app id to an IMqttCallback
 * and delivers a message to a registered callback at most once. Callers reach it through the
 * binder from onBind and register callbacks, either directly or through the static helper that
 * takes the service. dispatchMessage takes the callback out of the table and sends the message
 * over a raw binder transaction. prepareRequest and scheduleTimeout post a message carrying a
 * request id to mServiceHandler 20 seconds later.
 */
package com.huawei.smarthome.homeservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.AppUtils;
import ixbenia.IMqttCallback;
import ixbenia.MqttServiceApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MqttService extends Service {
    public static final String TAG = MqttService.class.getSimpleName();

    /**
     * Static, so every instance of the service shares it; put replaces any earlier callback for
     * the same app id.
     */
    public static Map<String, IMqttCallback> sCallback = Collections.synchronizedMap(new HashMap<>(10));

    public Handler mServiceHandler = new MqttServiceHandler(this);

    /**
     * One binder per service instance; every onBind returns this same object.
     */
    public final IBinder mBinder = new ServiceBinder();

    public class ServiceBinder extends MqttServiceApi.Stub {
        /**
         * Lets an in-process caller holding the binder reach the enclosing service and its
         * instance methods.
         */
        public MqttService getService() {
            return MqttService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info(true, TAG, "MqttService onBind");
        return mBinder;
    }

    public final void registerCallback(String appId, IMqttCallback callback) {
        sCallback.put(appId, callback);
    }

    // Static entry points used by the binder.
    public static void registerCallback(MqttService service, String appId, IMqttCallback callback) {
        service.registerCallback(appId, callback);
    }

    public static void prepareRequest(MqttService service, String requestID) {
        service.scheduleTimeout(requestID);
    }

    /**
     * A null or empty request id posts nothing; otherwise a message with what 0 and the id as its
     * obj reaches mServiceHandler after 20000 ms.
     */
    public final void scheduleTimeout(String requestID) {
        if (TextUtils.isEmpty(requestID)) {
            return;
        }
        Message msg = mServiceHandler.obtainMessage(0, requestID);
        mServiceHandler.sendMessageDelayed(msg, 20000L);
    }

    /**
     * 判断是否含有回调
     */
    public static boolean hasCallback(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }

        return sCallback.containsKey(appId);
    }

    /**
     * 根据appid分发消息
     */
    public static void dispatchMessage(String appId, String message) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        IMqttCallback mqttCallback = null;
        // The lookup and removal share the map's own lock, so two concurrent dispatches for one
        // app id cannot both obtain the callback.
        synchronized (sCallback) {
            if (!TextUtils.isEmpty(appId) && hasCallback(appId)) {
                mqttCallback = sCallback.remove(appId);
            }
        }

        if (mqttCallback == null) {
            return;
        }
        try {
            // The entry is removed before delivery, so each registration receives at most one
            // message. A second dispatch for the same appId returns silently until the callback is
            // registered again.
            // Deliver the message through the callback's remote binder
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.huawei.smarthome.ixbenia.IMqttCallback");
                data.writeString(message);
                // Transaction code 1 with flag 0 makes a synchronous call; the data parcel must
                // begin with the interface token written above.
                mqttCallback.asBinder().transact(1, data, reply, 0);
                // Raises any exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                // Both parcels are recycled in the finally block, even when transact throws.
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            // The app id is masked before logging; the callback stays out of the table after a
            // failed delivery.
            Logger.error(true, TAG, "MqttServer onRecvMsg exception. uuid:" + AppUtils.maskSensitive(appId));
        }
    }
}
