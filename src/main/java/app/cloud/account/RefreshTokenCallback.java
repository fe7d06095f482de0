/*
 * Delivers the outcome of a RefreshTokenTask request: success goes to the task's callback
 * unchanged, and a 0 or -2 failure goes back to AccountManager.refreshAccessToken while retryCount
 * is above zero.
 */
package app.cloud.account;

import app.log2.Logger;
import app.network.callback.RequestCallback;

/**
 * RefreshTokenCallback
 */
public class RefreshTokenCallback implements RequestCallback {

    public final RefreshTokenTask task;

    /**
     * 刷新token回调
     * @param task 刷新token任务
     */
    public RefreshTokenCallback(RefreshTokenTask task) {
        this.task = task;
    }


    @Override
    public void onRequestFailure(int responseCode, Object responseEntity) {
        Logger.warn(true, AccountManager.TAG, "hms lite refreshAccessToken fail, statusCode " + responseCode);
        int statusCode = responseCode;
        if (statusCode == 0) {
            statusCode = -2;
        }

        // For example, retryCount 1 allows one extra attempt: the second 0 or -2 failure arrives
        // with retryCount 0 and is reported.
        if ((statusCode == -2)
            && (task.retryCount > 0)) {
            AccountManager.refreshAccessToken(task.refreshTokenEntity, task.callback, task.retryCount - 1);
        } else {
            // Final failures keep the original responseCode and pass the response body through as
            // the payload.
            task.callback.onResult(responseCode, "Error", responseEntity);
        }
    }

    @Override
    public void onRequestSuccess(int responseCode, Object responseEntity) {
        Logger.info(true, AccountManager.TAG, "hms lite refreshAccessToken success");
        task.callback.onResult(responseCode, "OK", responseEntity);
    }
}
