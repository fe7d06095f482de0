/*
 * Handles the reply to a GetUserLoginInfoTask request. It passes success codes and bodies straight
 * to the task's callback and sends 0 or -2 failures back through AccountManager.getUserLoginInfo
 * while retries remain.
 */
package app.cloud.account;

import app.log2.Logger;
import app.network.callback.RequestCallback;

/**
 * GetUserLoginInfoCallback
 */
public class GetUserLoginInfoCallback implements RequestCallback {

    public final GetUserLoginInfoTask task;

    /**
     * 获取用户信息回调
     * @param task task
     */
    public GetUserLoginInfoCallback(GetUserLoginInfoTask task) {
        this.task = task;
    }

    @Override
    public void onRequestFailure(int responseCode, Object responseEntity) {
        Logger.warn(true, AccountManager.TAG, "hms lite getUserLoginInfo fail, statusCode " + responseCode);
        int statusCode = responseCode;
        if (statusCode == 0) {
            statusCode = -2;
        }

        if ((statusCode == -2)
            && (task.retryCount > 0)) {
            // Each retry submits a fresh task with retryCount - 1, so a retryCount of 0 makes the
            // first failure final.
            AccountManager.getUserLoginInfo(task.userInfoEntity, task.callback, task.retryCount - 1);
        } else {
            // The caller receives responseCode as received, not the -2 it was folded into,
            // together with the raw body.
            task.callback.onResult(responseCode, "Error", responseEntity);
        }
    }

    @Override
    public void onRequestSuccess(int responseCode, Object responseEntity) {
        Logger.info(true, AccountManager.TAG, "hms lite getUserLoginInfo success");
        task.callback.onResult(responseCode, "OK", responseEntity);
    }
}
