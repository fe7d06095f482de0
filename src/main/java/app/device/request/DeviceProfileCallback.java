/*
 * Maps the device-profile download result onto a ResultCallback and counts it under event 6007.
 * Status 200 passes the body with code 0; other statuses give -1. Transport failures forward the
 * payload's text, or "Error" when it is null. The success path writes no info log, only the count.
 */
package app.device.request;

import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.Logger;

import app.network.callback.RequestCallback;

public class DeviceProfileCallback implements RequestCallback {
    public static final String TAG = "g";

    public ResultCallback callback;

    public DeviceProfileCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        if (statusCode == 200) {
            callback.onResult(0, "OK", data);
            EventReporter.reportCount(6007L, 0L);
        } else {
            callback.onResult(-1, "Error", "downloadDeviceProfile");
            Logger.logError(TAG, statusCode, "msgno=", 6007L,
                    "| request|statusCode= ok|failed , download DeviceProfile failed. ");
            EventReporter.reportCount(6007L, statusCode);
        }
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        Logger.debug(true, TAG, "fail-response = ", data);
        // 0 is turned into -2 so a failure is never reported with the success code.
        if (code == 0) {
            code = -2;
        }
        String dataStr = data != null ? data.toString() : "Error";
        callback.onResult(code, dataStr, "downloadDeviceProfile");
        Logger.logError(TAG, code, "msgno=", 6007L, "| request= failed , "
                + "download DeviceProfile failed. ");
        EventReporter.reportCount(6007L, code);
    }
}
