/*
 * Handles the outcome of a request to rename a device. A failure or a non-200 status is reported
 * to the listener as an error. A 200 first writes the new name into the locally cached device
 * record and then reports success. Every outcome logs message number 5015 and reports a count
 * event with the result code, using 0 for success. The user, home and device ids given at
 * construction select the cached row, and nameEntity supplies the requested name.
 */
package app.device.request;

import app.log2.Logger;
import app.common.util.AppUtils;

import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.log2.Logger;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ModifyDeviceNameEntity;

public class ModifyNameRequest implements RequestCallback {
    public static final String TAG = "r";

    public String userId;
    public String homeId;
    public String deviceId;
    public ModifyDeviceNameEntity nameEntity;
    public ResultCallback listener;

    /**
     * 构造函数
     *
     * @param userId  userId
     * @param nameEntity 修改名称对象
     * @param listener 结果回调
     */
    public ModifyNameRequest(String userId, String homeId, String deviceId, ModifyDeviceNameEntity nameEntity,
        ResultCallback listener) {
        this.userId = userId;
        this.homeId = homeId;
        this.deviceId = deviceId;
        this.nameEntity = nameEntity;
        this.listener = listener;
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
        // The name is masked with maskMiddle before it is logged.
        Logger.logWarn(true, TAG, "device's name update failed", "==========>>>>>>>>>",
                AppUtils.maskMiddle(nameEntity.getName()));
        //请求超时
        if (resultCode == 0) {
            // 0 is the success code this listener receives elsewhere, so a 0 on failure is turned
            // into -2; for example, a failure with code 0 reaches the listener as -2.
            resultCode = -2;
        }
        listener.onResult(resultCode,"Error", "modifyDeviceName");
        Logger.logError(TAG, resultCode, "msgno=", 5015L,"| request= failed , modify DeviceName failed. ");
        EventReporter.reportCount(5015L, resultCode);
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
        Logger.logInfo(true, TAG, "update name finish:", resultCode);
        // Any status other than 200 reaches the listener as -1, and the real code appears only in
        // the log and the count event.
        if (resultCode != 200) {
            //请求失败
            listener.onResult(-1,"Error", "modifyDeviceName");
            Logger.logError(TAG, resultCode, "msgno=", 5015L,"| request|statusCode= ok|failed, modify DeviceName failed. ");
            EventReporter.reportCount(5015L, resultCode);
            return;
        }
        // If the device is not cached, or its stored JSON does not parse, the cache is left alone
        // but success is still reported.
        DeviceInfoTable deviceInfoTable = DataBaseApi.getSingleDevice(homeId, userId, deviceId);
        //success;需要更新缓存中的设备名称
        if (deviceInfoTable != null) {
            HilinkDeviceEntity entity = JsonHelper.parseObject(deviceInfoTable.getDeviceInfo(), HilinkDeviceEntity.class);
            if (entity != null) {
                entity.setDevName(nameEntity.getName());
                // The whole row is rebuilt from the parsed entity, so every other cached field is
                // kept and only the name changes.
                DataBaseApi.updateDeviceInfo(DeviceDbHelper.toDeviceTable(homeId, userId, entity));
            }
        }

        listener.onResult(0, "OK", result);
        Logger.logInfo(true, TAG, "device's name update success", "==========>>>>>>>>>",
                AppUtils.maskMiddle(nameEntity.getName()));
        Logger.logInfo(true, TAG,"msgno=", 5015L, "| modify DeviceName success ");
        EventReporter.reportCount(5015L, 0L);
    }
}
