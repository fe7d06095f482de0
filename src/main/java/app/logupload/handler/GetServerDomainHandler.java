/*
 * Requests the log upload server address and access token. execute builds the getServerDomain URL
 * from the task's interface URL and app id, then signs it together with the common parameters. It
 * then connects, writes those parameters and parses the JSON reply with ServerDomainResponse. On
 * resCode 0 the domain and token are put on the LogUploadInfo, whose access token the other
 * handlers sign with.
 */
package app.logupload.handler;

import android.text.TextUtils;

import app.log.Helpers;
import app.log2.Logger;
import app.common.util.KeyProvider;
import app.logupload2.LogUploadManager;
import app.core.log.upload.http.UploadHttpClient;
import b.d.u.n.util.UrlSigner;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求网络，获取上传地址
 *
 */
public class GetServerDomainHandler extends UploadHandler {
    public static final String TAG = "c";

    public GetServerDomainHandler(UploadHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public int execute(LogUploadInfo logUploadInfo) {
        // 106 is also what is returned when logUploadInfo or httpClient is null, because the whole
        // body is then skipped.
        int ret = 106;
        if (logUploadInfo != null && httpClient != null) {
            String url = Helpers.newBuilderOf(logUploadInfo.getInterfaceUrl())
                    .append(String.format(Locale.ENGLISH, "/v2/getServerDomain?appID=%s",
                            LogUploadManager.getInstance().appId)).toString();

            String encuser = KeyProvider.getKey();
            logUploadInfo.setConnectUrl(url);
            // The signature covers the method, the full URL and the same common parameter string
            // that is written as the body below, so the two must stay identical.
            String urlSign =
                    UrlSigner.signUrl("POST", url, logUploadInfo.getCommonParam(),
                            encuser.trim());
            logUploadInfo.setUrlSign(urlSign);
            if (httpClient.upload(logUploadInfo) == 100) {
                String comStr = logUploadInfo.getCommonParam();
                // An empty common parameter string skips the write and is handled like a failed
                // write, giving 106.
                boolean writeResult =
                        !TextUtils.isEmpty(comStr) && httpClient.write(comStr.getBytes(
                                StandardCharsets.UTF_8));
                if (writeResult) {
                    String result = httpClient.getResponse();
                    ServerDomainResponse serverDomainResponse = new ServerDomainResponse(result);
                    ret = serverDomainResponse.resCode;
                    switch (ret) {
                        // -1 is also what ServerDomainResponse keeps when the reply is not JSON or
                        // lacks an integer resCode, so parse failures are retried too. For
                        // example, a counter of 2 becomes 3 and 107 is returned, while a counter
                        // of 3 gives 101.
                        case -1:
                        case 100002:
                            int retryTimes = logUploadInfo.getGetServerAddressRetryTimes();
                            if (retryTimes < 3) {
                                logUploadInfo.setGetServerAddressRetryTimes(retryTimes + 1);
                                logUploadInfo.setProcessPolicyRetryState(10);
                                ret = 107;
                            } else {
                                ret = 101;
                            }
                            break;
                        case 0:
                            String serverAddress = serverDomainResponse.serverDomain;
                            // An empty domain leaves the task's server address and the stored
                            // value unchanged. The access token is copied even if it is empty, and
                            // ret stays 0.
                            if (!TextUtils.isEmpty(serverAddress)) {
                                logUploadInfo.setServerAddress(serverAddress);
                                DataBaseApiBase.setInternalStorage("log_upload_server_domain", serverAddress);
                            }

                            logUploadInfo.setAccessToken(serverDomainResponse.accessToken);
                            break;
                        default:
                            ret = 101;
                            break;
                    }
                } else {
                    ret = 106;
                    Logger.warn(true, TAG, " execute() ResponseCode.CMD_UPLOAD_CONNECT_FAIL");
                }
            } else {
                ret = 106;
                Logger.warn(true, TAG, " execute() ResponseCode.CMD_UPLOAD_CONNECT_FAIL");
            }
        }
        return ret;
    }

    public static class ServerDomainResponse {
        public static final String TAG = "a";

        public int resCode = -1;

        public String serverDomain = "";

        public String accessToken = "";

        /**
         * getInt throws JSONException for a missing or non-numeric resCode, which leaves the
         * defaults of -1 and empty strings. optString returns an empty string for absent keys.
         */
        public ServerDomainResponse(String response) {
            try {
                JSONObject jsonRsp = new JSONObject(response);
                this.resCode = jsonRsp.getInt("resCode");
                jsonRsp.optString("reason");
                this.serverDomain = jsonRsp.optString("serverDomain");
                this.accessToken = jsonRsp.optString("accessToken");
            } catch (JSONException jex) {
                Logger.error(false, TAG, "parse json exception reason:", this.resCode);
            }
        }
    }
}
