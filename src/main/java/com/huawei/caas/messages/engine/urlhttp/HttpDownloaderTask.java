/*
 * Downloads a resource over HTTPS into a local file as a prioritized background task, optionally
 * through a temporary encrypted file that is then AES-decrypted into the target path.
 * runInBackground checks the URL, creates the temporary path when decryption is on, and starts the
 * media log. It then calls downloadFile, which makes up to three attempts; each attempt connects,
 * streams the body with progress callbacks, decrypts, and checks the fast signature. Every outcome
 * passes through onDownloadSuccess or onDownloadFailure, which record the media log result and
 * notify the callback. Another thread can set isInterrupted to stop the copy between chunks.
 */
package com.huawei.caas.messages.engine.urlhttp;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.mts.model.IMediaLogInterface;
import com.huawei.caas.messages.common.utils.AesUtils;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.RunnableWithPriority;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.mts.medialog.MediaLogManager;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 下载文件任务
 *
 */
public class HttpDownloaderTask extends RunnableWithPriority {
    /**
     * 默认最大重传次数
     */
    public static final int MAX_RETRY_TIME = 3;

    /**
     * 默认http连接超时时间
     */
    public static final int CONNECTION_TIME_OUT = 30000;

    /**
     * http请求成功
     */
    public static final int RESPONSE_OK = 200;

    /**
     * http请求失败
     */
    public static final int DEFAULT_STATUS_CODE = -1;

    /**
     * 主机或者IP无法连接
     */
    public static final int PROCESS_ERROR_STATUS_CODE = -200;

    /**
     * 下载文件时缓冲区长度
     */
    public static final int DOWNLOAD_BUFFER_SIZE = 8192;

    /**
     * 下载时初始缓冲区偏移量
     */
    public static final int DOWNLOAD_BUFFER_OFFSET_ZERO = 0;

    /**
     * 文件结束标志
     */
    public static final int END_OF_FILE = -1;

    /**
     * 百分比
     */
    public static final int PERCENNTAGE = 100;

    /**
     * 日志TAG
     */
    public static final String TAG = "HttpDownloaderTask";

    /**
     * UTF8编码
     */
    public static final String HTTP_ENCODE_UTF8 = "UTF-8";

    /**
     * GET方法
     */
    public static final String HTTP_GET = "GET";

    /**
     * Header name sent with the UTF-8 value in setConnect.
     */
    public static final String HTTP_CHARSET = "Charset";

    /**
     * The HTTP "identity" coding asks the server not to compress the body, so the bytes read are
     * the file bytes.
     */
    public static final String HTTP_ENCODING_UNGZIP = "identity";

    public static final String HTTP_ACCEPT_ENCODING = "Accept-Encoding";

    /**
     * 资源下载的URL
     */
    public String resUrl;

    /**
     * 资源文件下载后的加密文件保存路径
     */
    public String downloadEncryptFile = null;

    /**
     * 资源文件下载后的文件保存路径
     */
    public String file;

    /**
     * 下载进展回调
     */
    public IDownloadProcessCallback callback;

    /**
     * 资源文件下载后是否使用AES算法解密
     */
    public boolean needDecrypt = true;

    /**
     * Volatile because setInterrupted may be called from another thread while doWriteFile polls
     * shouldBeInterrupt between chunks.
     */
    public volatile boolean isInterrupted;

    /**
     * AES Key for content
     */
    public String aesKey;

    /**
     * 接收方下载多媒体文件时，对应的服务器返回多媒体信息的计数，从0开始
     */
    public int contentIndex;

    /**
     * Application context
     */
    public Context context = null;

    /**
     * The sent file fast signature
     */
    public String realSentHash;

    /**
     * The flag that show it's a file or thumb
     */
    public boolean isThumb;

    /**
     * The media log data
     */
    public IMediaLogInterface mediaLogData;

    /**
     * 构造方法，使用默认重传值
     *
     * @param resUrl ResUrl
     * @param file file File path
     * @param callback callback Callback
     */
    public HttpDownloaderTask(String resUrl, String encodeKey, int index, String file, Context context, IDownloadProcessCallback callback) {
        // Delegates with MAX_RETRY_TIME, which becomes the base class retry value; downloadFile
        // itself loops on MAX_RETRY_TIME rather than on this value.
        this(resUrl, encodeKey, index, file, context, MAX_RETRY_TIME, callback);
    }

    /**
     * Stores the download parameters; encodeKey becomes aesKey and index is echoed back in
     * progress callbacks as contentIndex.
     */
    public HttpDownloaderTask(String resUrl, String encodeKey, int index, String file, Context context, int retryTime, IDownloadProcessCallback callback) {
        super(retryTime);
        this.resUrl = resUrl;
        this.file = file;
        this.callback = callback;
        this.isInterrupted = false;
        this.aesKey = encodeKey;
        this.contentIndex = index;
        this.context = context;
    }

