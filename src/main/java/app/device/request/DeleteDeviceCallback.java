/*
 * Finishes a device deletion once the server answers. On a 200 status it removes the device row
 * for this user and home, then removes the shared copies held under each home member. It then
 * clears the device's voip preference and reports success. On any other status or on failure it
 * reports an error and leaves local data as it was. The home, user and device ids are fixed at
 * construction and read only on the success path.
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

public class DeleteDeviceCallback implements RequestCallback {

    public static final String TAG = "a";

    public String deviceId;

    public String userId;

    public String homeId;

    public ResultCallback callback;

    public DeleteDeviceCallback(String homeId, String userId, String deviceId, ResultCallback callback) {
        this.homeId = homeId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        // Checked first so a rejected delete never touches the local database; the count is
        // reported as -1 rather than the status code.
        if (statusCode != 200) {
            callback.onResult(-1, "Error", "deleteDevice");
            Logger.logError(TAG, statusCode, "msgno=", 5017L,
                    "| request|statusCode= ok|failed , deleteDevice m2 failed. ");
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
        // The key is written only when the flag is true, so a device that never had the key does
        // not gain one set to false.
        if (voipFlag) {
            PrefsUtil.saveBoolean(AppEnvironment.appContext, "voip_" + deviceId, false);
        }
        callback.onResult(0, "OK", data);
        Logger.logInfo(true, TAG, "msgno=", 5017L, "| deleteDevice m2 success ");
        EventReporter.reportCount(5017L, 0L);
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        // A failure code of 0 becomes -2 because 0 is the code the caller reads as success.
        if (code == 0) {
            code = -2;
        }
        callback.onResult(code, "Error", "deleteDevice");
        Logger.logError(TAG, code, "msgno=", 5017L, "| request= failed , deleteDevice m2 failed. ");
        EventReporter.reportCount(5017L, code);
    }
}
