/*
 * Turns the cloud's sign-status answer into the show or do-not-show result of the sign-dialog
 * check, and caches a positive answer locally.
 */
package account.privacy;

import android.text.TextUtils;

import app.device.callback.ResultCallback;
import app.common.util.AppUtils;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApiBase;

/**
 * 查询用户协议签署状态回调
 *
 */
public class SignAgreementCallback implements ResultCallback {
    public final ResultCallback callback;
    public final String userId;

    public SignAgreementCallback(GdprManager manager, String userId, ResultCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object t) {
        if (errcode == 0 && TextUtils.equals(stringMsg, "sign_agreement")) {
            String internalStorage = DataBaseApiBase.getInternalStorage("last_id");
            DataBaseApiBase.setInternalStorage(userId + internalStorage, "true");

            DataBaseApiBase.setInternalStorage(userId + "time" + internalStorage,
                    String.valueOf(System.currentTimeMillis()));

            Logger.info(true, GdprManager.TAG, new Object[]{"getVmallOrClubCloudSignResult() setInternalStorage ", userId,
                    "time", AppUtils.maskSensitive(internalStorage), Long.valueOf(System.currentTimeMillis())});
            callback.onResult(-1, "do not show sign dialog", "");
        } else if (errcode == -1 && TextUtils.equals(stringMsg, "terms_service_invalid")) {
            callback.onResult(-1, "do not show sign dialog", "");
            Logger.error(true, GdprManager.TAG, "showSignDialog() getVmallOrClubCloudSignResult service invalid");
        } else {
            callback.onResult(0, "show sign dialog", "");
        }
    }
}
