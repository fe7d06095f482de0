/*
 * Uploads the patch files listed on a LogUploadInfo one after another over the shared
 * UploadConnection, retrying failed patches and broadcasting progress. execute walks the patch
 * list and, for each patch, points the shared info at that patch's file and URL before calling
 * uploadWithRetry, which calls sendFile to stream the bytes and read the server's reply. Instance
 * fields carry state across these calls: bytesSent and totalUploaded count bytes for progress and
 * for rewinds, progressStep records the last progress tick reported, and retryCount limits retries
 * per patch.
 */
package app.logupload.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import app.log.util.LogUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.logupload.transport.UploadConnection;
import app.common.util.NetworkUtil2;

import app.common.CommonUtils;

import com.huawei.smarthome.logupload.LogUploadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

/**
 * 文件上传协议实现
 *
 */
public class FileUploader extends UploadHandler {
    public static final String TAG = "f";
    /**
     * Set by execute and read by the later methods; sendFile streams whichever file and URL
     * execute last stored on it.
     */
    public LogUploadInfo uploadInfo = null;

    /**
     * Bytes streamed so far across the patches of the current execute; set to 0 there and rewound
     * on a retry.
     */
    public long bytesSent;

    /**
     * Sum of the lengths of patches answered with 200; execute does not reset it.
     */
    public long totalUploaded = 0;

    /**
     * Progress ticks already reported; one reportProgress call advances it by at most one.
     */
    public int progressStep;

    public int retryCount;

    public Context context;

    public FileUploader(UploadConnection handler) {
        super(handler);
    }

    @Override
    public int execute(LogUploadInfo info) {
        uploadInfo = info;
        if (uploadInfo == null) {
            return 101;
        }
        List<LogUploadInfo.PatchUploadInfo> patchList = info.getPatchUploadInfoList();
        if (patchList == null) {
            return 101;
        }

        // Reset once per call, not per patch, so progress keeps counting across all patches of
        // this upload.
        bytesSent = 0;
        progressStep = 0;

        context = AppEnvironment.appContext;

        int patchCount = 0;
        boolean taskCompleted = false;
        // An empty list leaves taskCompleted false and returns 101. A null or path-less patch
        // stops the loop, so the result is 0 if the patch before it succeeded and 101 if it was
        // the first.
        for (LogUploadInfo.PatchUploadInfo patch : patchList) {
            if (patch == null || TextUtils.isEmpty(patch.getFilePath())) {
                break;
            }

            retryCount = 0;
            // These setters must run before uploadWithRetry because sendFile reads the file and
            // URL from the shared info.
            info.setPatchListCursor(patchCount++);
            info.setUploadFile(new File(patch.getFilePath()));
            info.setConnectUrl(patch.getUploadUrl());

            // A patch not answered with 200 ends the loop, so later patches are not attempted.
            taskCompleted = 200 == uploadWithRetry();
            if (!taskCompleted) {
                break;
            }
        }

        return taskCompleted ? 0 : 101;
    }

    public final int uploadWithRetry() {
        if (!NetworkUtil2.shouldUpload(LogUtils.context, uploadInfo.getFlags())) {
            Logger.info(true, TAG, " upload() not allow in current network");
            return 101;
        }
        // Retries recurse: retryCount++ < 3 admits counts 0, 1 and 2, so a patch gets up to four
        // attempts before 101 stays the result.
        int result = 101;
        try {
            String ret = sendFile();
            int code;
            try {
                code = Integer.parseInt(ret);
            } catch (NumberFormatException e) {
                Logger.error(false, TAG, "NumberFormatException.");
                return 0;
            }
            if (code != 200) {
                // Example: a 1000-byte patch already returned 200, so totalUploaded is 1000; if
                // the next patch fails after 500 bytes, bytesSent is 1500 and is rewound to 1000
                // before the retry.
                if (retryCount++ < 3) {
                    bytesSent = totalUploaded;
                    result = uploadWithRetry();
                }
            } else {
                File uploadFile = uploadInfo.getUploadFile();
                if (uploadFile != null) {
                    totalUploaded += uploadFile.length();
                }
                result = code;
            }
        } catch (IOException e) {
            // A ConnectException thrown by sendFile lands here, so connection failures get the
            // same retries as bad status codes.
            Logger.warn(true, TAG, "upload IOException");
            if (retryCount++ < 3) {
                bytesSent = totalUploaded;
                result = uploadWithRetry();
            }
        }

        if (retryCount == 3) {
            retryCount = 0;
        }
        return result;
    }

