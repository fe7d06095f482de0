/*
 * Handles agreement signing and local agreement records. sign checks for an access token and an
 * accepted agreement before sending the request through CommControl with a SignGdprCallback.
 * recordAgreements sorts signed items from a reply into two static lists and stores per-type flags
 * in AgreementStore. queryTerms forwards a version check through VersionValidityCallback. The
 * static lists are shared state, created on first use and not cleared by this class.
 */
package account.privacy;

import android.text.TextUtils;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.cloud.account.CommControl;
import app.cloud.account.PrivacyTerms;
import app.log2.Logger;
import app.common.util.ValueUtil;
import app.device.callback.ResultCallback;
import app.log.Helpers;
import app.log2.EventReporter;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.GdprEnums;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignInfo;

import java.util.ArrayList;
import java.util.List;

public class PrivacySignManager {
    public static final String TAG = PrivacySignManager.class.getSimpleName();

    /**
     * Both lists are created lazily by recordAgreements and appended to across calls, so entries
     * from repeated calls accumulate.
     */
    public static List<PrivacySignInfo.PrivacySignInfoItem> privacyAgreements;
    public static List<PrivacySignInfo.PrivacySignInfoItem> userAgreements;

    /**
     * A null callback makes the call a no-op. An empty token reports -1 with "at empty" and counts
     * event 5054. An unaccepted agreement posts authorize_service_fail without invoking the
     * callback at all.
     */
    public static void sign(boolean isAgree, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            return;
        }
        String accessToken = DataBaseApiBase.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            Logger.logInfo(true, TAG, new Object[]{"user already sign"});
            resultCallback2.onResult(-1, "at empty", "");
            EventReporter.reportCount(5054L, 0L);
            return;
        }
        if (!AgreementStore.isAgreementAccepted()) {
            Logger.logInfo(true, TAG, new Object[]{"sign(), checkNetwork return"});
            KeyedEventBus.post(new KeyedEventBus.Event("authorize_service_fail"));
            return;
        }
        Logger.logInfo(true, TAG, new Object[]{" sign() begin"});
        PrivacySignData privacySignData = new PrivacySignData();
        privacySignData.setAccessToken(accessToken);
        privacySignData.setIsAgree(isAgree ? "true" : "false");
        CommControl.getInstance().signTerms(privacySignData, new SignGdprCallback(privacySignData, resultCallback2));
    }

    /**
     * The list must be non-null, and null items are skipped. Each item is matched by agrType
     * against the user and privacy types, and the matching flag is stored as isAgree parsed as a
     * boolean, so a later item of the same type overwrites an earlier one. Only agreed items join
     * the lists. For example, "TRUE" stores "true" and is kept, while "yes" stores "false".
     */
    public static void recordAgreements(List<PrivacySignInfo.PrivacySignInfoItem> list, GdprEnums gdprEnums) {
        for (PrivacySignInfo.PrivacySignInfoItem privacySignInfoItem : list) {
            if (privacySignInfoItem == null) {
                continue;
            }
            if (userAgreements == null) {
                userAgreements = new ArrayList<>(10);
            }
            if (privacyAgreements == null) {
                privacyAgreements = new ArrayList<>(10);
            }
            if (TextUtils.equals(gdprEnums.getUserAgrType(), privacySignInfoItem.getAgrType())) {
                AgreementStore.setUserAgreementVersion(String.valueOf(Boolean.parseBoolean(privacySignInfoItem.getIsAgree())));
                if (Boolean.parseBoolean(privacySignInfoItem.getIsAgree())) {
                    userAgreements.add(privacySignInfoItem);
                }
            } else if (TextUtils.equals(gdprEnums.getPrivacyAgrType(), privacySignInfoItem.getAgrType())) {
                AgreementStore.setPrivacyVersion(String.valueOf(Boolean.parseBoolean(privacySignInfoItem.getIsAgree())));
                if (Boolean.parseBoolean(privacySignInfoItem.getIsAgree())) {
                    privacyAgreements.add(privacySignInfoItem);
                }
            } else {
                Logger.logInfo(false, TAG, new Object[]{" getGDPRVersion() no agrType"});
            }
        }
    }

    public static boolean isAuthorized() {
        // Reads the record that clearLocalAccountSession resets, so this reflects whether that
        // reset has happened since the last authorization.
        return !ValueUtil.isEmptyString(DataBaseApiBase.getCurrentAccountAuthorizeRecord());
    }

    /**
     * The storage key is termsFlag joined with keySuffix when keySuffix is non-null. Only the "terms_club" flag
     * reads storage; every other flag yields "".
     */
    public static String getLocalTerms(String termsFlag, String keySuffix) {
        String key = termsFlag;
        if (keySuffix != null) {
            key = Helpers.concat(termsFlag, keySuffix);
        }
        if (TextUtils.equals(termsFlag, "terms_club")) {
            return DataBaseApiBase.getInternalStorage(key);
        }
        Logger.logDebug(true, TAG, "checkLocalAuthorize(): incorrect terms flag type");
        return "";
    }

    public static void queryTerms(String termsType, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            return;
        }
        // The callback is wrapped in VersionValidityCallback, which receives the result of the
        // version check.
        PrivacyTerms.getIsVersionValid(termsType, new VersionValidityCallback(resultCallback2));
    }
}
