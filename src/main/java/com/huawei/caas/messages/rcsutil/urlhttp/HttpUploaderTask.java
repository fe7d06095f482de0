/*
 * Uploads a local file with an HTTPS PUT whose body length is fixed in advance, copying it in 1 KB
 * chunks and reporting progress and the final status to an UploadProcessCallBack. run checks the
 * URL and that the file exists, then uploadFile builds the connection with getHttpsUrlConnection.
 * uploadFile applies the streaming mode and headers through setConnection and setHeader before
 * connecting, streams the body with writeFile, and reads the response code. setEncryptLength has
 * to be called before run, because setConnection gives mEncryptLength to
 * setFixedLengthStreamingMode. setInterrupted stops the copy between chunks and turns the outcome
 * into a failure.
 */
package com.huawei.caas.messages.rcsutil.urlhttp;

import android.text.TextUtils;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.usp.UspLog;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * HttpUploaderTask, used put http request to upload the file.
 *
 */
public class HttpUploaderTask implements Runnable {
    public static final String TAG = "HttpUploaderTask";

    public static final String METHOD_PUT = "PUT";

    /**
     * Five seconds, used only as the connect timeout; no read timeout is set.
     */
    public static final int CONNECTION_TIME_OUT = 5 * 1000;

    public static final int BUFFER_SIZE = 1024;

    /**
     * -1 for ivalid length
     */
    public static final int INVALID_LENGTH = -1;

    /**
     * -1 for default
     */
    public static final int DEFAULT_STATUS_CODE = -1;

    /**
     * 100% for percentage
     */
    public static final int PERCENNTAGE = 100;

    /**
     * resource url
     */
    public String resUrl;

    /**
     * Exact body size in bytes declared to the server; it stays 0 until setEncryptLength is
     * called.
     */
    public long mEncryptLength;

    /**
     * file
     */
    public File file;

    /**
     * is interruputed
     */
    public volatile boolean isInterrupted;

    /**
     * Supplies extra request headers through getHeaders; uploadFile calls it without a null check,
     * so it must be set when the task runs.
     */
    public OutputFileInfoEntity uploadFileInfo;

    /**
     * upload call back
     */
    public UploadProcessCallBack uploadCallback;

    /**
     * constructor
     * @param resUrl resUrl
     * @param file file
     * @param uploadFileInfo uploadFileInfo
     * @param uploadCallback uploadCallback
     */
    public HttpUploaderTask(String resUrl, final File file,
                            OutputFileInfoEntity uploadFileInfo, UploadProcessCallBack uploadCallback) {
        this.resUrl = resUrl;
        this.file = file;
        this.uploadFileInfo = uploadFileInfo;
        this.uploadCallback = uploadCallback;
        isInterrupted = false;
    }

    /**
     *
     * @param encryptLength encryptLength
     */
    public void setEncryptLength(long encryptLength) {
        this.mEncryptLength = encryptLength;
    }
    /**
     * @return is interruputed
     */
    public boolean isInterrupted() {
        return isInterrupted;
    }

