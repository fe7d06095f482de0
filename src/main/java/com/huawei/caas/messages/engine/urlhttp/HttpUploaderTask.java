/*
 * Uploads a local file to an HTTPS address with a PUT request, as a prioritized background task.
 * It reports progress, success (with the response ETag) or failure through an
 * UploadProcessCallBack, and records start and result in the media log. runInBackground checks the
 * URL and file, logs the start, then hands off to uploadFile, which makes up to three attempts.
 * Each attempt opens a connection, applies the headers and a fixed body length taken from
 * mEncryptLength, streams the file through writeFile and checks the response code. Cancellation is
 * shared through the volatile isInterrupted flag, combined with the base class's own check.
 */
package com.huawei.caas.messages.engine.urlhttp;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.mts.model.IMediaLogInterface;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;
import com.huawei.caas.messages.engine.common.RunnableWithPriority;
import com.huawei.caas.messages.engine.mts.medialog.MediaLogManager;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Url http uploader task
 *
 **/
public class HttpUploaderTask extends RunnableWithPriority {
    public static final String TAG = "HttpUploaderTask";

    public static final String METHOD_PUT = "PUT";

    public static final String UPLOAD_FILE_ETAG = "etag";

    /**
     * Thirty seconds, applied only as the connect timeout; no read timeout is set here.
     */
    public static final int CONNECTION_TIME_OUT = 30 * 1000;

    public static final int BUFFER_SIZE = 1024;

    /**
     * Attempts are numbered 1 to 3, and onUploadFileFailure treats number 3 as final.
     */
    public static final int MAX_RETRY_TIME = 3;

    public static final int RETRY_INTERVAL_MSEC = 2000;

    /**
     * Status passed to logs and callbacks when there is no HTTP response code: bad input,
     * exceptions, non-HTTPS connections and interruption.
     */
    public static final int DEFAULT_STATUS_CODE = -1;

    /**
     * Divisor used to turn byte counts into whole percent steps in reportUploadProcess.
     */
    public static final int PERCENNTAGE = 100;

    /**
     * End-of-stream value returned by FileInputStream.read, which ends the copy loop.
     */
    public static final int INVALID_LENGTH = -1;

    public String resUrl;

    public File file;

    public OutputFileInfoEntity uploadFileInfo;

    public UploadProcessCallBack uploadCallback;

    public IMediaLogInterface mediaLogData;

    /**
     * Body length declared to the server via fixed-length streaming mode. It must equal the number
     * of bytes writeFile sends; otherwise HttpURLConnection throws, when too many bytes are
     * written or on close when too few, and the attempt counts as failed.
     */
    public long mEncryptLength;

    /**
     * Volatile so that a call to setInterrupted from another thread is seen by the copy loop and
     * the retry loop. It is also set when the retry sleep is interrupted.
     */
    public volatile boolean isInterrupted;

    /**
     * Becomes true only after a 200 response has been handled in getUpLoadHeaderField.
     */
    public boolean isUploadSuccess;

    public boolean isThumb;

    /**
     * 构造
     *
     * @param resUrl 上传url
     * @param file 需要上传的文件
     * @param uploadFileInfo 上传的文件信息
     * @param callback 回调
     */
    public HttpUploaderTask(String resUrl, File file, OutputFileInfoEntity uploadFileInfo,
            UploadProcessCallBack callback) {
        // Uses priority 3 when none is given.
        this(resUrl, file, uploadFileInfo, callback, 3);
    }

    /**
     * HttpUploaderTask
     *
     * @param resUrl 上传url
     * @param file 需要上传的文件
     * @param uploadFileInfo 上传的文件信息
     * @param callback 回调
     * @param priority 优先级
     */
    public HttpUploaderTask(String resUrl, File file, OutputFileInfoEntity uploadFileInfo,
            UploadProcessCallBack callback, int priority) {
        super(priority);

        this.resUrl = resUrl;
        this.file = file;
        this.uploadFileInfo = uploadFileInfo;
        this.uploadCallback = callback;

        isInterrupted = false;
        isUploadSuccess = false;
    }

    /**
     * setMediaLogData
     *
     * @param mediaLogData mediaLogData
     */
    public void setMediaLogData(IMediaLogInterface mediaLogData) {
        this.mediaLogData = mediaLogData;
    }

    /**
     * setThumb
     *
     * @param isThumb isThumb
     */
    public void setThumb(boolean isThumb) {
        this.isThumb = isThumb;
    }

