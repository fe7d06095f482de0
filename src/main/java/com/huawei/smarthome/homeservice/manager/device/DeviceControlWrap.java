/*
 * Sends device-property reads and writes to the bound DeviceControlService. The constructor binds
 * that service through the application context, and the ServiceConnection stores it only once its
 * binder arrives. Every request method therefore depends on mControlService having been set
 * asynchronously, and calls made before that report back (-1, "fail", ""). Each request validates
 * its arguments, packs the gateway id, device id and service type into a ControlInfo keyed by a
 * random UUID, and hands it to the service with the caller's ResultCallback. Writes also record
 * their send time in RequestCache.sendTimes under that UUID.
 */
package com.huawei.smarthome.homeservice.manager.device;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.AppUtils;
import app.log2.RequestCache;
import app.device.callback.ResultCallback;
import app.device.control.ControlInfo;
import app.device.config.DeviceCardUtil;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.homeservice.service.DeviceControlService;

import java.util.Map;
import java.util.UUID;

/**
 * 插件库调用control进行下控设备
 *
 */
public class DeviceControlWrap {
    public static final String TAG = DeviceControlWrap.class.getSimpleName();

    public ServiceConnection mControlServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            // Only a DeviceControlService.ControlBinder is accepted. A null name, a null binder or
            // any other binder type leaves mControlService null, and every request keeps failing.
            if (name == null || service == null || !(service instanceof DeviceControlService.ControlBinder)) {
                return;
            }
            mControlService = ((DeviceControlService.ControlBinder) service).getService();
            Logger.debug(false, TAG, "bindControlService, onServiceConnected enter...");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    public DeviceControlService mControlService;
    /**
     * Passed as the flags argument of bindService. The value 1 equals Context.BIND_AUTO_CREATE,
     * which creates the service if it is not already running.
     */
    public static final int DEFAULT_COOKIE = 1;

    /**
     * 构造函数
     */
    public DeviceControlWrap() {
        bindControlService();
    }

    private void bindControlService() {
        Logger.debug(false, TAG, "bindControlService enter...");
        Intent intent = new Intent(AppEnvironment.getAppContext(), DeviceControlService.class);
        // bindService returns before the connection exists; mControlService is set later in
        // onServiceConnected, so a request made right after construction finds it null.
        AppEnvironment.getAppContext().bindService(intent, mControlServiceConnection, DEFAULT_COOKIE);
    }

