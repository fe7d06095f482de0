/*
 * Handles the terms-sign request. Success reports 0 to the task's callback; failure goes to
 * GdprManager.retrySignTerms, which re-runs the task until the retry limit.
 */
package account.privacy;

import app.device.callback.ResultCallback;
import app.log2.Logger;

/**
 * 用户协议签署回调
 *
 */
public class TermsSignCallback implements ResultCallback {

    public final TermsSignTask task;

    public TermsSignCallback(TermsSignTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object t) {
        if (errcode == 0) {
            Logger.info(true, GdprManager.TAG, new Object[]{"signVmallOrClubTerms() return sign success"});
            // With a null caller callback, success is silent.
            if (task.callback != null) {
                task.callback.onResult(0, "", null);
            }
        } else {
            GdprManager.retrySignTerms(task.manager, task.userId, task.signValue, task.callback);
        }
    }
}
