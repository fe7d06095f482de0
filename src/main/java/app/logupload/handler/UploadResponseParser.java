/*
 * Parses the JSON reply to the getUploadInfo request and copies its results onto a LogUploadInfo.
 * A 200009 reply stores the server's new patch policy and clears the info's upload files and patch
 * list; any other reply must carry one entry per patch, whose URL, method and headers are set on
 * the matching patch by position, along with the file flag, the server time and an optional upload
 * period.
 */
package app.logupload.handler;

import android.text.TextUtils;

import app.log.util.LogUtils;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传响应解析类，主要用于获取文件上传所需信息
 *
 */
public class UploadResponseParser {
    public static final String TAG = "g";

    /**
     * Holds the last parsed resCode, which stays set even when parsing fails later in the reply.
     */
    public String resCode = null;

    /**
     * 解析上传响应报文
     *
     * @param json        响应报文
     * @param uploadInfo 上传信息
     * @return 解析是否成功
     */
    public boolean parseResponse(final String json, final LogUploadInfo uploadInfo) {
        if (uploadInfo == null) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            resCode = jsonObject.getString("resCode");

            // 保存服务端下发的最新fragment策略，待下次继续上传
            if (TextUtils.equals(resCode, Integer.toString(200009))) {
                // Returning true lets PatchUploader read resCode 200009 and retry with the stored
                // policy.
                DataBaseApiBase
                    .setInternalStorage("log_upload_patch_policy", jsonObject.getString("policy"));
                LogUtils.deleteUploadFiles(uploadInfo);
                uploadInfo.setPatchUploadInfoList(null);
                return true;
            }

            JSONArray uploadInfoList = jsonObject.getJSONArray("uploadInfoList");
            int listSize = uploadInfoList.length();
            // Entries are matched to patches by index, so the counts must agree; an array shorter
            // than the patch list also makes getJSONObject throw JSONException, and false is
            // returned.
            int patchNumber = uploadInfo.getPatchNumber();
            // 校验返回的List和上传的文件是否匹配
            if (patchNumber != listSize) {
                Logger.error(false, TAG, "response uploadInfoList is not match request:",
                    listSize);
                return false;
            }

            List<LogUploadInfo.PatchUploadInfo> patchList = uploadInfo.getPatchUploadInfoList();
            if (patchList == null) {
                Logger.error(false, TAG, "PatchUploadInfoList is null");
                return false;
            }

            int index = 0;
            for (LogUploadInfo.PatchUploadInfo patch : patchList) {
                JSONObject subObject = uploadInfoList.getJSONObject(index++);
                patch.setUploadUrl(subObject.getString("uploadUrl"));
                patch.setUploadMethod(subObject.getString("method"));
                patch.setUploadHeaders(subObject.getJSONObject("headers").toString());
            }

            uploadInfo.setFileUniqueFlag(jsonObject.getString("fileUniqueFlag"));
            uploadInfo.setCurrentTime(jsonObject.getString("currentTime"));

            // NFKC folds compatibility characters before matching; "uploadperiod=30;x" stores
            // "uploadperiod=30", and no match stores null.
            String policy = Normalizer
                .normalize(jsonObject.optString("policy"), Normalizer.Form.NFKC);
            Matcher matcher = Pattern.compile("uploadperiod=\\d{1,3}").matcher(policy);
            uploadInfo.setUploadPeriod(matcher.find() ? matcher.group(0) : null);

        } catch (JSONException e) {
            Logger.error(false, TAG, "parse upload info response meet exception");
            return false;
        }
        return true;
    }

    public String getResCode() {
        return resCode;
    }
}