    /**
     *
     * @param isInterrupted isInterrupted
     */
    public void setInterrupted(boolean isInterrupted) {
        this.isInterrupted = isInterrupted;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(resUrl)) {
            UspLog.e(TAG, "resource URL is empty.");
            if (uploadCallback != null) {
                // Failures found before connecting report -1, the same value as
                // DEFAULT_STATUS_CODE.
                uploadCallback.onProcessFailure(-1);
            }
            return;
        }
        if (file == null || !file.exists()) {
            UspLog.e(TAG, "resource file is not exits.");
            if (uploadCallback != null) {
                uploadCallback.onProcessFailure(-1);
            }
        } else {
            uploadFile(resUrl, file, uploadFileInfo);
        }
    }

    private void uploadFile(String url, File file, OutputFileInfoEntity uploadFileInfo) {
        HttpsURLConnection connection = null;
        BufferedOutputStream dos = null;
        try {
            connection = getHttpsUrlConnection(url, METHOD_PUT);
            // A null connection means the URL did not open as an HttpsURLConnection.
            if (connection == null) {
                onUploadFileFailure(DEFAULT_STATUS_CODE);
                return;
            }
            // The streaming mode and request properties must be set before connect();
            // HttpURLConnection rejects them after connecting with IllegalStateException, which is
            // caught below.
            setConnection(connection);
            if (uploadFileInfo.getHeaders() != null) {
                setHeader(connection, uploadFileInfo.getHeaders());
            }
            UspLog.d(TAG, String.format(Locale.ROOT, "uploadFile file: %s, file name: %s",
                    MoreStrings.toSafeString(file.getCanonicalPath()),
                    MoreStrings.toSafeString(file.getName())));
            connection.connect();
            dos = new BufferedOutputStream(connection.getOutputStream());
            // writeFile closes dos when it finishes, which ends the fixed-length body; the
            // response code is read only after that.
            writeFile(file, dos);
            UspLog.d(TAG, String.format(Locale.ROOT,
                    "uploadFile response is current time: %d", System.currentTimeMillis()));
            int responseCode = connection.getResponseCode();
            // An interrupted upload counts as a failure even when the server answered 200, and the
            // failure carries that response code.
            if (!isInterrupted && responseCode == HttpURLConnection.HTTP_OK) {
                UspLog.d(TAG, String.format(Locale.ROOT,
                        "uploadFile response after is current time: %d", System.currentTimeMillis()));
                uploadCallback.onProcessSuccess(responseCode);
            } else {
                UspLog.d(TAG, String.format(Locale.ROOT,
                        "uploadFile failed, url is: %s, isInterrupted: %b",
                        MoreStrings.toSafeString(url), isInterrupted));
                onUploadFileFailure(responseCode);
            }
        } catch (IOException ex) {
            UspLog.e(TAG, "uploadFile IOException happenning");
            onUploadFileFailure(DEFAULT_STATUS_CODE);
        } catch (IllegalStateException ex) {
            UspLog.e(TAG, "uploadFile IllegalStateException happenning.");
            onUploadFileFailure(DEFAULT_STATUS_CODE);
        } finally {
            if (dos != null) {
                // Close errors here are only logged, so they cannot override the outcome already
                // reported.
                try {
                    dos.close();
                } catch (IOException e) {
                    UspLog.e(TAG, "uploadFile IOException when close");
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the connection with connect timeout, method and no caching set, or null when the URL
     * does not yield an HttpsURLConnection. A malformed URL or an open failure throws IOException
     * to uploadFile.
     */
    private HttpsURLConnection getHttpsUrlConnection(String url, String httpMethod) throws IOException {
        HttpsURLConnection conn = null;
        URL url1 = new URL(url);
        URLConnection urlConn = url1.openConnection();
        if (urlConn instanceof HttpsURLConnection) {
            try {
                conn = (HttpsURLConnection) urlConn;
                conn.setConnectTimeout(CONNECTION_TIME_OUT);
                conn.setRequestMethod(httpMethod);
                conn.setUseCaches(false);
            } catch (ClassCastException ex) {
                UspLog.e(TAG, "getHttpsUrlConnection: wrong type");
                conn = null;
            }
        } else {
            UspLog.e(TAG, "getHttpsUrlConnection: error in downcasting");
        }
        return conn;
    }

    /**
     * With fixed-length streaming, writing more than mEncryptLength bytes throws during the write,
     * and closing the stream before writing that many bytes fails on close.
     */
    private void setConnection(HttpsURLConnection conn) throws ProtocolException {
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setFixedLengthStreamingMode(mEncryptLength);
        conn.setRequestProperty("Charset", "UTF-8");
    }

    /**
     * Each entry becomes a request property and replaces any earlier value for the same key,
     * including the Charset set by setConnection.
     */
    private void setHeader(HttpsURLConnection conn, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    private void onUploadFileFailure(int code) {
        UspLog.i(TAG, "onUploadFileFailure");
        if (uploadCallback != null) {
            uploadCallback.onProcessFailure(code);
        }
    }

    @Override
    public String toString() {
        // The URL and file path pass through MoreStrings.toSafeString, and file must be non-null
        // here.
        return "HttpUploaderTask{" + ", resUrl = " + MoreStrings.toSafeString(resUrl) + ", file = "
                + MoreStrings.toSafeString(file.toString()) + ", uploadFileInfo = " + uploadFileInfo
                + ", isInterrupted = " + isInterrupted + '}';
    }

    /**
     * Copies the file into dos until end of file or until the interrupt flag is set, flushes, and
     * closes both streams in every case.
     */
    private void writeFile(File file, BufferedOutputStream dos) throws IOException {
        FileInputStream fis = null;
        int fileTotalLen = INVALID_LENGTH;
        int downloadSize = 0;
        try {
            fis = new FileInputStream(file);
            // available() on the newly opened stream serves as the total for progress reporting,
            // independent of mEncryptLength.
            fileTotalLen = fis.available();
            byte[] byteArray = new byte[BUFFER_SIZE];
            int readLen = fis.read(byteArray);
            int percent = 0;
            while (readLen != -1 && !isInterrupted) {
                dos.write(byteArray, 0, readLen);
                downloadSize += readLen;
                percent = reportUploadProcess(fileTotalLen, downloadSize, percent);
                readLen = fis.read(byteArray);
            }
            dos.flush();
        } finally {
            closeStreamSafe(fis);
            closeStreamSafe(dos);
        }
    }

    /**
     * Uses the same percentage scheme as the downloader but guards zero or negative totals. For
     * 2048 bytes the step is 20: after the first 1024-byte chunk 1024/20 = 51 is reported, and
     * after the second 2048/20 = 102, so rounding can push the value past 100.
     */
    private int reportUploadProcess(int fileTotalLen, int downloadSize, int percent) {
        int curPercent;
        if (fileTotalLen > PERCENNTAGE) {
            int tmpPercent = fileTotalLen / PERCENNTAGE;
            curPercent = downloadSize / tmpPercent;
        } else if (fileTotalLen > 0) {
            curPercent = downloadSize * PERCENNTAGE / fileTotalLen;
        } else {
            curPercent = 0;
        }
        if (curPercent > percent) {
            // The callback receives the byte counts, not the percentage.
            uploadCallback.onProcessProgress(fileTotalLen, downloadSize);
            return curPercent;
        }
        return percent;
    }

    /**
     * writeFile uses this, so a close failure, including one caused by an incomplete fixed-length
     * body, is logged instead of thrown.
     */
    private void closeStreamSafe(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            UspLog.e(TAG, "close stream failed.");
        }
    }
}
