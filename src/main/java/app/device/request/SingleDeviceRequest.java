/*
 * Handles the response to a fetch of one device's snapshot. A 200 with a string body is parsed
 * into a device entity and passed to the listener. If the device is already cached, the cached
 * record's from field is then set to userId, its services are replaced with the fetched ones, and
 * it is written back with a role flag read from the cached row. A timeout retries through
 * CommControl while retryCount is above zero, other failures reach the listener as -1, and every
 * path logs message 5020 with a count event.
 */
package app.device.request;

import app.log2.Logger;

import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.log2.Logger;
import app.cloud.account.CommControl;
import app.device.config.DeviceTableConverter;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

public class SingleDeviceRequest implements RequestCallback {
    public static final String TAG = "q";

    public String homeId;
    public String userId;
    public String accountId;
    public String deviceId;
    public ResultCallback listener;
    public int retryCount;

    /**
     * All state is copied from params at construction, so later changes to that object do not
     * affect this request.
     */
    public SingleDeviceRequest(RequestParams params, UnusedRequest unused) {
        this.userId = params.userId;
        this.homeId = params.homeId;
        this.deviceId = params.deviceId;
        this.accountId = params.accountId;
        this.listener = params.listener;
        this.retryCount = params.retryCount;
    }

    /**
     * 请求回调
     * 请求失败
     *
     * @param resultCode 结果码
     * @param error      异常对象
     */
    @Override
    public void onRequestFailure(int resultCode, Object error) {
        //请求超时
        if (resultCode == 0) {
            resultCode = -2;
        }
        if (resultCode == -2 && retryCount > 0) {
            Logger.logError(TAG, resultCode, "msgno=", 5020L, "| request= failed , get SingleDevice failed. timeout retry");
            EventReporter.reportCount(5020L, -2L);
           // The retry is addressed by accountId and deviceId and takes over the listener, so
           // nothing is reported to it here.
           CommControl.getInstance().getDeviceSnapshot(true, accountId, deviceId, listener, retryCount);
        } else {
            listener.onResult(resultCode, "Error", "getDeviceSnapshot");
            Logger.logError(TAG, resultCode, "msgno=", 5020L, "| request= failed , get SingleDevice failed.");
            EventReporter.reportCount(5020L, resultCode);
        }
    }

    /**
     * 请求回调
     * 请求成功
     *
     * @param resultCode 结果码
     * @param result     请求结果
     */
    @Override
    public void onRequestSuccess(int resultCode, Object result) {
        if (resultCode == 200 && result instanceof String) {
            HilinkDeviceEntity entity = JsonHelper.parseObject((String) result, HilinkDeviceEntity.class);
            if (entity == null) {
                Logger.logError(TAG, resultCode, "msgno=", 5020L,"| request|statusCode|data = ok|success|null , get SingleDevice failed.");
                EventReporter.reportCount(5020L, -1L);
                listener.onResult(-1, "Error", "getDeviceSnapshot");
                return;
            }
            Logger.logDebug(true, TAG, "getSingleDevice,get data from cloud, result = ", entity.toString());
            // The listener is told of success before the cache update, so it receives the entity
            // whether or not the cached row exists.
            listener.onResult(0, "OK", entity);
            Logger.logInfo(true, TAG, "msgno=", 5020L,"| get SingleDevice success ");
            EventReporter.reportCount(5020L, 0L);
            DeviceInfoTable receiveDeviceInfoTable = DataBaseApi.getSingleDevice(homeId, userId, deviceId);

            if (receiveDeviceInfoTable != null) {
                HilinkDeviceEntity deviceEntity = JsonHelper.parseObject(receiveDeviceInfoTable.getDeviceInfo(), HilinkDeviceEntity.class);

                if (deviceEntity != null) {
                    deviceEntity.setFrom(userId);
                    // Only the services come from the fetched entity; every other field keeps its
                    // cached value.
                    deviceEntity.setServices(entity.getServices());
                    // Only the exact role string "family" sets the flag; any other role, or null,
                    // gives false.
                    boolean isFamily = "family".equals(receiveDeviceInfoTable.getRole());
                    Logger.logDebug(false, TAG, "getSingleDevice isFamily = ", isFamily);
                    // The home id is taken from the cached row rather than from this request's
                    // homeId.
                    DataBaseApiBase.updateSingleDevice(DeviceTableConverter.toDeviceInfoTableForRole(
                            receiveDeviceInfoTable.getHomeId(), deviceEntity, isFamily), true);
                }
            }
        } else {
            //请求失败
            listener.onResult(-1,"Error", "getDeviceSnapshot");
            // Both failure cases report -1 and count -1; the result body only decides which
            // message is logged.
            if (result == null) {
                Logger.logError(TAG, resultCode, "msgno=", 5020L,"| request|data=ok|null , get SingleDevice. ");
            } else {
                Logger.logError(TAG, resultCode, "msgno=", 5020L,"|  request|data = ok|notmatch , get SingleDevice. failed.");
            }
            EventReporter.reportCount(5020L, -1L);
        }
    }

    /**
     * The constructor sets only listener and retryCount, so the id fields must be assigned before
     * the object is passed to SingleDeviceRequest.
     */
    public static class RequestParams {
        public String userId;
        public String homeId;
        public String deviceId;
        public String accountId;
        public ResultCallback listener;
        public int retryCount;

        public RequestParams(ResultCallback listener, int retryCount) {
            this.listener = listener;
            this.retryCount = retryCount;
        }
    }
}
