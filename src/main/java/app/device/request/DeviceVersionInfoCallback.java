/*
 * Turns the device-version-info download result into a list for the caller and counts it under
 * event 6004. A 200 String body is parsed into DeviceVersionInfoTable entries and passed with code
 * 0. Any other reply gives -1, and a transport failure passes the payload's text or "Error".
 */
package app.device.request;

import app.device.callback.ResultCallback;
import app.json.JsonHelper;
import app.log2.EventReporter;
import app.log2.Logger;

import app.network.callback.RequestCallback;

import com.huawei.smarthome.common.db.dbtable.DeviceVersionInfoTable;

import java.util.List;

public class DeviceVersionInfoCallback implements RequestCallback {
    public static final String TAG = "h";

    public ResultCallback callback;

    public DeviceVersionInfoCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        // Success also needs a String body here. The parsed list is passed on without a null or
        // empty check, so the caller must handle whatever parseList returns for unreadable JSON.
        if (statusCode == 200 && data instanceof String) {
            List<DeviceVersionInfoTable> statusCodeTableList = JsonHelper.parseList((String) data, DeviceVersionInfoTable.class);
            callback.onResult(0, "OK", statusCodeTableList);
            Logger.logInfo(true, TAG, "msgno=", 6004L, "| download" +
                    " DeviceVersionInfo success ");
            EventReporter.reportCount(6004L, 0L);
        } else {
            callback.onResult(-1, "Error", "downloadDeviceVersionInfo");
            Logger.logError(TAG, statusCode, "msgno=", 6004L,
                    "| request|statusCode= ok|failed, download DeviceVersionInfo failed.");
            EventReporter.reportCount(6004L, statusCode);
        }
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        Logger.debug(true, TAG, "fail-response = ", data);
        // 0 is moved to -2 so the caller never sees the success code on a failure.
        if (code == 0) {
            code = -2;
        }
        String dataStr = data != null ? data.toString() : "Error";
        callback.onResult(code, dataStr, "downloadDeviceVersionInfo");
        Logger.logError(TAG, code, "msgno=", 6004L, "| request= failed , "
                + "download DeviceVersionInfo failed.");
        EventReporter.reportCount(6004L, code);
    }
}
