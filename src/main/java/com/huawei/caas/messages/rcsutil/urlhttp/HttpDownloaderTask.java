/*
 * Downloads one encrypted resource with an HTTPS GET, writes the raw bytes to a staging file, then
 * decrypts them into the target path with AesUtils and the supplied key. run checks the URL and
 * hands off to downloadFile. downloadFile configures and opens the connection through setConnect,
 * then doWriteFile copies the body while reportDownloadProcess raises progress callbacks.
 * onDownloadSuccess or onDownloadFailure then deletes the staging file and reports the outcome.
 * Another thread can stop the copy through setInterrupted, and downloadFile closes the stream and
 * disconnects in its finally block.
 */
package com.huawei.caas.messages.rcsutil.urlhttp;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.rcsutil.AesUtils;
import com.huawei.usp.UspLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

/**
 * HttpDownloaderTask, used to download the file
 *
 */
public class HttpDownloaderTask implements Runnable {
    public static final String TAG = "HttpDownloaderTask";

    /**
     * Five minutes in milliseconds; setConnect uses it for both the connect timeout and the read
     * timeout.
     */
    public static final int CONNECTION_TIME_OUT = 300 * 1000;

    /**
     * Http Method: GET
     */
    public static final String HTTP_GET = "GET";

    public static final String HTTP_CHARSET = "Charset";

    public static final String HTTP_ENCODE_UTF8 = "UTF-8";

    public static final int END_OF_FILE = -1;

    /**
     * 100% for percentage
     */
    public static final int PERCENNTAGE = 100;

    /**
     * The default size for reading a network data
     */
    public static final int DOWNLOAD_BUFFER_SIZE = 8 * 1024;

    public static final int DOWNLOAD_BYTES_QUEUE_LENGTH = 16 * 1024;

    /**
     * downloadFile starts responseCode at this value, so a failure before an HTTP status is read
     * reports -200.
     */
    public static final int PROCESS_ERROR_STATUS_CODE = -200;

    /**
     * Reported when the URL is empty or the target path is null, before any connection is opened.
     */
    public static final int DEFAULT_STATUS_CODE = -1;

    public static final long INVALID_ID = -1;

    public static final int DOWNLOAD_BUFFER_OFFSET_ZERO = 0;

    /**
     * ok
     */
    public static final int RESPONSE_OK = 200;

    /**
     * Staging path for the still-encrypted response body; both onDownloadSuccess and
     * onDownloadFailure delete it.
     */
    public String downloadEncryptFile = null;

    /**
     * URL
     */
    public String resUrl;

    /**
     * Destination of the decrypted content; downloadFile does not start if this is null.
     */
    public String file;

    /**
     * AES encoded key
     */
    public String aesKey;

    /**
     * Passed back unchanged with every progress callback, so the caller can tell which content the
     * byte counts belong to.
     */
    public int contentIndex;

    /**
     * Is the task interrupted
     */
    public volatile boolean isInterrupted;

    /**
     * IDownloadProcessCallback
     */
    public IDownloadProcessCallback callback;

    /**
     *
     * @param resUrl      resUrl
     * @param aesKey      aesKey
     * @param contentIndex content index
     * @param file        file
     * @param context     context
     * @param callback    callback
     */
    public HttpDownloaderTask(String resUrl, String aesKey, int contentIndex,
                              String file, Context context, IDownloadProcessCallback callback) {
        this.resUrl = resUrl;
        this.file = file;
        this.callback = callback;
        this.isInterrupted = false;
        this.aesKey = aesKey;
        this.contentIndex = contentIndex;
        // The staging path comes from FileUtils, and the context is not kept after this call.
        downloadEncryptFile = FileUtils.createCryptFilePath(context);
    }

    /**
     *
     * @return isInterrupted whether is interrupted
     */
    public boolean isInterrupted() {
        return isInterrupted;
    }

