/*
 * Continues the sign-dialog check once the server version query answers.
 */
package account.privacy;

import android.text.TextUtils;

import app.device.callback.ResultCallback;

/**
 * 查询版本是否有效回调
 *
 */
public class VersionValidCallback implements ResultCallback {
    public final String userId;
    public final ResultCallback callback;
    public final GdprManager manager;

    public VersionValidCallback(GdprManager manager, String userId, ResultCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object t) {
        if (errcode == 0 && TextUtils.equals(stringMsg, "sign_version_valid")) {
            GdprManager.callCheckSignAgreement(manager, userId, callback);
        } else {
            callback.onResult(0, "show sign dialog", "");
        }
    }
}
