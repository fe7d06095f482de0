/*
 * Reports the white-list download outcome to a ResultCallback and counts it under event 6010.
 * Status 200 forwards the body with code 0; other statuses send -1. Transport failures send their
 * code with "Error" and the operation name "downloadWhiteList".
 */
package app.device.request;

import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.Logger;

import app.network.callback.RequestCallback;

public class WhiteListCallback implements RequestCallback {
    public static final String TAG = "i";

    public ResultCallback callback;

    public WhiteListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(int statusCode, Object data) {
        // Only status 200 is success; for example, 204 takes the error branch with code -1.
        if (statusCode == 200) {
            callback.onResult(0, "OK", data);
            Logger.logInfo(true, TAG, "msgno=",
                    6010L,
                    "| download"
                            + " WhiteList success ");
            EventReporter.reportCount(6010L,
                    0L);
        } else {
            callback.onResult(-1, "Error", "downloadWhiteList");
            Logger.logError(TAG, statusCode, "msgno=", 6010L,
                    "| request|statusCode= ok|failed ,download WhiteList failed. ");
            EventReporter.reportCount(6010L, statusCode);
        }
    }

    @Override
    public void onRequestFailure(int code, Object data) {
        Logger.debug(true, TAG, "fail-response = ", data);
        // A failure code of 0 is replaced with -2 because 0 is what the caller reads as success.
        if (code == 0) {
            code = -2;
        }
        callback.onResult(code, "Error", "downloadWhiteList");
        Logger.logError(TAG, code, "onRequestFailure(),downloadWhiteList failed");
        EventReporter.reportCount(6010L, code);
    }
}
