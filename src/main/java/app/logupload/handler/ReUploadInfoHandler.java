/*
 * Asks the server for new upload information for a file. Each attempt builds the body with
 * buildRequestBody, which also sets the connect URL, then signs the getNewUploadInfo path with the
 * access token. It connects, writes, and passes the reply with the task to UploadResponseParser.
 * Attempts repeat only while the server answers 200009, at most three times. The final code picks
 * the result: 0 on success, 107 for a retriable failure while the task's counter allows it, 104
 * for 302002 and 101 otherwise.
 */
package app.logupload.handler;

import android.text.TextUtils;

import app.log2.Logger;
import app.domain.grs.DomainManager;
import app.logupload2.LogUploadManager;
import app.core.log.upload.http.UploadHttpClient;
import b.d.u.n.util.UrlSigner;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重新请求上传任务
 *
 */
public class ReUploadInfoHandler extends UploadHandler {
    public static final String TAG = "d";

    public ReUploadInfoHandler(UploadHttpClient httpClient) {
        super(httpClient);
    }

    @Override
    public int execute(LogUploadInfo logUploadInfo) {
        // 101 is returned for a null task or client, and for every code the switch below does not
        // map to another value.
        int ret = 101;
        if (logUploadInfo == null || httpClient == null) {
            return ret;
        }

        int respondCode;
        int tokenRetryTmies = 0;
        // 服务器返回200009时重新请求，最多请求三次
        do {
            // This is reset on each pass, so any break or exception leaves -1. That value ends the
            // loop and is later handled as retriable.
            respondCode = -1;
            try {
                String message = buildRequestBody(logUploadInfo);
                if (TextUtils.isEmpty(message)) {
                    break;
                }

                String urlSign = UrlSigner.signUrl("POST",
                        String.format(Locale.ENGLISH, "/v2/getNewUploadInfo?appID=%s",
                                LogUploadManager.getInstance().appId), message, logUploadInfo.getAccessToken());
                logUploadInfo.setUrlSign(urlSign);
                if (httpClient.upload(logUploadInfo) != 100) {
                    Logger.error(true, TAG, " reqUploadInfoFromInfServer() connect err");
                    break;
                }

                // The IOException catch also covers the UTF-8 encoding lookups, because
                // UnsupportedEncodingException is a subclass of IOException.
                if (!httpClient.write(message.getBytes("UTF-8"))) {
                    Logger.error(true, TAG, " reqUploadInfoFromInfServer() write err");
                    break;
                }

                String result = httpClient.getResponse();
                if (TextUtils.isEmpty(result)) {
                    Logger.warn(true, TAG,
                            " reqUploadInfoFromInfServer() TextUtils.isEmpty(result)");
                    break;
                }

                UploadResponseParser parser = new UploadResponseParser();
                if (!parser.parseResponse(result, logUploadInfo)) {
                    break;
                }
                // A non-numeric resCode throws NumberFormatException and leaves -1.
                respondCode = Integer.parseInt(parser.getResCode());
            } catch (IOException iex) {
                Logger.error(false, TAG, "reUpload info meet exception");
            } catch (NumberFormatException numE) {
                Logger.error(false, TAG, "reUpload info meet NumberFormatException");
            }
            // The counter is incremented after every pass. Three 200009 replies therefore end the
            // loop with 200009 still set, which reaches the default branch and records "65200009".
            tokenRetryTmies++;
        } while (respondCode == 200009
                && tokenRetryTmies < 3);

        int retryTimes = logUploadInfo.getResumeGetAuthRetryTimes();

        switch (respondCode) {
            case 0:
                ret = 0;
                break;
            // These codes return 101 without recording an error code.
            case 200001:
            case 200002:
            case 200007:
                // 不记录错误码
                break;
            case 302002:
                ret = 104;
                break;
            case -1:
            case 100002:
            case 200008:
                // Once the counter has reached 3, no retry is scheduled and 101 is returned.
                if (retryTimes < 3) {
                    logUploadInfo.setResumeGetAuthRetryTimes(retryTimes + 1);
                    logUploadInfo.setProcessPolicyRetryState(14);
                    ret = 107;
                }
                break;
            default:
                logUploadInfo.setUploadErrorCode("65" + String.valueOf(respondCode));
                break;
        }

        return ret;
    }

    /**
     * Returns an empty string when the stored patch policy is not valid JSON or has no patchVer,
     * and execute then stops without sending. The connect URL is set here, before execute calls
     * httpClient.upload.
     */
    public final String buildRequestBody(LogUploadInfo logUploadInfo) {
        String message = "";
        try {
            String patchPolicy = DataBaseApiBase.getInternalStorage("log_upload_patch_policy");
            if (TextUtils.isEmpty(patchPolicy)) {
                // Without a stored policy this default is used, so patchVer is sent as "0".
                patchPolicy = "{\"patchVer\":\"0\", " + "\"patchNum\":\"10\", "
                        + "\"patchSize\":\"33554432\"}";
            }
            String patchVer = new JSONObject(patchPolicy).getString("patchVer");

            // 拼请求参数
            logUploadInfo.setConnectUrl(
                    String.format(Locale.ENGLISH, DomainManager.getInstance().getUrl("url_get_new_upload_info_format"), logUploadInfo.getServerAddress(),
                            LogUploadManager.getInstance().appId));
            StringBuilder sb = new StringBuilder(256);

            // 请求公共部分参数
            sb.append(logUploadInfo.getCommonParam()).append("&").append(
                            URLEncoder.encode("fileUniqueFlag", "UTF-8")).append("=")
                            .append(logUploadInfo.getFileUniqueFlag().length()
                                    <= 64 ? URLEncoder.encode(
                                    logUploadInfo.getFileUniqueFlag(), "UTF-8")
                                    : URLEncoder.encode("", "UTF-8")).append("&")
                            .append(URLEncoder.encode("patchVer", "UTF-8")).append("=")
                            .append(URLEncoder.encode(patchVer, "UTF-8"));
            message = sb.toString();
        } catch (JSONException jex) {
            Logger.error(false, TAG, "JSON fail");
        } catch (IOException ie) {
            Logger.error(false, TAG, "IO fail");
        }
        return message;
    }
}
