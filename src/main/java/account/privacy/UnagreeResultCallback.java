/*
 * Handles the answer to the cancel signature that handleHwIdSignResult sends in disagree mode.
 */
package account.privacy;

import app.device.callback.ResultCallback;
import app.log.Helpers;
import app.log2.Logger;

/**
 * 取消授权处理回调
 *
 */
public class UnagreeResultCallback implements ResultCallback {
    public final GdprManager manager;

    public UnagreeResultCallback(GdprManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object t) {
        Logger.info(true, GdprManager.TAG, new Object[]{"sign() unagree onResult errcode = ", Integer.valueOf(errcode)});
        GdprManager.setAuthorized(manager, false);
        if (errcode == 0) {
            Helpers.sendEventString("authorize_service_success");
        } else {
            Helpers.sendEventString("authorize_service_fail");
        }
    }
}