    /**
     * run the task
     */
    @Override
    public void run() {
        UspLog.i(TAG, "HttpDownloaderTask begin");
        // An empty or null URL fails at once with DEFAULT_STATUS_CODE, and no connection is made.
        if (TextUtils.isEmpty(resUrl)) {
            UspLog.e(TAG, "resource URL is empty.");
            if (callback != null) {
                callback.onProcessFailure(DEFAULT_STATUS_CODE);
            }
            return;
        }
        downloadFile();
    }

    private void downloadFile() {
        FileOutputStream fos = null;
        HttpsURLConnection conn = null;
        // Holds -200 until getResponseCode returns, so exceptions thrown while opening or
        // connecting report -200 rather than an HTTP status.
        int responseCode = PROCESS_ERROR_STATUS_CODE;
        if (file == null) {
            UspLog.e(TAG, "downloadFile fail file is null");
            if (callback != null) {
                callback.onProcessFailure(DEFAULT_STATUS_CODE);
            }
            return;
        }
        try {
            URL url = new URL(resUrl);
            URLConnection urlConn = url.openConnection();
            // Only an HttpsURLConnection is accepted; any other connection type fails here with
            // -200.
            if (urlConn instanceof HttpsURLConnection) {
                conn = (HttpsURLConnection) urlConn;
            } else {
                UspLog.e(TAG, "downloadFile: error in downcasting");
                onDownloadFailure(responseCode);
                return;
            }
            // setConnect logs its own exceptions and does not rethrow them, so a connect error
            // shows up, if at all, through getResponseCode or the reads that follow.
            setConnect(conn);
            responseCode = conn.getResponseCode();
            // The staging file is opened before the status is checked, so a non-200 reply still
            // creates a file, which onDownloadFailure then deletes.
            fos = new FileOutputStream(downloadEncryptFile);
            // doWriteFile runs only on a 200 reply; a false result means the copy was interrupted,
            // and that is reported as a failure carrying 200.
            if (responseCode == RESPONSE_OK && doWriteFile(fos, conn)) {
                // Success is reported only if decryption of the staged file into the target path
                // returns true.
                if (AesUtils.decryptFile(downloadEncryptFile, file, aesKey)) {
                    onDownloadSuccess(responseCode);
                } else {
                    onDownloadFailure(responseCode);
                }
            } else {
                UspLog.e(TAG, String.format(Locale.ROOT,
                        "downloadFile getRespnseCode fail, conn.getResponseCode: %d", conn.getResponseCode()));
                onDownloadFailure(responseCode);
            }
        } catch (FileNotFoundException e) {
            UspLog.e(TAG, "downloadFile failed, FileNotFoundException");
            onDownloadFailure(responseCode);
        } catch (MalformedURLException e) {
            UspLog.e(TAG, "downloadFile failed, MalformedURLException");
            onDownloadFailure(responseCode);
        } catch (IOException e) {
            UspLog.e(TAG, "downloadFile method IOException Occurred");
            onDownloadFailure(responseCode);
        } catch (ClassCastException e) {
            UspLog.e(TAG, "downloadFile method ClassCastException wrong type");
            onDownloadFailure(responseCode);
        } finally {
            // Runs after the success or failure callback has already been made.
            closeStreamAndConnection(fos, conn);
        }
    }

    /**
     * Sets up a GET with the charset header and both timeouts, then connects; both exception types
     * are only logged.
     */
    private void setConnect(HttpsURLConnection conn) {
        try {
            conn.setRequestMethod(HTTP_GET);
            conn.setRequestProperty(HTTP_CHARSET, HTTP_ENCODE_UTF8);
            conn.setConnectTimeout(CONNECTION_TIME_OUT);
            conn.setReadTimeout(CONNECTION_TIME_OUT);
            conn.setDoInput(true);
            conn.connect();
        } catch (ProtocolException e) {
            UspLog.e(TAG, "setConnect Wrong protocol exception");
        } catch (IOException e) {
            UspLog.e(TAG, "setConnect Wrong IO exception");
        }
    }

