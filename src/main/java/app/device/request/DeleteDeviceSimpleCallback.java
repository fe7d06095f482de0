/*
 * Completes a device deletion when the server replies, with the same flow as the other delete
 * callback. A 200 status deletes the owner's row for the stored user, home and device and then the
 * shared copies for each home member. It clears the device's voip preference and answers success.
 * Other statuses and transport failures answer with an error code and leave local data untouched.
 * Only the log wording differs from that callback.
 */
package app.device.request;

import app.common.ui.util.AppEnvironment;
import app.common.util.PrefsUtil;
import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.Logger;
import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;

public class DeleteDeviceSimpleCallback implements RequestCallback {

    public static final String TAG = "b";

    public String deviceId;

    public String userId;

    public String homeId;

    public ResultCallback callback;

    public DeleteDeviceSimpleCallback(String homeId, String userId, String deviceId, ResultCallback callback) {
        this.homeId = homeId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        // The status is tested before any local change, so a non-200 reply leaves the database and
        // preferences as they were; the event count uses -1.
        if (statusCode != 200) {
            callback.onResult(-1, "Error", "deleteDevice");
            Logger.logError(TAG, statusCode, "msgno=", 5017L,
                    "| request|statusCode= ok|failed , deleteDevice failed. ");
            EventReporter.reportCount(5017L, -1L);
            return;
        }

        DeviceInfoTable deviceInfoEntity = new DeviceInfoTable();
        deviceInfoEntity.setUserId(userId);
        deviceInfoEntity.setHomeId(homeId);
        deviceInfoEntity.setDeviceId(deviceId);
        DataBaseApi.delDeviceInfo(deviceInfoEntity);
        //同时删除被分享人的数据
        DeviceDbHelper.deleteSharedDeviceDb(userId, homeId, deviceId);
        boolean voipFlag = PrefsUtil.getBoolean(AppEnvironment.appContext, "voip_" + deviceId, false);
        // Saving happens only when the stored flag is true, so a missing key is left missing
        // instead of being written as false.
        if (voipFlag) {
            PrefsUtil.saveBoolean(AppEnvironment.appContext, "voip_" + deviceId, false);
        }
        callback.onResult(0, "OK", data);
        Logger.logInfo(true, TAG, "msgno=", 5017L, "| deleteDevice success ");
        EventReporter.reportCount(5017L, 0L);
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        // Zero is swapped for -2 so a failure never reaches the caller with the success code.
        if (code == 0) {
            code = -2;
        }
        callback.onResult(code, "Error", "deleteDevice");
        Logger.logError(TAG, code, "msgno=", 5017L, "| request= failed , deleteDevice failed. ");
        EventReporter.reportCount(5017L, code);
    }
}