    /**
     * 下控请求，用于获取设备类目的所有device属性，结果上报时只包含获取成功的device属性<br/>
     *
     * @param device      userDeviceEntity DevcieEntity
     * @param callback    result callback
     * @param serviceType service type
     */
    public void getDevicePropertyFromMqtt(HilinkDeviceEntity device, final ResultCallback callback,
            String serviceType) {
        // A null callback, an empty service type or a null device returns without any callback,
        // since in the first case there is nothing to report to.
        if (callback == null || TextUtils.isEmpty(serviceType)) {
            Logger.debug(true, TAG, "getDevicePropertyFromMqtt callback can't be NULL，serviceId can't be null");
            return;
        }
        if (device == null) {
            return;
        }
        // A result of -10 from refreshConnection gets the no-network toast and returns without
        // invoking the callback, unlike the later failures, which report -1.
        int networkState = DeviceCardUtil.refreshConnection();
        if (networkState == -10) {
            ToastUtil.showShortToast(AppEnvironment.getAppContext(), R.string.msg_no_network);
            return;
        } else if (mControlService == null) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "getDevicePropertyFromMqtt failed，ControlService is NULL");
            return;
        } else if (TextUtils.isEmpty(device.getDeviceId())) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "getDevicePropertyFromMqtt failed，DeviceId is null");
            return;
        }
        // Both methods build the same ControlInfo: gateway from the device, type 1, a fresh random
        // UUID in the request-uuid slot (serviceId), the real device id in extra and the service
        // type in status.
        ControlInfo.Builder builder = new ControlInfo.Builder("", "", device.getGatewayId());
        builder.type = 1;
        builder.serviceId = UUID.randomUUID().toString();
        builder.extra = device.getDeviceId();
        builder.status = serviceType;
        ControlInfo controlInfo = builder.build();
        mControlService.getDevicePropertyRealTime(controlInfo, callback);
    }

    /**
     * 下控时，使用定义的prodId，用于获取设备类目的所有device属性，结果上报时只包含获取成功的device属性<br/>
     *
     * @param device      HilinkDeviceEntity DevcieEntity
     * @param callback    result callback
     * @param serviceType service type
     */
    public void getDevicePropertyFromMqttWithProdId(HilinkDeviceEntity device, final ResultCallback callback,
                                                    String serviceType) {
        // This method folds the null-device case into the argument check. Later it also requires
        // deviceInfo and a non-empty prodId, because the prodId is sent to the service.
        if (callback == null || TextUtils.isEmpty(serviceType) || device == null) {
            Logger.debug(true, TAG,
                "getDevicePropertyFromMqttWithProdId callback is null or serviceId is null or device is null");
            return;
        }
        int networkState = DeviceCardUtil.refreshConnection();
        if (networkState == -10) {
            ToastUtil.showShortToast(AppEnvironment.getAppContext(), R.string.msg_no_network);
            return;
        } else if (mControlService == null) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "getDevicePropertyFromMqttWithProdId failed ，ControlService is NULL");
            return;
        } else if (TextUtils.isEmpty(device.getDeviceId()) || device.getDeviceInfo() == null) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "getDevicePropertyFromMqttWithProdId failed，deviceId or deviceInfo is null");
            return;
        } else if (TextUtils.isEmpty(device.getDeviceInfo().getProdId())) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "getDevicePropertyFromMqttWithProdId failed，prodId is null");
            return;
        }
        ControlInfo.Builder builder = new ControlInfo.Builder("", "", device.getGatewayId());
        builder.type = 1;
        builder.serviceId = UUID.randomUUID().toString();
        builder.extra = device.getDeviceId();
        builder.status = serviceType;
        ControlInfo controlInfo = builder.build();
        // The only difference from getDevicePropertyFromMqtt is that the product id is passed
        // alongside the ControlInfo.
        mControlService.getDevicePropertyRealTimeWithProId(controlInfo, device.getDeviceInfo().getProdId(), callback);
    }

    /**
     * 下控,用于修改属性为value<br/>
     *
     * @param deviceEntity userDeviceEntity DeviceEntity
     * @param serviceType  serviceType of command
     * @param propMap      command propMap
     * @param callback     result callback
     */
    public void modifyDeviceProperty(HilinkDeviceEntity deviceEntity, String serviceType,
        Map<String, ?> propMap, ResultCallback callback) {
        // The first three checks return without a callback, and from the service check on,
        // failures report (-1, "fail", ""). Unlike the two read methods, no network check is made
        // before sending a write.
        if (deviceEntity == null) {
            Logger.debug(true, TAG, "modifyDeviceProperty device can't be NULL");
            return;
        } else if (propMap == null) {
            Logger.debug(true, TAG, "modifyDeviceProperty propMap can't be NULL");
            return;
        } else if (callback == null) {
            Logger.debug(true, TAG, "modifyDeviceProperty callback can't be NULL");
            return;
        } else if (mControlService == null) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "modifyDeviceProperty failed，ControlService is NULL");
            return;
        } else if (TextUtils.isEmpty(deviceEntity.getDeviceId())) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "modifyDeviceProperty failed，DeviceId is null");
            return;
        } else if (TextUtils.isEmpty(serviceType)) {
            callback.onResult(-1, "fail", "");
            Logger.debug(true, TAG, "modifyDeviceProperty failed，serviceId is null");
            return;
        }
        // The same requestId is the key of the start-time entry and the request uuid of the control,
        // which links the two.
        String requestId = UUID.randomUUID().toString();
        // 记录该请求的开始时间
        RequestCache.debugEnabled = true;
        // The request id is masked by AppUtils.maskSensitive before it is logged.
        Logger.debug(true, RequestCache.TAG, "addStartTimeQueue|requestId = ", AppUtils.maskSensitive(requestId));
        // Because the id is a freshly generated random UUID, this check only logs; the put below
        // overwrites any existing entry either way.
        if (RequestCache.sendTimes.containsKey(requestId)) {
            Logger.error(true, RequestCache.TAG, "addStartTimeQueue|already added");
        }
        // The timestamp is taken just before the ControlInfo is built and sent, so it marks the
        // send moment for this requestId.
        RequestCache.sendTimes.put(requestId, System.currentTimeMillis());
        ControlInfo.Builder builder = new ControlInfo.Builder("", "", deviceEntity.getGatewayId());
        builder.type = 1;
        builder.extra = deviceEntity.getDeviceId();
        builder.serviceId = requestId;
        builder.status = serviceType;
        ControlInfo controlInfo = builder.build();
        // propMap is passed through as given, and this method does not inspect its keys or values.
        mControlService.setDeviceControl(controlInfo, propMap, callback);
    }
}
