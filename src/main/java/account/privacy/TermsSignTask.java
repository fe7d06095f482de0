/*
 * Stores the user's terms choice locally, then sends it to the server. It runs off the caller's
 * thread when started through signTermsAsync.
 */
package account.privacy;

import account.login.HwAccountHelper;
import app.cloud.account.PrivacyTerms;
import app.device.callback.ResultCallback;
import app.common.util.AppUtils;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApiBase;

/**
 * 签署用户协议请求服务器
 *
 */
public class TermsSignTask implements Runnable {
    public final String userId;
    public final String signValue;
    public final ResultCallback callback;
    public final GdprManager manager;

    public TermsSignTask(GdprManager manager, String userId, String signValue, ResultCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.signValue = signValue;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataBaseApiBase.setInternalStorage(userId, signValue);
        if (!HwAccountHelper.hasHuaweiIdLogin()) {
            if (callback != null) {
                callback.onResult(-1, "", null);
            }
            return;
        }

        // With a login, the value and a timestamp go under keys ending in last_id: userId "u" and
        // last_id "42" give "u42" and "utime42". These writes come before the request, so they
        // remain even if the server call fails.
        String internalStorage = DataBaseApiBase.getInternalStorage("last_id");
        DataBaseApiBase.setInternalStorage(userId + internalStorage, signValue);

        Logger.info(true, GdprManager.TAG, new Object[]{"signVmallOrClubTerms() setInternalStorage ", userId,
                AppUtils.maskSensitive(internalStorage), signValue});
        DataBaseApiBase.setInternalStorage(userId + "time" + internalStorage,
                String.valueOf(System.currentTimeMillis()));
        Logger.info(true, GdprManager.TAG, new Object[]{"signVmallOrClubTerms() setInternalStorage ", userId, "time",
                AppUtils.maskSensitive(internalStorage), Long.valueOf(System.currentTimeMillis())});

        PrivacyTerms.signVmallOrClubTerms(userId, signValue, new TermsSignCallback(this));
    }
}
