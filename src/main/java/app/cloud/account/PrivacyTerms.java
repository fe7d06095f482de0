/*
 * Queries and signs the account's privacy terms against a cloud service, reporting each outcome
 * through a ResultCallback as onResult(code, message, payload), with code 0 or -1.
 * queryGdprVersion and signTerms take a caller-built PrivacySignData, stamp its service name and
 * send it through CloudApi. getIsVersionValid, getVmallOrClubCloudSignResult and
 * signVmallOrClubTerms instead build a fresh PrivacySignData and parameter map through
 * buildSignOrQueryParams and post them to the URL from GdprEnums. buildSignOrQueryParams reads the
 * stored access token and uses getTermsType to map term names to codes. Each public request method
 * hands the response to its own private HeadersCallback, which turns the HTTP code and JSON body
 * into the result; only TAG is shared between them.
 */
package app.cloud.account;

import android.text.TextUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.GdprEnums;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignData;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignInfo;
import com.huawei.smarthome.common.entity.entity.model.cloud.PrivacySignResult;
import com.huawei.smarthome.common.entity.utils.PrivacyHttp;

import app.common.util.AppUtils;
import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.http.CloudApi;
import app.json.JsonHelper;
import app.network.callback.HeadersCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyTerms {
    /**
     * Log tag, also read by the nested callbacks as PrivacyTerms.TAG.
     */
    public static final String TAG = "p";

    /**
     * With a null callback it only logs and sends nothing; with null data it fails at once.
     * Otherwise it writes the query service name into the caller's object, so that object still
     * carries this value if it is reused later.
     */
    public static void queryGdprVersion(PrivacySignData privacySignData, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            Logger.debug(false, TAG, new Object[]{" getGdprVersion() callback is null"});
        } else if (privacySignData == null) {
            resultCallback2.onResult(-1, "getGdprVersion fail", "");
        } else {
            privacySignData.setNspSvc("as.user.query");
            Logger.debug(true, TAG, new Object[]{" getGdprVersion() data = ", privacySignData});
            CloudApi.getInstance().signPrivacy(privacySignData, new GdprVersionCallback(resultCallback2));
        }
    }

    private static class GdprVersionCallback implements HeadersCallback {
        public ResultCallback callback;

        public GdprVersionCallback(ResultCallback resultCallback2) {
            this.callback = resultCallback2;
        }

        @Override
        public void onResponse(int errcode, Headers headers, String response) {
            Logger.debug(true, PrivacyTerms.TAG,
                    new Object[]{" getGdprVersion() response errcode = ", Integer.valueOf(errcode), " headers = ",
                            headers, " response = ", AppUtils.maskSensitive(response)});
            // Any HTTP code other than 200 fails with an empty payload, and the body is not read.
            if (errcode != 200) {
                this.callback.onResult(-1, "getGdprVersion fail", "");
                return;
            }
            PrivacySignResult queryResult = JsonHelper.parseObject(
                    response, PrivacySignResult.class);
            // A body that does not parse, or has a non-zero errorCode, fails but passes the raw
            // response as the payload so the caller can inspect it.
            if (queryResult == null || queryResult.getErrorCode() != 0) {
                this.callback.onResult(-1, "getGdprVersion fail", response);
                return;
            }
            List<PrivacySignInfo.PrivacySignInfoItem> signInfoList = queryResult.getSignInfo();
            // A non-null signInfo list, even an empty one, succeeds with the parsed
            // PrivacySignResult as the payload. On every other success path the payload is an
            // empty String, so callers must check the payload type.
            if (signInfoList != null) {
                this.callback.onResult(0, "getGdprVersion success", queryResult);
                return;
            }
            // With no signInfo list, the body is parsed again as plain JSON and fails only if it
            // has an "error" key. A JSONException is logged, and control falls through to the
            // success report with an empty payload.
            try {
                if (new JSONObject(response).has("error")) {
                    Logger.debug(true, PrivacyTerms.TAG, new Object[]{" getGdprVersion() response error"});
                    this.callback.onResult(-1, "getGdprVersion fail", "");
                    return;
                }
            } catch (JSONException e) {
                Logger.error(true, PrivacyTerms.TAG, "getGdprVersion meet exception");
            }
            this.callback.onResult(0, "getGdprVersion success", "");
        }
    }

    /**
     * Same guard order as queryGdprVersion, but it stamps the sign service name and sends through
     * signPrivacyWithLocation.
     */
    public static void signTerms(PrivacySignData privacySignData, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            Logger.debug(false, TAG, new Object[]{" sign() callback is null"});
        } else if (privacySignData == null) {
            resultCallback2.onResult(-1, "sign fail", "");
        } else {
            privacySignData.setNspSvc("as.user.sign");
            Logger.debug(true, TAG, new Object[]{"  sign() data = ", privacySignData});
            CloudApi.getInstance().signPrivacyWithLocation(privacySignData, new SignCallback(resultCallback2));
        }
    }

    /**
     * Unlike the query callback, this reads errorCode straight from the raw JSON instead of
     * through PrivacySignResult.
     */
    private static class SignCallback implements HeadersCallback {
        public ResultCallback callback;

        public SignCallback(ResultCallback resultCallback2) {
            this.callback = resultCallback2;
        }

        @Override
        public void onResponse(int errcode, Headers headers, String response) {
            Logger.debug(true, PrivacyTerms.TAG,
                    new Object[]{" sign() response errcode = ", Integer.valueOf(errcode), " headers = ", headers,
                            " response = ", AppUtils.maskSensitive(response)});
            if (errcode != 200) {
                this.callback.onResult(-1, "sign fail", "");
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                // Success needs errorCode to be present and equal to 0. A missing key, a non-zero
                // value, or a value that getInt cannot read as a number (a JSONException) all
                // reach the failure report at the end.
                if (object.has("errorCode") && object.getInt("errorCode") == 0) {
                    this.callback.onResult(0, "sign success", "");
                    return;
                } else {
                    Logger.debug(false, PrivacyTerms.TAG,
                            new Object[]{" sign() response errorCode = ", Integer.valueOf(errcode)});
                }
            } catch (JSONException e) {
                Logger.error(true, PrivacyTerms.TAG, "sign parse meet exception");
            }
            this.callback.onResult(-1, "sign fail", "");
        }
    }

    /**
     * Fills terms and params in place for a query (type 0) or a sign request (type 1); both must
     * be non-null. For any other type it logs, then still sets an empty PrivacySignInfo as the
     * request and fills params.
     */
    public static void buildSignOrQueryParams(int type, String self, String time,
        PrivacySignData terms, HashMap<String, String> params) {
        String accessToken = DataBaseApiBase.getAccessToken();
        // With no token it returns before touching terms or params. The callers in this class then
        // post the map they passed in, which is still empty.
        if (TextUtils.isEmpty(accessToken)) {
            Logger.warn(true, TAG, "empty accessToken return");
            return;
        }
        terms.setAccessToken(accessToken);
        PrivacySignInfo data = new PrivacySignInfo();
        ArrayList<PrivacySignInfo.PrivacySignInfoItem> signInfoList =
            new ArrayList<>(10);
        // Both items get their codes from getTermsType using self as the kind. For example, self
        // "terms_club" yields "110" and "10003", and any other kind yields "" for both.
        if (type == 0) {
            terms.setNspSvc("as.user.query");
            signInfoList.add(
                new PrivacySignInfo.PrivacySignInfoItem(getTermsType(self, "user_agreement"), "cn"));
            signInfoList.add(new PrivacySignInfo.PrivacySignInfoItem(getTermsType(self, "privacy_statement"), "cn"));
            data.setAgrInfo(signInfoList);
        } else if (type == 1) {
            terms.setNspSvc("as.user.sign");
            // Sign items carry extra fixed arguments plus the caller's time, passed through
            // unchanged; query items carry only the code and "cn".
            signInfoList.add(new PrivacySignInfo.PrivacySignInfoItem(getTermsType(self, "user_agreement"), "cn", "0", "zh_cn", time));
            signInfoList.add(new PrivacySignInfo.PrivacySignInfoItem(getTermsType(self, "privacy_statement"), "cn", "0", "zh_cn", time));
            data.setSignInfo(signInfoList);
        } else {
            Logger.warn(true, TAG, "initSignOrQueryData() date type invalid");
        }
        terms.setRequest(data);
        // The request is serialized to a JSON string under "request". put overwrites any existing
        // values for these three keys.
        params.put("nsp_svc", terms.getNspSvc());
        params.put("access_token", terms.getAccessToken());
        params.put("request", JsonHelper.toJsonString(terms.getRequest()));
    }

    /**
     * Returns "" and logs a warning for any unknown kind or name. TextUtils.equals treats null as
     * unequal to these literals, so null inputs also give "".
     */
    public static String getTermsType(String termsKind, String termName) {
        String agreementTermsCode = "";
        if (TextUtils.equals(termsKind, "terms_club")) {
            if (TextUtils.equals(termName, "user_agreement")) {
                agreementTermsCode = "110";
            } else if (TextUtils.equals(termName, "privacy_statement")) {
                agreementTermsCode = "10003";
            } else {
                Logger.warn(true, TAG, "getTermsType() value error");
            }
        } else {
            Logger.warn(true, TAG, "getTermsType() value error");
        }
        return agreementTermsCode;
    }

    /**
     * A null callback returns without sending. Otherwise it sends a type 0 query with an empty
     * time.
     */
    public static void getIsVersionValid(String termsType, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            return;
        }
        PrivacySignData signData = new PrivacySignData();
        HashMap<String, String> params = new HashMap<>(10);
        buildSignOrQueryParams(0, termsType, "", signData, params);
        PrivacyHttp.post(GdprEnums.getGdprEnums().getUrl(), params, new VersionCheckCallback(resultCallback2));
    }

    /**
     * Non-200 fails with "terms_service_invalid", and other failures fail with an empty message.
     * On success the code is 0, the verdict is in the message string and the payload is always
     * empty.
     */
    private static class VersionCheckCallback implements HeadersCallback {
        public ResultCallback callback;

        public VersionCheckCallback(ResultCallback resultCallback2) {
            callback = resultCallback2;
        }

        @Override
        public void onResponse(int errcode, Headers headers, String response) {
            Logger.debug(true, PrivacyTerms.TAG,
                    new Object[]{" getIsVersionValid response errorCode = ", Integer.valueOf(errcode),
                            " headers = ", headers, " response = ", AppUtils.maskSensitive(response)});
            if (errcode != 200) {
                callback.onResult(-1, "terms_service_invalid", "");
                return;
            }
            PrivacySignResult signResult = JsonHelper.parseObject(response,
                    PrivacySignResult.class);
            if (signResult == null || signResult.getErrorCode() != 0 || signResult.getSignInfo() == null) {
                callback.onResult(-1, "", "");
                return;
            }
            List<PrivacySignInfo.PrivacySignInfoItem> signInfoList = signResult.getSignInfo();
            // An empty list is a valid answer meaning the version is invalid, so it returns code
            // 0, not an error.
            if (signInfoList.isEmpty()) {
                callback.onResult(0, "sign_version_invalid", "");
                Logger.debug(true, TAG, new Object[]{"getIsVersionValid() no sign version list"});
                return;
            }
            boolean isSuccess = true;
            Iterator<PrivacySignInfo.PrivacySignInfoItem> it = signInfoList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PrivacySignInfo.PrivacySignInfoItem item = it.next();
                // items without version info are skipped
                if (item != null && item.getLastVersion() != null && item.getVersion() != null) {
                    // An item passes when lastVersion equals version, and the first mismatch stops
                    // the loop with an invalid verdict. For example, [(2,2),(3,2)] stops at the
                    // second item and gives "sign_version_invalid". If every item lacks version
                    // data, the verdict stays valid.
                    boolean isVersionValid = TextUtils.equals(item.getLastVersion(), item.getVersion());
                    if (!isSuccess || !isVersionValid) {
                        isSuccess = false;
                        break;
                    }
                }
            }
            if (isSuccess) {
                callback.onResult(0, "sign_version_valid", "");
            } else {
                callback.onResult(0, "sign_version_invalid", "");
            }
            Logger.debug(true, TAG, new Object[]{"getIsVersionValid() sign version is valid: ", Boolean.valueOf(isSuccess)});
        }
    }

    /**
     * Sends the same type 0 query as getIsVersionValid, but its callback judges the isAgree flags
     * instead of the versions.
     */
    public static void getVmallOrClubCloudSignResult(String termsType, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            return;
        }

        PrivacySignData signData = new PrivacySignData();
        HashMap<String, String> params = new HashMap<>(10);
        buildSignOrQueryParams(0, termsType, "", signData, params);
        PrivacyHttp.post(GdprEnums.getGdprEnums().getUrl(), params, new CloudSignResultCallback(resultCallback2));
    }

    private static class CloudSignResultCallback implements HeadersCallback {
        public ResultCallback callback;

        public CloudSignResultCallback(ResultCallback resultCallback2) {
            callback = resultCallback2;
        }

        @Override
        public void onResponse(int errcode, Headers headers, String response) {
            Logger.debug(true, PrivacyTerms.TAG,
                    new Object[]{" getVmallOrClubCloudSignResult response errorCode = ",
                            Integer.valueOf(errcode), " headers = ", headers, " response = ", AppUtils.maskSensitive(response)});
            if (errcode != 200) {
                callback.onResult(-1, "terms_service_invalid", "");
                return;
            }
            PrivacySignResult signResult = JsonHelper.parseObject(response, PrivacySignResult.class);
            if (signResult == null || signResult.getErrorCode() != 0 || signResult.getSignInfo() == null) {
                callback.onResult(-1, "", "");
                return;
            }
            List<PrivacySignInfo.PrivacySignInfoItem> signInfoList = signResult.getSignInfo();
            // An empty list is reported as disagreement with code 0.
            if (signInfoList.isEmpty()) {
                callback.onResult(0, "sign_disagreement", "");
                Logger.debug(true, PrivacyTerms.TAG, new Object[]{"getVmallOrClubCloudSignResult() sign result isAgree: false"});
                return;
            }
            boolean isAgree = true;
            Iterator<PrivacySignInfo.PrivacySignInfoItem> it = signInfoList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PrivacySignInfo.PrivacySignInfoItem item = it.next();
                // items without agreement info are skipped
                if (item != null && item.getIsAgree() != null) {
                    // Boolean.parseBoolean is true only for "true", ignoring case, so values such
                    // as "1" or "yes" count as disagreement. For example, ["TRUE","false"] stops
                    // at the second item. Items with no flag are skipped, so a list with no flags
                    // at all counts as agreement.
                    if (!isAgree || !Boolean.parseBoolean(item.getIsAgree())) {
                        isAgree = false;
                        break;
                    }
                }
            }
            if (isAgree) {
                callback.onResult(0, "sign_agreement", "");
            } else {
                callback.onResult(0, "sign_disagreement", "");
            }
            Logger.debug(true, PrivacyTerms.TAG, new Object[]{"getVmallOrClubCloudSignResult() sign result isAgree: ", Boolean.valueOf(isAgree)});
        }
    }

    /**
     * A null callback returns without sending. Otherwise it sends a type 1 sign request, passing
     * signTime into each item.
     */
    public static void signVmallOrClubTerms(
        String termsType, String signTime, ResultCallback resultCallback2) {
        if (resultCallback2 == null) {
            return;
        }
        PrivacySignData signData = new PrivacySignData();
        HashMap<String, String> params = new HashMap<>(10);
        buildSignOrQueryParams(1, termsType, signTime, signData, params);
        PrivacyHttp.post(GdprEnums.getGdprEnums().getUrl(), params, new SignTermsCallback(resultCallback2));
    }

    private static class SignTermsCallback implements HeadersCallback {
        public ResultCallback callback;

        public SignTermsCallback(ResultCallback resultCallback2) {
            callback = resultCallback2;
        }

        @Override
        public void onResponse(int errcode, Headers headers, String response) {
            Logger.debug(true, PrivacyTerms.TAG,
                    new Object[]{" signVmallOrClubTerms response errorCode = ", Integer.valueOf(errcode),
                            " headers = ", headers, " response = ", AppUtils.maskSensitive(response)});
            if (errcode != 200) {
                callback.onResult(-1, "terms_service_invalid", "");
                return;
            }
            PrivacySignResult signResult = JsonHelper.parseObject(response, PrivacySignResult.class);
            // Only parse failure and errorCode are checked; signInfo is not read. Success uses the
            // same "sign_agreement" message as the agreement query, so callers can handle both in
            // one branch.
            if (signResult == null) {
                callback.onResult(-1, "", "");
                Logger.warn(true, PrivacyTerms.TAG, "signVmallOrClubTerms() result is empty");
            } else if (signResult.getErrorCode() == 0) {
                callback.onResult(0, "sign_agreement", "");
                Logger.debug(true, PrivacyTerms.TAG, new Object[]{"signVmallOrClubTerms() sign success"});
            } else {
                callback.onResult(-1, "", "");
            }
        }
    }
}