    public void setEncryptLength(long encryptLength) {
        mEncryptLength = encryptLength;
    }

    public void setInterrupted(boolean interrupted) {
        isInterrupted = interrupted;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    /**
     * 根据url创建connection
     *
     * @param url url
     * @param requestMethod 请求方式（PUT/GET）
     * @return HttpsURLConnection
     * @throws IOException IOException
     */
    private HttpsURLConnection getHttpsUrlConnection(String url, String requestMethod)
            throws IOException {
        URL urlConnection = new URL(url);
        HttpsURLConnection httpsURLConnection;
        try {
            httpsURLConnection = (HttpsURLConnection) urlConnection.openConnection();
        } catch (ClassCastException exception) {
            // A non-HTTPS URL yields a different connection class, so null is returned and
            // uploadFile treats it as a failed attempt.
            return null;
        }
        // Wraps the connection's existing socket factory instead of replacing it outright.
        CaasSSLSocketFactory caasFactory = new CaasSSLSocketFactory(httpsURLConnection.getSSLSocketFactory());
        httpsURLConnection.setSSLSocketFactory(caasFactory);
        httpsURLConnection.setConnectTimeout(CONNECTION_TIME_OUT);
        httpsURLConnection.setRequestMethod(requestMethod);
        httpsURLConnection.setUseCaches(false);
        return httpsURLConnection;
    }

    private void uploadFile(String resUrl, File file, OutputFileInfoEntity uploadFileInfo) {
        BufferedOutputStream bufferedOutputstream = null;
        HttpsURLConnection connection = null;
        // retry counts from 1; the last attempt reports the failure
        for (int retry = 1; retry <= MAX_RETRY_TIME; retry++) {
            // Checked before every attempt. Passing MAX_RETRY_TIME makes onUploadFileFailure skip
            // the sleep and fire the failure callback at once.
            if (shouldBeInterrupt()) {
                onUploadFileFailure(DEFAULT_STATUS_CODE, MAX_RETRY_TIME);
                break;
            }

            try {
                connection = getHttpsUrlConnection(resUrl, METHOD_PUT);
                if (connection == null) {
                    onUploadFileFailure(DEFAULT_STATUS_CODE, retry);
                    // The finally block still runs on continue, and the null connection is skipped
                    // there.
                    continue;
                }
                setConnection(connection, uploadFileInfo);
                connection.connect();

                bufferedOutputstream = new BufferedOutputStream(connection.getOutputStream());
                writeFile(file, bufferedOutputstream);
                int responseCode = connection.getResponseCode();
                // Only 200 counts as success; any other code, or cancellation during the copy, is
                // a failed attempt.
                if (!shouldBeInterrupt() && responseCode == HttpURLConnection.HTTP_OK) {
                    getUpLoadHeaderField(connection, responseCode);
                    break;
                } else {
                    onUploadFileFailure(responseCode, retry);
                }
            } catch (IOException exception) {
                onUploadFileFailure(DEFAULT_STATUS_CODE, retry);
            } catch (IllegalStateException exception) {
                onUploadFileFailure(DEFAULT_STATUS_CODE, retry);
            } finally {
                // Close errors are swallowed so that disconnect still runs and the loop can go on
                // to the next attempt.
                try {
                    closeStreamSafe(bufferedOutputstream);
                } catch (IOException exception) {
                    // ignore exception
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private void getUpLoadHeaderField(HttpsURLConnection connection, int responseCode) {
        Bundle bundle = new Bundle();
        if (connection.getHeaderFields() != null) {
            // Only the first value of the header stored under the exact key "ETag" is kept, under
            // the bundle key "etag". If it is absent, the bundle is empty.
            List<String> list = connection.getHeaderFields().get("ETag");
            if (list != null && list.size() > 0) {
                String value = list.get(0);
                bundle.putString(UPLOAD_FILE_ETAG, value);
            }
        }

        // Result flag 0 marks success, while onUploadFileFailure logs 1 for failure.
        MediaLogManager.setLogResult(mediaLogData, isThumb, responseCode, 0);
        isUploadSuccess = true;
        if (uploadCallback != null) {
            uploadCallback.onProcessSuccess(responseCode, bundle);
        }
    }

    private void closeStreamSafe(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    private void setConnection(HttpsURLConnection connection, OutputFileInfoEntity uploadFileInfo)
            throws ProtocolException {
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setFixedLengthStreamingMode(mEncryptLength);
        // Custom headers are applied afterwards, so an entry with the same key replaces this
        // Charset value.
        connection.setRequestProperty("Charset", "UTF-8");

        if (uploadFileInfo.getHeaders() != null) {
            setHeader(connection, uploadFileInfo.getHeaders());
        }
    }

    private void setHeader(HttpsURLConnection conn, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    private void writeFile(File file, BufferedOutputStream bufferedOutputStream) throws IOException {
        int read;
        // The file is copied in 1 KB chunks.
        byte[] byteTmp = new byte[BUFFER_SIZE];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            long total = file.length();
            long uploaded = 0;
            int cache = 0;
            read = fis.read(byteTmp);
            // Cancellation stops the copy early. The body is then shorter than the declared length
            // and the request fails.
            while (read != INVALID_LENGTH && !shouldBeInterrupt()) {
                bufferedOutputStream.write(byteTmp, 0, read);
                uploaded += read;
                cache = reportUploadProcess(total, uploaded, cache);
                read = fis.read(byteTmp);
            }

            bufferedOutputStream.flush();
        } finally {
            if (fis != null) {
                fis.close();
            }

            // Closing the connection's output stream here finishes the request body before
            // uploadFile asks for the response code.
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * Reports progress only when the whole-percent value rises above the cached one, then returns
     * the new cache. For a 500000-byte file the step is 5000, so the fifth 1024-byte chunk (5120
     * bytes) gives 1 and fires the first callback.
     */
    private int reportUploadProcess(long total, long uploaded, int cache) {
        // check should report
        int progress;
        if (total > PERCENNTAGE) {
            // The step is floored, so the value can pass 100: with a 150-byte total the step is 1
            // and 150 bytes give 150. It only gates callbacks, which receive raw byte counts.
            progress = (int) (uploaded / (total / PERCENNTAGE));
        } else if (total <= 0) {
            // An empty file never reports, since 0 is never above the starting cache of 0.
            progress = 0;
        } else {
            // For totals of 1 to 100 bytes the multiplication comes first to keep precision: 50 of
            // 50 bytes gives 100.
            progress = (int) (PERCENNTAGE * uploaded / total);
        }

        if (progress > cache) {
            cache = progress;
            if (uploadCallback != null) {
                uploadCallback.onProcessProgress(total, uploaded);
            }
        }

        return cache;
    }

    private void onUploadFileFailure(int statusCode, int retry) {
        // Before the last attempt it waits two seconds. If that sleep is interrupted, it restores
        // the thread's flag and sets isInterrupted, so the next loop check ends the upload with a
        // final failure.
        if (retry < MAX_RETRY_TIME) {
            try {
                Thread.sleep(RETRY_INTERVAL_MSEC);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                isInterrupted = true;
            }
        } else {
            // On the final attempt it logs failure and calls back with no bundle.
            MediaLogManager.setLogResult(mediaLogData, isThumb, statusCode, 1);
            if (uploadCallback != null) {
                uploadCallback.onProcessFailure(statusCode, null);
            }
        }
    }

    @Override
    public boolean shouldBeInterrupt() {
        // Either the base class's condition or the task's own flag stops the upload.
        return super.shouldBeInterrupt() || isInterrupted;
    }

    @Override
    public void processBlock() {
        if (uploadCallback != null) {
            // A blocked task is reported like any other failure, with -1 and no bundle.
            uploadCallback.onProcessFailure(DEFAULT_STATUS_CODE, null);
        }
    }

    @Override
    public void runInBackground() {
        // An empty URL or a missing file fails at once, with no log start and no retries.
        if (TextUtils.isEmpty(resUrl)) {
            if (uploadCallback != null) {
                uploadCallback.onProcessFailure(DEFAULT_STATUS_CODE, null);
            }
            return;
        }

        if (file == null || !file.exists()) {
            if (uploadCallback != null) {
                uploadCallback.onProcessFailure(DEFAULT_STATUS_CODE, null);
            }
            return;
        }

        // The start is logged only after both checks pass, so it is followed by a result that
        // uploadFile logs.
        MediaLogManager.setLogStart(mediaLogData, isThumb, 1);
        uploadFile(resUrl, file, uploadFileInfo);
    }

    @Override
    public String toString() {
        // Only the file passes through MoreStrings.toSafeString; resUrl and uploadFileInfo are
        // printed as they are.
        return "HttpUploaderTask{" + ", resUrl = " + resUrl + ", file = " + MoreStrings.toSafeString(String.valueOf(file)) 
            + ", uploadFileInfo = " + uploadFileInfo + ", isInterrupted = " + isInterrupted + '}';
    }
}
