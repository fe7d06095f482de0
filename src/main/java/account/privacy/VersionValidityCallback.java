/*
 * Reduces a version-validity answer to a small fixed set of results for the wrapped callback.
 */
package account.privacy;

import android.text.TextUtils;

import app.device.callback.ResultCallback;
import app.log2.Logger;

/**
 * By the callback, we can get the validity of the version.
 *
 */
public final class VersionValidityCallback implements ResultCallback {

    public final ResultCallback callback;

    public VersionValidityCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object data) {
        if (errcode == 0) {
            if (TextUtils.equals(stringMsg, "sign_version_valid")) {
                callback.onResult(0, "sign_version_valid", data);
                Logger.info(true, PrivacySignManager.TAG, new Object[]{"queryIsVersionValid() version: valid"});
            } else {
                callback.onResult(0, "sign_version_invalid", data);
                Logger.info(true, PrivacySignManager.TAG, new Object[]{"queryIsVersionValid() version: invalid"});
            }
        } else if (errcode == -1 && TextUtils.equals(stringMsg, "terms_service_invalid")) {
            callback.onResult(-1, stringMsg, "");
        } else {
            callback.onResult(-1, "", "");
            Logger.info(true, PrivacySignManager.TAG, new Object[]{"queryIsVersionValid() query version fail"});
        }
    }
}