    private void closeStreamAndConnection(FileOutputStream fos, HttpsURLConnection conn) {
        closeStreamSafe(fos);
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Copies the response body into fos in DOWNLOAD_BUFFER_SIZE chunks. Returns true at end of
     * stream and false as soon as the interrupt flag is seen; read and write errors propagate to
     * downloadFile as IOException.
     */
    private boolean doWriteFile(FileOutputStream fos, HttpsURLConnection conn) throws IOException {
        int downloadSize = DOWNLOAD_BUFFER_OFFSET_ZERO;
        int fileTotalLength;
        UspLog.d(TAG, "doWriteFile");
        try (InputStream is = conn.getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is)) {
            byte[] byteArray = new byte[DOWNLOAD_BUFFER_SIZE];
            int readLen = bis.read(byteArray);
            // Read after the first chunk. getContentLength gives -1 when the length is unknown,
            // which sends reportDownloadProcess into its small-size branch with a divisor of -1,
            // so no progress is raised while downloadSize*100 fits in an int.
            fileTotalLength = conn.getContentLength();
            int percent = 0;
            while (readLen != END_OF_FILE) {
                // Checked before each write, so after setInterrupted(true) at most the chunk
                // already read is discarded.
                if (isInterrupted) {
                    UspLog.e(TAG, "doWriteFile isInterrupted");
                    return false;
                }
                fos.write(byteArray, DOWNLOAD_BUFFER_OFFSET_ZERO, readLen);
                downloadSize += readLen;
                percent = reportDownloadProcess(fileTotalLength, downloadSize, percent);
                readLen = bis.read(byteArray);
            }
            return true;
        }
    }

    /**
     * report download process
     */
    private int reportDownloadProcess(int fileTotalLength, int downloadSize, int percent) {
        // Turns byte counts into a whole percentage and calls onProcessProgress only when it rises
        // above the value the caller passes back in. A zero length returns 0 and raises no
        // progress.
        if (fileTotalLength == 0) {
            UspLog.e(TAG, "onDownloadFailure callback fileTotalLength is 0");
            return DOWNLOAD_BUFFER_OFFSET_ZERO;
        }
        int curPercent;
        // Dividing by length/100 avoids the multiplication for large files: with 100000 bytes the
        // step is 1000, so 8192 bytes give 8, which triggers a callback.
        if (fileTotalLength > PERCENNTAGE) {
            int tmpPercent = fileTotalLength / PERCENNTAGE;
            curPercent = downloadSize / tmpPercent;
        } else {
            // For lengths up to 100 the percentage is computed directly; for example, 50 of 50
            // bytes give 100.
            curPercent = downloadSize * PERCENNTAGE / fileTotalLength;
        }
        if (curPercent > percent) {
            percent = curPercent;
            // The callback receives raw byte counts plus contentIndex, not the percentage.
            callback.onProcessProgress(fileTotalLength, downloadSize, contentIndex);
        }
        return percent;
    }

    /**
     * @param code response code reported to the callback
     */
    private void onDownloadFailure(int code) {
        // new File(file) needs file to be non-null; downloadFile checks this before it can reach
        // here. Only the parent directory, masked through MoreStrings.toSafeString, is logged.
        UspLog.i(TAG, "DownloadFileFailure");
        FileUtils.delete(downloadEncryptFile);
        File targetFile = new File(file);
        File targetFilePath = targetFile.getParentFile();
        if (callback != null) {
            if (targetFilePath != null) {
                UspLog.w(TAG, String.format(Locale.ROOT,
                        "onDownloadFailure callback: %s",
                        MoreStrings.toSafeString(targetFilePath.toString())));
            }
            callback.onProcessFailure(code);
        }
    }

    /**
     * @param code response code reported to the callback
     */
    private void onDownloadSuccess(int code) {
        UspLog.i(TAG, "onDownloadSuccess");
        FileUtils.delete(downloadEncryptFile);
        if (callback != null) {
            callback.onProcessSuccess(code);
        }
    }

    /**
     * Close errors are logged and not rethrown, so cleanup in finally cannot replace the outcome
     * already reported.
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

    /**
     * set interrupted
     *
     * @param interrupted true if paused otherwise false
     */
    public void setInterrupted(boolean interrupted) {
        // Set from another thread; because the field is volatile, doWriteFile sees the change at
        // its next chunk.
        isInterrupted = interrupted;
    }
}