    public final String sendFile() throws IOException {
        int result = httpClient.upload(uploadInfo);
        if (result == 101) {
            throw new ConnectException();
        }

        // Returning "-1" makes uploadWithRetry see a non-200 code and retry.
        if (!NetworkUtil2.shouldUpload(LogUtils.context, uploadInfo.getFlags())) {
            httpClient.close();
            return String.valueOf(-1);
        }

        // 假设100分为文件传输的进度，迭代因子控制的是最小进度刻度。
        final int scaleFactor = 10;

        LogUploadInfo info = uploadInfo;
        File uploadFile = info.getUploadFile();
        byte[] buffer = new byte[1024];
        long sendTotal = info.getSize();
        // The + 1 keeps scale above 0; a size of 1000 gives scale 101, so ticks fall after 101,
        // 202, 303 bytes and so on.
        long scale = sendTotal / scaleFactor + 1;
        int read;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(uploadFile);

            read = stream.read(buffer);
            while (read != -1) {
                boolean success = httpClient.write(buffer, 0, read);
                // A failed write stops streaming, but the connection is still closed and its
                // response read.
                if (!success) {
                    break;
                }

                bytesSent += read;
                if (info.isFeedbackUpload()) {
                    reportProgress(scale, info);
                }

                read = stream.read(buffer);
            }

            httpClient.close();
        } catch (IOException e) {
            // Closes the connection before rethrowing; the finally block then closes the file
            // stream.
            httpClient.close();
            throw e;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Logger.warn(true, TAG, "writeFile() IOException ");
            }
        }

        return httpClient.getResponse();
    }

    /**
     * Only broadcasts after bytesSent passes the next tick, never once bytesSent reaches the total
     * size, and never without a context.
     */
    public final void reportProgress(long scale, LogUploadInfo info) {
        if (bytesSent > scale * (progressStep + 1)) {
            ++progressStep;

            if (bytesSent >= info.getSize()) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = 1001;
            msg.obj = info.getId();
            Bundle data = new Bundle();
            data.putLong("size", info.getSize());
            StringBuilder buf = new StringBuilder(3);
            buf.append("[0,");
            buf.append(bytesSent);
            buf.append("]");
            data.putString("contentRange", buf.toString());
            msg.setData(data);

            info.setContentRange(buf.toString());

            if (context != null) {
                long notificationId = info.getId();

                String contentRange = info.getContentRange();
                if (!TextUtils.isEmpty(contentRange)) {
                    // contentRange has the form "[0,N]", so the second part is "N]" and dropping
                    // its last character leaves N.
                    String[] split = contentRange.split(",");
                    if (split.length >= 2 && !TextUtils.isEmpty(split[1])) {
                        contentRange = split[1].substring(0, split[1].length() - 1);
                    }
                } else {
                    contentRange = String.valueOf(0);
                }

                // 将0~100的进度换算成45~100
                int textProgress = 45;
                try {
                    long totalSize = info.getSize();
                    int sentSize = Integer.parseInt(contentRange);
                    if (totalSize > 0) {
                        // Example: 500 of 1000 bytes gives 45 + 55 * 0.5 = 72.5, cast down to 72.
                        textProgress = (int) (textProgress + (100 - textProgress) * ((float) sentSize / totalSize));
                    }
                } catch (NumberFormatException e) {
                    Logger.error(true, TAG, "NumberFormatException");
                }
                String progress = textProgress + "";

                Intent intent = new Intent();
                intent.setAction("com.example.logupload.progress");
                intent.putExtra("notificationId", notificationId);
                intent.putExtra("isPause", "0");
                intent.putExtra("progress", progress);
                // Only receivers holding the named permission get this broadcast.
                CommonUtils.sendPackageBroadcast(context.getApplicationContext(), intent,
                    "com.huawei.smarthome.permission.feedback");
            }
        }
    }
}
