/*
 * Turns the result of the config-version download into a ResultCallback call and records it under
 * event number 6003. A 200 status passes the response body through with code 0 and "OK". Any other
 * status, or a transport failure, reports an error code with the operation name
 * "downloadConfigVersion" in place of data, then logs and counts the outcome.
 */
package app.device.request;

import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.Logger;

import app.network.callback.RequestCallback;

public class ConfigVersionCallback implements RequestCallback {
    public static final String TAG = "e";

    public ResultCallback callback;

    public ConfigVersionCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        // Only 200 counts as success; any other status, including other 2xx codes, takes the error
        // branch with code -1.
        if (statusCode == 200) {
            callback.onResult(0, "OK", data);
            Logger.logInfo(true, TAG, "msgno=", 6003L, "| download" +
                    " ConfigVersion success ");
            EventReporter.reportCount(6003L, 0L);
        } else {
            callback.onResult(-1, "Error", "downloadConfigVersion");
            Logger.logError(TAG, statusCode, "msgno=", 6003L,
                    "| request|statusCode= ok|failed , download ConfigVersion failed. ");
            EventReporter.reportCount(6003L, statusCode);
        }
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        Logger.debug(true, TAG, "fail-response = ", data);
        if (code == 0) {
            code = -2;
        }
        callback.onResult(code, "Error", "downloadConfigVersion");
        Logger.logError(TAG, code, "msgno=", 6003L, "| request= failed , download" +
                " ConfigVersion failed. ");
        EventReporter.reportCount(6003L, code);
    }
}
