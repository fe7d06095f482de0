package com.huawei.smarthome.homeservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.util.AppUtils;
import app.log2.Logger;

/**
 * Request timeouts of MqttService: message 0 carries a request id whose answer did not arrive within
 * 20 s; its callback is dropped so a late answer is not delivered.
 */
public class MqttServiceHandler extends Handler {
    public final MqttService service;

    public MqttServiceHandler(MqttService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.what != 0 || !(msg.obj instanceof String)) {
            return;
        }
        String requestId = (String) msg.obj;
        if (MqttService.sCallback.remove(requestId) != null) {
            Logger.warn(true, MqttService.TAG, "request timeout, uuid:", AppUtils.maskSensitive(requestId));
        }
    }
}
