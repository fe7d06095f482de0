/*
 * Reports a finished log upload to the server. execute builds the notify URL from the task's
 * server address and app id, and forms a body from the common parameters, file flag and upload
 * time. It signs the request path with the access token obtained earlier, then connects, writes
 * and reads a JSON resCode. That code is mapped onto handler results: 0 passes through, the listed
 * server codes give 104, and -1 or 100002 is retried up to three times with 107. Any other code
 * records an error code and gives 104.
 */
package app.logupload.handler;

import app.log2.Logger;
import app.common.util.ValueUtil;
import app.domain.grs.DomainManager;
import app.logupload2.LogUploadManager;
import app.core.log.upload.http.UploadHttpClient;
import b.d.u.n.util.UrlSigner;

import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知服务器日志上传成功
 *
 */

public class NotifyServerUpHandler extends UploadHandler {
    public static final String TAG = "b";

    public NotifyServerUpHandler(UploadHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public int execute(LogUploadInfo logUploadInfo) {
        // -1 also stands for every connect, write or parse failure below, so those failures fall
        // into the retry branch of the switch.
        int ret = -1;
        if (logUploadInfo == null) {
            Logger.error(false, TAG, "notifyServerUp, param logUploadInfo is null");
            // With a null task the switch is skipped, so 101 is returned directly.
            ret = 101;
        } else {
            String baseUrl = DomainManager.getInstance().getUrl("url_log_upload_succ_format");
            String url = String.format(Locale.ENGLISH, baseUrl,
                    logUploadInfo.getServerAddress(), LogUploadManager.getInstance().appId);
            logUploadInfo.setConnectUrl(url);
            // 拼请求参数
            StringBuilder sb = new StringBuilder(256);
            // 请求公共部分参数
            try {
                sb.append(logUploadInfo.getCommonParam()).append("&").append(
                        URLEncoder.encode("fileUniqueFlag", "UTF-8"))
                        .append("=");
                // Values longer than 64 characters are sent empty; for example, a 70-character
                // flag yields "fileUniqueFlag=". The same rule applies to uploadTime.
                if (logUploadInfo.getFileUniqueFlag().length() <= 64) {
                    sb.append(URLEncoder.encode(logUploadInfo.getFileUniqueFlag(),
                            "UTF-8"));
                } else {
                    sb.append(URLEncoder.encode("", "UTF-8"));
                }
                sb.append("&").append(URLEncoder.encode("uploadTime", "UTF-8")).append("=");
                if (logUploadInfo.getCurrentTime().length() <= 64) {
                    sb.append(URLEncoder.encode(logUploadInfo.getCurrentTime(), "UTF-8"));
                } else {
                    sb.append(URLEncoder.encode("", "UTF-8"));
                }

            } catch (UnsupportedEncodingException irx) {
                // The body keeps whatever was appended before the exception and is still signed
                // and sent.
                Logger.error(false, TAG, "notifyServerUp meet UnsupportedEncodingException");
            }

            String message = sb.toString();
            // Only the path with the app id is signed, not the full connect URL. The key is the
            // access token set by the server domain request.
            String urlSign = UrlSigner.signUrl("POST",
                    String.format(Locale.ENGLISH, "/v2/notifyUploadSucc?appID=%s",
                            LogUploadManager.getInstance().appId), message,
                    logUploadInfo.getAccessToken());
            logUploadInfo.setUrlSign(urlSign);
            if (httpClient.upload(logUploadInfo) != 100) {
                Logger.error(true, TAG, " notifyServerUploadSucc() connect err");
            } else if (!httpClient.write(message.getBytes(Charset.defaultCharset()))) {
                Logger.error(true, TAG, " notifyServerUploadSucc() write err");
            } else {
                String result = httpClient.getResponse();
                try {
                    JSONObject jsonObj;
                    jsonObj = new JSONObject(result);
                    ret = ValueUtil.toIntObject((Object) jsonObj.getString("resCode"));
                } catch (JSONException jex) {
                    Logger.error(false, TAG, "pase response code meet meet exception");
                }
            }
        }
        if (logUploadInfo != null) {
            int retryTimes = logUploadInfo.getStatisticsRetryTimes();
            switch (ret) {
                case -3:
                case 200001:
                case 200002:
                case 200007:
                case 200008:
                case 302002:
                case 302003:
                case 302004:
                    ret = 104;
                    break;
                // For example, a retry counter of 1 becomes 2, retry state 13 is recorded and 107
                // is returned. Once the counter has reached 3, 101 is returned instead.
                case -1:
                case 100002:
                    if (retryTimes < 3) {
                        logUploadInfo.setStatisticsRetryTimes(retryTimes + 1);
                        logUploadInfo.setProcessPolicyRetryState(13);
                        ret = 107;
                    } else {
                        ret = 101;
                    }
                    break;
                case 0:
                    break;
                default:
                    // The error code is "61" followed by the server code, so a code of 500 gives
                    // "61500".
                    logUploadInfo.setUploadErrorCode("61" + String.valueOf(ret));
                    ret = 104;
                    break;
            }
        }

        return ret;
    }
}
