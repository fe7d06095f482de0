/*
 * Sits between the version request and VersionQueryCallback: it stores the returned agreements,
 * then passes the unchanged result on.
 */
package account.privacy;

import app.agreement.AgreementStore;
import app.device.callback.ResultCallback;
import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.GdprEnums;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignResult;

import java.util.List;

/**
 * Callback for the result of the GDPR version query.
 *
 */
public final class VersionResultCallback implements ResultCallback {

    public final ResultCallback callback;

    public VersionResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int errcode, String stringMsg, Object data) {
        if (errcode == 0 && data instanceof PrivacySignResult) {
            List<PrivacySignInfo.PrivacySignInfoItem> signInfo = ((PrivacySignResult) data).getSignInfo();
            if (signInfo != null && !signInfo.isEmpty()) {
                GdprEnums gdprEnums = GdprEnums.getGdprEnums();
                if (gdprEnums != null) {
                    PrivacySignManager.recordAgreements(signInfo, gdprEnums);
                }
            } else {
                AgreementStore.clearAgreement();
            }
        }
        Logger.info(true, PrivacySignManager.TAG, new Object[]{" getGDPRVersion(), onResult errcode = ", Integer.valueOf(errcode)});
        // Forwarding happens on every path with the original code and data, so the wrapped
        // callback must not be null.
        callback.onResult(errcode, "", data);
    }
}
