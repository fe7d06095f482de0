/*
 * Relays the cloud answer to a create-home request to the caller's ResultCallback. Transport
 * failures are reported directly, while a success response goes to HomeManager, which parses and
 * stores the new home and reports any unusable answer as a failure.
 */
package app.cloud.account;

import app.device.callback.ResultCallback;
import app.log2.EventReporter;
import app.log2.Logger;
import app.network.callback.RequestCallback;

public final class CreateHomeCallback implements RequestCallback {
    public final ResultCallback callback;
    public final String key;

    public CreateHomeCallback(String key, ResultCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(int errCode, Object res) {
        // An error code of 0 becomes -2, so a failure never reaches the caller with the success
        // code 0.
        int code = errCode == 0 ? -2 : errCode;
        this.callback.onResult(code, "Error", "createHome");
        Logger.logError(HomeManager.TAG, code, "msgno=", 5008L, "| request=failed , createHome failed. ");
        EventReporter.reportCount(5008L, code);
    }

    @Override
    public void onRequestSuccess(int statusCode, Object res) {
        boolean isOk = false;
        if (res instanceof String) {
            String responseData = (String) res;
            isOk = HomeManager.handleCreateHomeResponse(statusCode, responseData, key, callback);
        }
        HomeManager.reportCreateHomeFailure(isOk, statusCode, callback);
    }
}
