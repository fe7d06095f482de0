/*
 * Finishes an agree signature. Success restarts the backoff at 1, closes the round through
 * resetAuthorizeByAgree and drops queued retries; failure schedules the next backoff step.
 */
package account.privacy;

import app.device.callback.ResultCallback;
import app.log2.Logger;

/**
 * Handles the result of the agreeing authorization.
 *
 */
public class SignResultCallback implements ResultCallback {

    public final GdprManager manager;

    public SignResultCallback(GdprManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object t) {
        Logger.info(true, GdprManager.TAG, new Object[]{" sign onResult errcode = ", Integer.valueOf(errcode)});
        if (errcode == 0) {
            Logger.info(true, GdprManager.TAG, new Object[]{" sign success"});
            GdprManager.setRetryCount(manager, 1);
            GdprManager.callResetAuthorize(manager);
            // Removing both message kinds stops a retry queued before this success from running
            // again.
            GdprManager.retryHandler.removeMessages(1);
            GdprManager.retryHandler.removeMessages(2);
        } else {
            GdprManager.callScheduleRetry(manager);
        }
    }
}
