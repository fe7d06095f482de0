/*
 * Prepares a log file for patch upload by splitting it according to a stored size policy,
 * optionally encrypting and then hashing each piece, and posting the file details and hash list to
 * the server's getUploadInfo endpoint. execute runs the steps in order: computePatchSize and
 * LogUtils.splitFileBySize cut the file, buildPatchList fills the info's patch list,
 * buildPatchJson and buildUploadBody form the request body, and postUploadInfo sends it signed and
 * hands the reply to UploadResponseParser. That parser sets each patch's upload URL, method and
 * headers, and FileUploader reads these patches later. The server's result code is mapped to 0,
 * 101 or 107 for the caller.
 */
package app.logupload.handler;

import android.text.TextUtils;

import app.log.util.LogUtils;
import app.log2.Logger;
import app.common.util.ValueUtil;
import app.domain.grs.DomainManager;
import app.logupload2.LogUploadManager;
import app.logupload.transport.UploadConnection;
import b.d.u.n.util.CryptoUtil;
import b.d.u.n.util.UrlSigner;

import app.locale.CountryUtils;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * patch/fragment日志上传
 *
 */
public class PatchUploader extends UploadHandler {
    public static final String TAG = "e";

    // AES加密所用的iv
    public byte[] key;

    /**
     * 传入上传连接
     *
     * @param handler 上传连接
     */
    public PatchUploader(UploadConnection handler) {
        super(handler);

        // key is generated only when isNotChina() is false; otherwise it stays null, and execute
        // returns before using it in that case.
        if (CountryUtils.isNotChina()) {
            return;
        }

        // 生成iv值
        key = CryptoUtil.generateIv();
    }

    @Override
    public int execute(LogUploadInfo uploadInfo) {
        // Returns 0, the success code, without splitting or posting anything.
        if (CountryUtils.isNotChina()) {
            return 0;
        }

        if (uploadInfo == null) {
            return 101;
        }

        int result = -1;

        // At most three passes; only a 200009 reply, after which the parser has stored a new
        // policy under log_upload_patch_policy, makes the loop read that policy and run again.
        for (int i = 0; i < 3; ++i) {
            result = -1;
            try {
                String local = DataBaseApiBase.getInternalStorage("log_upload_patch_policy");
                Logger.info(true, TAG, "Local patchPolicy:", local);

                if (TextUtils.isEmpty(local)) {
                    // Default policy when none is stored: patchNum 10 and patchSize 33554432
                    // bytes.
                    local = "{\"patchVer\":\"0\", \"patchNum\":\"10\", \"patchSize\":\"33554432\"}";
                }

                File sourceFile = new File(uploadInfo.getFilePath());
                JSONObject jsonObject = new JSONObject(local);
                // getInt throws JSONException on a missing or non-numeric patchNum; it is caught
                // below and leaves result at -1 for this pass.
                long patchSize = computePatchSize(jsonObject, sourceFile, jsonObject.getInt("patchNum"));

                String splitDir = getSplitDir(sourceFile);
                int fileCount = LogUtils.splitFileBySize(sourceFile, patchSize, splitDir);

                SecretKeySpec secretKey = null;
                // "0" is sent as the encryptKey value when the upload is not encrypted.
                String encryptKeyString = "0";
                if (uploadInfo.getIsEncrypt()) {
                    secretKey = getSecretSpec(uploadInfo);
                    String encryptKeyObj = CryptoUtil.buildKeyInfoJson(secretKey, key);
                    // The key JSON is URL-encoded here and again inside buildUploadBody.
                    encryptKeyString = URLEncoder.encode(encryptKeyObj, "UTF-8");
                }

                ArrayList<LogUploadInfo.PatchUploadInfo> patchList = buildPatchList(sourceFile,
                    fileCount, secretKey, uploadInfo);
                // Stored on the info before posting because the response parser matches the
                // server's per-patch entries to this list by position.
                uploadInfo.setPatchUploadInfoList(patchList);

                String hashList = buildPatchJson(patchList);
                String uploadBody = buildUploadBody(uploadInfo, sourceFile, jsonObject, encryptKeyString, hashList);

                // An empty body skips the post, so result stays -1 and reaches the default case.
                if (!TextUtils.isEmpty(uploadBody)) {
                    result = postUploadInfo(uploadInfo, uploadBody);
                }
            } catch (IOException e) {
                Logger.error(false, TAG, "IOException");
            } catch (NumberFormatException e) {
                Logger.error(false, TAG, "NumberFormatException");
            } catch (JSONException e) {
                Logger.error(false, TAG, "parse json meet exception");
            }

            // 200009：服务端下发了新的patch策略，按新策略重试
            if (result != 200009) {
                break;
            }
        }

        // Examples: result -1 records error code "65-1" and returns 101; -2 (connection failure)
        // or 100002 returns 107 with retry state 11 while fewer than three auth retries are used,
        // then 101.
        int count = uploadInfo.getGetAuthRetryTimes();
        switch (result) {
            case 0:
                return 0;
            case 200001:
            case 200002:
            case 200007:
            case 200009:
            case 302002:
            case 302003:
            case 302004:
                return 101;
            case -2:
            case 100002:
                if (count < 3) {
                    uploadInfo.setGetAuthRetryTimes(count + 1);
                    uploadInfo.setProcessPolicyRetryState(11);
                    return 107;
                }
                return 101;
            default:
                uploadInfo.setUploadErrorCode("65" + result);
                return 101;
        }
    }