    private boolean createEncryptFile() {
        int retry = 0;
        // Tries up to three times to get a temporary path; if every try is empty, retry ends at 4,
        // which the check below treats as failure.
        while (++retry <= MAX_RETRY_TIME) {
            downloadEncryptFile = FileUtils.createCryptFilePath(context);
            if (!TextUtils.isEmpty(downloadEncryptFile)) {
                break;
            }
        }
        if (retry > MAX_RETRY_TIME) {
            // Result 1 marks failure in the media log; the caller then reports the failure to the
            // callback.
            onFinishDownload(DEFAULT_STATUS_CODE, 1);
            return false;
        }
        return true;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public void setInterrupted(boolean isInterrupted) {
        this.isInterrupted = isInterrupted;
    }

    public void setNeedDecrypt(boolean needDecrypt) {
        this.needDecrypt = needDecrypt;
    }

    public void setRealSentHash(String realSentHash) {
        this.realSentHash = realSentHash;
    }

    public void setThumb(boolean isThumb) {
        this.isThumb = isThumb;
    }

    public void setMediaLogData(IMediaLogInterface mediaLogData) {
        this.mediaLogData = mediaLogData;
    }

    @Override
    public void processBlock() {
        // Reports a failure with the default status code through the callback only, without
        // touching the media log.
        onCallbackFailure(DEFAULT_STATUS_CODE,"processBlock.");
    }

    @Override
    public boolean shouldBeInterrupt() {
        // Stops if the base class asks for it or if the interrupt flag has been set.
        return super.shouldBeInterrupt() || isInterrupted;
    }

    @Override
    public void runInBackground() {
        if (TextUtils.isEmpty(resUrl)) {
            onCallbackFailure(DEFAULT_STATUS_CODE, "resource URL is empty.");
            return;
        }

        // A temporary encrypted file is needed only when the body will be decrypted afterwards;
        // otherwise the body is written straight to file.
        if (needDecrypt) {
            if (!createEncryptFile()) {
                onCallbackFailure(DEFAULT_STATUS_CODE, "create encrypt file failed.");
                return;
            }
        }

        // Starts the media log before any network work so the result written by onFinishDownload
        // has a matching start.
        MediaLogManager.setLogStart(mediaLogData, isThumb, 2);
        downloadFile();
    }

    private void downloadFile() {
        if (file == null) {
            onCallbackFailure(DEFAULT_STATUS_CODE,"downloadFile file is null.");
            return;
        }
        int retry = 0;
        // Remains -200 if an attempt throws before a response code is read, for example when
        // connecting fails.
        int statusCode = PROCESS_ERROR_STATUS_CODE;
        FileOutputStream fileOutputStream = null;
        HttpsURLConnection connection = null;
        // Each pass is one attempt; retry is passed to onDownloadFailure, so only the third
        // failing attempt reports a final failure.
        while (++retry <= MAX_RETRY_TIME) {
            try {
                URL url = new URL(resUrl);
                // The cast throws ClassCastException for a non-HTTPS URL, which the catch below
                // counts as a failed attempt.
                connection = (HttpsURLConnection) url.openConnection();
                setConnect(connection);

                statusCode = connection.getResponseCode();
                String saveFile = downloadEncryptFile;
                if (!needDecrypt) {
                    saveFile = file;
                }
                fileOutputStream = FileUtils.safetyFileOutputStream(saveFile);
                if (fileOutputStream == null) {
                    // Passing MAX_RETRY_TIME forces a final failure, and the break ends the loop
                    // with no further attempts.
                    onDownloadFailure(statusCode, MAX_RETRY_TIME);
                    break;
                }
                // A non-200 status or an interrupted copy counts as one failed attempt, and the
                // loop tries again until the third attempt.
                if (!(statusCode == RESPONSE_OK && doWriteFile(fileOutputStream, connection))) {
                    String msg = "downloadFile getResponseCode fail, responseCode " + connection.getResponseCode();
                    onDownloadFailure(statusCode, retry);
                    continue;
                }
                if (needDecrypt) {
                    // A decryption failure is final and is not retried.
                    if (!AesUtils.decryptFile(saveFile, file, aesKey)) {
                        onDownloadFailure(statusCode, MAX_RETRY_TIME);
                        return;
                    }
                }
                // When a sender signature is known, a mismatch with the downloaded file deletes
                // that file and ends with a final failure.
                if (!TextUtils.isEmpty(realSentHash) && !realSentHash.equals(
                    EncryptUtil.generateFastFileSignature(file))) {
                    FileUtils.delete(file);
                    onDownloadFailure(statusCode, MAX_RETRY_TIME);
                    return;
                }
                onDownloadSuccess(statusCode);
                return;
            } catch (ClassCastException ex) {
                onDownloadFailure(statusCode, retry);
            } catch (FileNotFoundException ex) {
                onDownloadFailure(statusCode, retry);
            } catch (MalformedURLException ex) {
                onDownloadFailure(statusCode, retry);
            } catch (IOException ex) {
                onDownloadFailure(statusCode, retry);
            } finally {
                // Runs after every attempt, so each retry opens a new stream and a new connection.
                if (fileOutputStream != null) {
                    closeStreamSafe(fileOutputStream);
                }
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
    }

    private boolean doWriteFile(FileOutputStream fileOutputStream, HttpsURLConnection connection)
        throws IOException {
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream())) {
            byte[] buff = new byte[DOWNLOAD_BUFFER_SIZE];
            int downLoadLen;
            int updatePercent = DOWNLOAD_BUFFER_OFFSET_ZERO;
            long downLoadCurLen = DOWNLOAD_BUFFER_OFFSET_ZERO;
            // Returns -1 when the server gives no length; reportDownloadProcess then never passes
            // the last reported percent.
            long fileTotalLen = connection.getContentLengthLong();
            String msg = "doWriteFile fileTotalLen = " + fileTotalLen;
            while ((downLoadLen = bufferedInputStream.read(buff)) != END_OF_FILE) {
                // Checked after each read, so an interrupt can leave a partly written file and
                // makes the caller count a failed attempt.
                if (shouldBeInterrupt()) {
                    return false;
                }
                fileOutputStream.write(buff, DOWNLOAD_BUFFER_OFFSET_ZERO, downLoadLen);
                downLoadCurLen += downLoadLen;
                updatePercent = reportDownloadProcess(fileTotalLen, downLoadCurLen, updatePercent);
            }
            return true;
        }
    }

    /**
     * Sets the socket factory, GET, headers and 30-second connect and read timeouts, then
     * connects; an IOException here surfaces later from getResponseCode.
     */
    private void setConnect(HttpsURLConnection connection) {
        try {
            connection.setSSLSocketFactory(new CaasSSLSocketFactory(connection.getSSLSocketFactory()));
            connection.setRequestMethod(HTTP_GET);
            connection.setRequestProperty(HTTP_CHARSET, HTTP_ENCODE_UTF8);
            connection.setRequestProperty(HTTP_ACCEPT_ENCODING, HTTP_ENCODING_UNGZIP);
            connection.setConnectTimeout(CONNECTION_TIME_OUT);
            connection.setReadTimeout(CONNECTION_TIME_OUT);
            connection.setDoInput(true);
            connection.connect();
        } catch(IOException ex) {
        }
    }

    private int reportDownloadProcess(long totalLen, long curLen, int updatePercent) {
        // A zero length would divide by zero, so progress is skipped.
        if (totalLen == 0) {
            return 0;
        }
        // Example: 8192 of 20000 bytes gives 819200 / 20000 = 40, so the callback fires only if 40
        // is above the last reported percent, and 40 is returned.
        int percent = (int) (curLen * PERCENNTAGE / totalLen);
        if (percent > updatePercent) {
            callback.onProcessProgress(totalLen, curLen, contentIndex);
            return percent;
        }
        return updatePercent;
    }

    private void onDownloadSuccess(int statusCode) {
        // Removes the temporary encrypted file once the plain file is in place; result 0 marks
        // success in the media log.
        FileUtils.delete(downloadEncryptFile);
        onFinishDownload(statusCode, 0);
        if (callback != null) {
            callback.onProcessSuccess(statusCode);
        }
    }

    private void onDownloadFailure(int statusCode, int retryCount) {
        // Attempts before the third only log; the caller decides whether to retry.
        if (retryCount < MAX_RETRY_TIME) {
            String msg = "DownloadFileFailure retrying " + retryCount;
        } else {
            // A final failure records result 1, removes the temporary file, and notifies the
            // callback.
            onFinishDownload(statusCode, 1);
            FileUtils.delete(downloadEncryptFile);
            onCallbackFailure(statusCode, "DownloadFileFailure.");
        }
    }

    private void onCallbackFailure(int statusCode, String message) {
        String msg = "onCallbackFailure reason: " + message;
        if (callback != null) {
            callback.onProcessFailure(statusCode);
        }
    }

    private void onFinishDownload(int statusCode, int result) {
        // Writes both the status and the target file info to the media log entry chosen by
        // isThumb.
        MediaLogManager.setLogResult(mediaLogData, isThumb, statusCode, result);
        MediaLogManager.setLogFileInfo(mediaLogData, isThumb, file);
    }

    /**
     * Close errors are ignored so that cleanup in the finally block always goes on to disconnect.
     */
    private void closeStreamSafe(final Closeable writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ex) {
            }
        }
    }
}
