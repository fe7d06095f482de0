/*
 * Completes a GDPR signature request. A success saves the sent request as the current account's
 * authorization record. Either way the outcome is passed on and counted through EventReporter
 * under id 5054.
 */
package account.privacy;

import app.device.callback.ResultCallback;
import app.log2.Logger;
import app.log2.EventReporter;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;

/**
 * Callback for the result of signing the GDPR agreement.
 *
 */
public final class SignGdprCallback implements ResultCallback {

    public final PrivacySignData signData;
    public final ResultCallback callback;
    public SignGdprCallback(PrivacySignData signData, ResultCallback callback) {
        this.signData = signData;
        this.callback = callback;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object data) {
        Logger.info(true, PrivacySignManager.TAG, new Object[]{" signGDPR(), onResult errcode = ", Integer.valueOf(errcode), data});
        if (errcode == 0) {
            DataBaseApiBase.setCurrentAccountAuthorizeRecord(JSON.toJSONString(signData.getRequest()));
            callback.onResult(0, "success", "");
            EventReporter.reportCount(5054L, 0L);
        } else {
            callback.onResult(-1, "fail", "");
            Logger.logError(PrivacySignManager.TAG, errcode,
                    new Object[]{"msgno=", Long.valueOf(5054L), "| request|statusCode= ok|failed " +
                            ", sign UserAgreement failed, info"});
            EventReporter.reportCount(5054L, errcode);
        }
    }
}