    /**
     * Returns 0 when patchSize is missing; Long.MAX_VALUE when the file is empty, patchSize is not
     * positive or patchNumber is 1 or less; patchSize when patchNumber pieces of that size hold
     * the whole file; otherwise the file length divided by patchNumber, rounded up.
     */
    public final long computePatchSize(JSONObject body, File sourceFile, int patchNumber) {
        long patchSize;
        try {
            patchSize = body.getLong("patchSize");
        } catch (JSONException e) {
            Logger.error(false, TAG, "parse json meet exception");
            return 0;
        }
        long defaultSize = Long.MAX_VALUE;
        long inputFileSize = sourceFile.length();
        if (inputFileSize <= 0 || patchSize <= 0 || patchNumber <= 1) {
            return defaultSize;
        }
        if (patchNumber == 0 || inputFileSize <= patchNumber * patchSize) {
            return patchSize;
        }
        // Example: a 1001-byte file with patchNum 10 and patchSize 50 exceeds 500, so 1001 / 10 =
        // 100 with remainder 1 gives 101.
        long calcSize = inputFileSize / (long) patchNumber;
        if (inputFileSize % (long) patchNumber == 0) {
            return calcSize;
        }
        return calcSize + 1;
    }

    /**
     * Returns the reply's resCode as an int, -2 when the connect code is not 100, and -1 on a
     * write failure, an empty reply, a reply the parser rejects or an encoding error.
     */
    public final int postUploadInfo(LogUploadInfo uploadInfo, String uploadBody) {
        int result = -1;
        try {
            String uploadPath = String.format(Locale.ENGLISH, "/v2/getUploadInfo?appID=%s",
                LogUploadManager.getInstance().appId);
            // The signature is computed over the method, the path with appId, the body and the
            // access token, and is stored on the same info that httpClient.upload receives next.
            String signatureInfo = UrlSigner.signUrl("POST", uploadPath, uploadBody,
                uploadInfo.getAccessToken());
            uploadInfo.setUrlSign(signatureInfo);
            int connectCode = httpClient.upload(uploadInfo);
            if (connectCode != 100) {
                // service连接失败，把服务器地址置空
                uploadInfo.setServerAddress("");
                DataBaseApiBase.setInternalStorage("log_upload_server_domain", "");
                Logger.info(true, TAG, " logUploadConnect() connect err");
                // execute treats -2 like 100002 and asks for a retry with state 11.
                return -2;
            }
            if (!httpClient.write(uploadBody.getBytes("UTF-8"))) {
                Logger.info(true, TAG, " logUploadConnect() write err");
                return -1;
            }

            String postResult = httpClient.getResponse();
            if (TextUtils.isEmpty(postResult)) {
                Logger.info(true, TAG, " logUploadConnect() TextUtils.isEmpty(result)");
                return -1;
            }

            UploadResponseParser parser = new UploadResponseParser();
            if (parser.parseResponse(postResult, uploadInfo)) {
                result = ValueUtil.toIntObject((Object) parser.resCode);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(false, TAG, "UnsupportedEncodingException");
        }
        return result;
    }

    /**
     * Builds one PatchUploadInfo per piece in index order, each with the path, MD5, SHA-256 and
     * size of the file that will actually be uploaded.
     */
    public final ArrayList<LogUploadInfo.PatchUploadInfo> buildPatchList(File inputFile, int fileCount,
                                                                    SecretKeySpec secretKey, LogUploadInfo uploadInfo) {
        ArrayList<LogUploadInfo.PatchUploadInfo> list = new ArrayList<>(10);
        for (int i = 0; i < fileCount; ++i) {
            File encodeFile = null;
            File preEncodeFile;
            if (fileCount == 1) {
                preEncodeFile = inputFile;
            } else {
                // 拆分后的分片文件
                String fileName = getSplitDir(inputFile) + File.separator + inputFile.getName()
                    + String.format(Locale.ENGLISH, ".%03d", i);
                // Example: for /logs/app.log and i = 2 the piece is /logs/split/app.log.002.
                preEncodeFile = new File(fileName);
            }

            File partFile = preEncodeFile;
            if (secretKey != null) {
                // do encode work
                encodeFile = LogUtils.encryptFile(preEncodeFile, secretKey, key);
                // If encryptFile returns null, the unencrypted piece is listed instead. When
                // split, the plaintext piece is deleted after encryption; a single file keeps the
                // original and records the encrypted copy's path on the info.
                if (encodeFile != null) {
                    partFile = encodeFile;
                    if (fileCount > 1) {
                        if (!preEncodeFile.delete()) {
                            Logger.error(true, TAG, "Delete patchFile failed:",
                                preEncodeFile.toString());
                        }
                    } else {
                        uploadInfo.setEncryptFileString(encodeFile.toString());
                    }
                }
            }

            if (partFile != null) {
                String md5 = LogUtils.computeFileDigest(partFile, "MD5");
                String sha256 = LogUtils.computeFileDigest(partFile, "SHA-256");
                list.add(new LogUploadInfo.PatchUploadInfo().setFilePath(partFile.toString()).setFileMd5(md5)
                    .setFileSha256(sha256).setFileSize(partFile.length()));
            }
        }
        return list;
    }

    /**
     * Each entry holds fileMd5, fileSha256 and fileSize, the size written as a string; on a
     * JSONException the array built so far is returned.
     */
    public final String buildPatchJson(List<LogUploadInfo.PatchUploadInfo> patchList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (LogUploadInfo.PatchUploadInfo patch : patchList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileMd5", patch.getFileMd5());
                jsonObject.put("fileSha256", patch.getFileSha256());
                jsonObject.put("fileSize", String.valueOf(patch.getFileSize()));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            Logger.error(false, TAG, "parse json meet exception");
        }
        return jsonArray.toString();
    }

    /**
     * Pieces go into a "split" directory beside the source file.
     */
    public final String getSplitDir(File inputFile) {
        return inputFile.getParent() + File.separator + "split";
    }

    /**
     * Sets the info's connect URL from the configured format with server address and appId, then
     * builds a form body of key=value pairs joined by "&". On an encoding or JSON error it returns
     * whatever was appended before the failure.
     */
    public final String buildUploadBody(LogUploadInfo uploadInfo, File inputFile, JSONObject uploadPolicy,
                                   String encryptKeyString, String hashList) {
        uploadInfo.setConnectUrl(String.format(Locale.ENGLISH, DomainManager.getInstance()
            .getUrl("url_log_upload_format"), uploadInfo.getServerAddress(), LogUploadManager.getInstance().appId));
        final StringBuilder builder = new StringBuilder(10);
        try {
            // Recomputes the size and splits the file again with the same policy, so patchNum in
            // the body is the resulting piece count, not the policy's number.
            long patchSize = computePatchSize(uploadPolicy, inputFile, uploadPolicy.getInt("patchNum"));
            int patchNumber = LogUtils.splitFileBySize(inputFile, patchSize, getSplitDir(inputFile));

            builder.append(uploadInfo.getCommonParam());
            builder.append("&");

            builder.append(URLEncoder.encode("logType", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(uploadInfo.getUserType() == 0 ? "0" : "1", "UTF-8"));
            builder.append("&");

            builder.append(URLEncoder.encode("fileName", "UTF-8"));
            builder.append("=");
            String fileName = inputFile.getName();
            // File names longer than 256 characters are cut to their first 256.
            if (fileName.length() > 256) {
                fileName = fileName.substring(0, 256);
            }
            builder.append(URLEncoder.encode(fileName, "UTF-8"));
            builder.append("&");

            builder.append(URLEncoder.encode("fileSize", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(String.valueOf(inputFile.length()), "UTF-8"));
            builder.append("&");

            builder.append(URLEncoder.encode("fileHashList", "UTF-8"));
            builder.append("=");
            // hashList is appended as raw JSON, without URL encoding.
            builder.append(hashList);
            builder.append("&");

            builder.append(URLEncoder.encode("encryptKey", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(encryptKeyString, "UTF-8"));
            builder.append("&");

            builder.append(URLEncoder.encode("patchSize", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(String.valueOf(patchSize), "UTF-8"));
            builder.append("&");

            builder.append(URLEncoder.encode("patchNum", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(String.valueOf(patchNumber), "UTF-8"));
            builder.append("&");

            builder.append(URLEncoder.encode("patchVer", "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(uploadPolicy.getString("patchVer"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.error(false, TAG, "is not support");
        } catch (JSONException e) {
            Logger.error(false, TAG, "json parse error");
        }
        return builder.toString();
    }

    /**
     * Reuses the info's secret when present; otherwise derives one with LogUtils.hmacSha256Hex
     * over the current time and a random 16-character alphanumeric string and stores it on the
     * info, so later passes share it, then builds the key spec with LogUtils.buildAesKey.
     */
    public final SecretKeySpec getSecretSpec(LogUploadInfo uploadInfo) {
        String keyString = uploadInfo.getSecret();
        if (TextUtils.isEmpty(keyString)) {
            String alphaNumeric = LogUtils.randomAlphanumeric(16);
            keyString = LogUtils.hmacSha256Hex(String.valueOf(System.currentTimeMillis()), alphaNumeric);
            uploadInfo.setSecret(keyString);
        }
        return LogUtils.buildAesKey(keyString);
    }
}
