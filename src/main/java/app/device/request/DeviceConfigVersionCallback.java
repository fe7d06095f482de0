/*
 * Maps the outcome of the device-config-version download onto a ResultCallback and counts it under
 * event 6004. Success needs status 200 and forwards the body with code 0; other statuses give -1
 * with "Error". A transport failure instead forwards the failure data's text as the message, so
 * the caller may see the reason carried in the payload.
 */
package app.device.request;

import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.Logger;

import app.network.callback.RequestCallback;

public class DeviceConfigVersionCallback implements RequestCallback {
    public static final String TAG = WhiteListCallback.class.getSimpleName();

    public ResultCallback callback;

    public DeviceConfigVersionCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        if (statusCode == 200) {
            callback.onResult(0, "OK", data);
            Logger.logInfo(true, TAG, "msgno=", 6004L,
                    "| download" + " DeviceConfigVersion success ");
            EventReporter.reportCount(6004L, 0L);
        } else {
            callback.onResult(-1, "Error",
                    "downloadDeviceConfigVersion");
            Logger.logError(TAG, statusCode, "msgno=",
                    6004L,
                    "| request|statusCode= ok|failed , download DeviceConfigVersion failed.");
            EventReporter.reportCount(6004L, statusCode);
        }
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        Logger.debug(true, TAG, "fail-response = ", data);
        // Zero becomes -2 because 0 is the code ResultCallback receives on success.
        if (code == 0) {
            code = -2;
        }
        // A null failure payload falls back to "Error"; any other object is sent through its
        // toString.
        String dataStr = data != null ? data.toString() : "Error";
        callback.onResult(code, dataStr, "downloadDeviceConfigVersion");
        Logger.logError(TAG, code, "msgno=", 6004L,
                "| request= failed , " +
                        "download DeviceConfigVersion failed.");
        EventReporter.reportCount(6004L, code);
    }
}
