/*
 * Receives the reply to a GetTokenTask request and either retries through AccountManager.getToken
 * with one fewer retry or passes the code and body to the task's callback.
 */
package app.cloud.account;

import app.log2.Logger;
import app.network.callback.RequestCallback;

/**
 * GetTokenCallback
 */
public class GetTokenCallback implements RequestCallback {

    public final GetTokenTask task;

    /**
     * 获取token
     * @param task 获取token任务
     */
    public GetTokenCallback(GetTokenTask task) {
        this.task = task;
    }

    @Override
    public void onRequestFailure(int responseCode, Object responseEntity) {
        Logger.warn(true, AccountManager.TAG, "hms lite getToken fail, statusCode " + responseCode);
        int statusCode = responseCode;
        if (statusCode == 0) {
            statusCode = -2;
        }

        // Only codes 0 and -2 are retried; with retryCount 2, a run of such failures makes three
        // requests before the error is reported with the code as received.
        if ((statusCode == -2)
            && (task.retryCount > 0)) {
            AccountManager.getToken(task.tokenEntity, task.callback, task.retryCount - 1);
        } else {
            task.callback.onResult(responseCode, "Error", responseEntity);
        }
    }

    @Override
    public void onRequestSuccess(int responseCode, Object responseEntity) {
        Logger.info(true, AccountManager.TAG, "hms lite getToken success ");
        task.callback.onResult(responseCode, "OK", responseEntity);
    }
}
