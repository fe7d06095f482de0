/*
 * Handles the reply to a device-property query. A 200 String body is parsed as a
 * HilinkDeviceEntity, and its service list refreshes the stored copy of the device. The data of
 * the service whose sid equals deviceId then goes to the caller with code 0. Bad bodies, missing
 * services or no matching sid end with -1. A failure mapped to -2 while retries remain sends the
 * same query again through CommControl instead of reporting an error.
 */
package app.device.request;

import android.os.Bundle;
import android.text.TextUtils;

import app.cloud.account.CommControl;
import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.log2.Logger;

import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;

import java.util.List;

public class DevicePropertyCallback implements RequestCallback {
    public static final String TAG = "k";

    public ResultCallback callback;

    public String homeId;

    public String userId;

    public String deviceId;

    public String gatewayId;

    public boolean needCache;

    /**
     * Retries left: a value above 0 lets a -2 failure re-send the query, and the value 1 marks the
     * last attempt for event reporting.
     */
    public int retryCount;

    /**
     * Only callback and retryCount are set by this constructor; the ids and needCache stay null or
     * false unless the caller assigns them before building the callback.
     */
    public static class RequestParams {
        public String homeId;
        public String userId;
        public String deviceId;
        public String gatewayId;
        public boolean needCache;
        public ResultCallback callback;
        public int retryCount;

        public RequestParams(ResultCallback callback, int retryCount) {
            this.callback = callback;
            this.retryCount = retryCount;
        }
    }

    public DevicePropertyCallback(DevicePropertyCallback.RequestParams params, ReservedHolder holder) {
        homeId = params.homeId;
        userId = params.userId;
        deviceId = params.deviceId;
        gatewayId = params.gatewayId;
        needCache = params.needCache;
        callback = params.callback;
        retryCount = params.retryCount;
    }

    /**
     * Shared error path for replies that are not a 200 String or that lack a service list. The log
     * line tells a null payload apart from one of another type, while the caller always gets -1.
     */
    public final void putNotMatch(int iCode, Object object) {
        callback.onResult(-1, "Error", "getDeviceProperty");
        Long errorMsgCode = 5020L;
        if (object == null) {
            Logger.logError(TAG, iCode, "msgno=", errorMsgCode,
                    "| request|data=ok|null ,get DeviceProperty failed. ");
        } else {
            Logger.logError(TAG, iCode, "msgno=", errorMsgCode,
                    "|  request|datainstancetype = ok|notmatch ,get DeviceProperty failed.");
        }
        EventReporter.reportCount(5020L, -1L);
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        // Both a 200 status and a String body are required; a 200 carrying any other object goes
        // to putNotMatch.
        if (statusCode == 200 && data instanceof String) {
            HilinkDeviceEntity deviceEntity = JsonHelper.parseObject((String) data, HilinkDeviceEntity.class);
            if (deviceEntity == null) {
                callback.onResult(-1, "Error", "getDeviceProperty");
                Logger.logError(TAG, statusCode, "msgno=", 5020L,
                        "| request|statusCode|data = ok|success|null , get DeviceProperty failed. ");
                EventReporter.reportCount(5020L, -1L);
                return;
            }
            List<ServiceEntity> serviceEntityList = deviceEntity.getServices();
            if (serviceEntityList == null) {
                putNotMatch(statusCode, data);
                return;
            }
            //数据库里已经存在里该备份，就去更新备份
            DeviceInfoTable deviceInfoEntity = DataBaseApiBase.getSingleDevice(userId);
            if (deviceInfoEntity != null) {
                HilinkDeviceEntity backHilinkDeviceEntity = JsonHelper.parseObject(deviceInfoEntity.getDeviceInfo(),
                        HilinkDeviceEntity.class);
                if (backHilinkDeviceEntity != null) {
                    // The stored copy keeps its other fields but takes the fresh service list and
                    // this homeId as its source.
                    backHilinkDeviceEntity.setFrom(homeId);
                    backHilinkDeviceEntity.setServices(serviceEntityList);
                }
                deviceInfoEntity.setDeviceInfo(JsonHelper.toJsonString(backHilinkDeviceEntity));
                DataBaseApi.updateDeviceInfo(deviceInfoEntity);
            }
            // The first service whose sid equals deviceId wins; its raw data string is the result,
            // and later services are not examined.
            for (ServiceEntity serviceEntity : serviceEntityList) {
                if (!TextUtils.equals(serviceEntity.getSid(), deviceId)) {
                    continue;
                }
                String serviceData = serviceEntity.getData();
                callback.onResult(0, "OK", serviceData);
                Logger.logInfo(true, TAG, "msgno=", 5020L, "| get DeviceProperty success ");
                EventReporter.reportCount(5020L, 0L);
                return;
            }
            callback.onResult(-1, "Error", "getDeviceProperty");
            Logger.logError(TAG, statusCode, "msgno=", 5020L,
                    "| request|statusCode|data = ok|success|error , get DeviceProperty failed. ");
            EventReporter.reportCount(5020L, -1L);
        } else {
            putNotMatch(statusCode, data);
        }
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        Logger.debug(true, TAG, "fail-response = ", data);
        // 0 becomes -2, so a failure with no code is handled as a timeout by the retry check
        // below.
        if (code == 0) {
            code = -2;
        }
        //复用：查询设备属性接口超时接口重试，单独处理超时逻辑
        if (code == -2 && retryCount > 0) {
            Logger.logError(TAG, code, "msgno=", 5020L,
                    "| request= failed , get DeviceProperty failed.timeout retry");
            if (retryCount == 1) { //最后一次失败后打印日志
                EventReporter.reportCount(5020L, -2L);
            }
            // The retry reuses homeId, userId, deviceId and the same callback, with needCache,
            // gatewayId and the current retryCount passed in the bundle; the caller gets no error
            // on this path.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNeedCahche", needCache);
            bundle.putString("gatewayId", gatewayId);
            bundle.putInt("retryCount", retryCount);
            CommControl.getInstance().getDeviceProperty(bundle, homeId, userId, deviceId, callback);
        } else {
            callback.onResult(code, "Error", "getDeviceProperty");
            Logger.logError(TAG, code, "msgno=", 5020L,
                    "| request= failed , get DeviceProperty failed. ");
            EventReporter.reportCount(5020L, code);
        }
    }
}
