/*
 * Downloads a named resource file over HTTPS, one background thread per request. Threads from the
 * shared instance share mDownLoadingFiles, and the static lock guards it, so a name already being
 * fetched is not fetched again. Each thread checks the URL and context, claims the name and calls
 * downloadFile. downloadFile opens a connection, copies the body into a ".temp" file and renames
 * it onto the final file. On failure processDownloadFailed deletes the temp file, counts the
 * attempt and calls downloadFile again, allowing at most MAX_RETRY_TIMES attempts with a pause
 * before each retry.
 */
package com.huawei.caas.voipmgr.resource;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.security.CaasSSLSocketFactory;
import com.huawei.caas.common.utils.HwLogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * resource fetch
 *
 */
public class ResourceDownloader {
    public static final String TAG = "ResourceDownloader";

    /**
     * Connect timeout in milliseconds, passed to setConnectTimeout in createConnection; 5_000 is
     * five seconds.
     */
    public static final int CONNECTION_TIME_OUT = 5_000;

    /**
     * Attempt cap checked at the top of downloadFile: retryTimes is 0, 1 and 2 for the three
     * attempts, and reaching 3 stops.
     */
    public static final int MAX_RETRY_TIMES = 3;

    /**
     * Pause in milliseconds before each retry, so three failed attempts spend 10 seconds asleep in
     * total.
     */
    public static final int DOWNLOAD_ERROR_RETRY_TIME = 5_000;

    /**
     * The body is written to the name plus this suffix and renamed only after the whole body has
     * been read, so the final name does not hold a half-written file.
     */
    public static final String TEMP_FILE_SURFIX = ".temp";

    public static final int RESPONSE_OK = 200;

    public static final int DOWNLOAD_BUFFER_SIZE = 1024;

    public static final int DOWNLOAD_BUFFER_OFFSET_ZERO = 0;

    /**
     * Taken from the engine when this instance is built, not per download; run stops any thread
     * while it is null.
     */
    public Context mContext = HwCaasEngine.sContext;

    /**
     * Guards both singleton creation and the check-then-put on mDownLoadingFiles in run.
     */
    public static final Object lock = new Object();

    /**
     * volatile, so the unlocked read in getInstance sees a fully built instance.
     */
    public static volatile ResourceDownloader resourceDownloader = null;

    /**
     * File names being fetched. Removed on success, on a failed file check, after the last
     * failed attempt, or on an unexpected error; until then repeat requests for the name are dropped.
     */
    public Map<String, String> mDownLoadingFiles =
        new ConcurrentHashMap<String, String>();

    /**
     * singleton mode
     *
     * @return resourceDownloader
     */
    public static ResourceDownloader getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads from both creating one.
        if (resourceDownloader == null) {
            synchronized (lock) {
                if (resourceDownloader == null) {
                    resourceDownloader = new ResourceDownloader();
                }
            }
        }
        return resourceDownloader;
    }

    /**
     * Downloads an original resource file in a background thread.
     *
     * @param url resource url
     * @param method http method
     * @param fileName resource file name
     */
    public void downloadOriginalResFile(String url, String method, String fileName) {
        // Returns at once; the outcome is only logged, and run lets just one concurrent thread
        // through for a given fileName.
        new DownloadThread(url, method, fileName).start();
    }

    private class DownloadThread extends Thread {
        public final String tag = TAG + DownloadThread.class.getSimpleName();

        public final int errorIndex = -1;

        public String resUrl;

        public String method;

        public String originalResFileName;

        /**
         * Failed attempts so far, raised only by processDownloadFailed; a new thread starts at 0.
         */
        public int retryTimes;

        /**
         * 初始化相关参数
         */
        public DownloadThread(String resUrl, String method, String originalResFileName) {
            this.resUrl = resUrl;
            this.method = method;
            this.originalResFileName = originalResFileName;
            retryTimes = 0;
        }

        private HttpsURLConnection createConnection() throws IOException {
            URL url = new URL(resUrl);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setSSLSocketFactory(new CaasSSLSocketFactory(conn.getSSLSocketFactory()));
            conn.setConnectTimeout(CONNECTION_TIME_OUT);
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            return conn;
        }

        /**
         * Returns false for a null file, a missing parent path, or an existing file when
         * isRemoveIfExist is false; with true, an existing file is deleted first. A failed mkdirs
         * is only logged and still returns true, so the later FileOutputStream throws and the
         * attempt takes the retry path.
         */
        private boolean fileCheck(File fileObj, boolean isRemoveIfExist) {
            if (fileObj == null) {
                HwLogUtil.e(tag, "file is null.", true);
                return false;
            }
            if (fileObj.exists()) {
                if (!isRemoveIfExist) {
                    HwLogUtil.i(tag, "file already exist.", true);
                    return false;
                } else {
                    fileObj.delete();
                }
            }
            if (fileObj.getParentFile() == null) {
                HwLogUtil.e(tag, "getParentFile() is null.", true);
                return false;
            } else if (!fileObj.getParentFile().exists() && !fileObj.getParentFile().mkdirs()) {
                HwLogUtil.e(tag, "mkdirs failed.", true);
            }
            return true;
        }

        private void downloadFile() {
            HwLogUtil.i(TAG, "downloadFile failed retryTimes " + retryTimes, true);
            // Reached after the third failed attempt; removing the name lets a later request try
            // again.
            if (retryTimes >= MAX_RETRY_TIMES) {
                mDownLoadingFiles.remove(originalResFileName);
                return;
            }

            // The first attempt starts at once. An interrupt only cuts the pause short, and the
            // attempt still goes ahead.
            if (retryTimes > 0) {
                try {
                    Thread.sleep(DOWNLOAD_ERROR_RETRY_TIME);
                } catch (InterruptedException e) {
                    HwLogUtil.e(TAG, "downloadFile retryTimes InterruptedException ", true);
                }
            }
            HttpsURLConnection conn = null;
            File tmpFile = null;
            try {
                conn = createConnection();

                // getContentLength gives -1 when no length is sent, so a missing or zero length
                // counts as a failed attempt, just like a non-200 status.
                int fileSize = conn.getContentLength();
                // 根据响应获取文件大小
                int responseCode = conn.getResponseCode();
                if (responseCode != RESPONSE_OK || fileSize <= 0) {
                    processDownloadFailed("getResponseCode fail, ponseCode == " + conn.getResponseCode(), null);
                    return;
                }
                tmpFile = ResourceFileUtil
                        .getOriginalResourceFile(mContext, originalResFileName + TEMP_FILE_SURFIX);
                File resFile = ResourceFileUtil
                        .getOriginalResourceFile(mContext, originalResFileName);

                // The final file is checked first: if it already exists, the method stops with no
                // download or retry. Only otherwise is a leftover temp file deleted.
                if (!fileCheck(resFile, false) || !fileCheck(tmpFile, true)) {
                    mDownLoadingFiles.remove(originalResFileName);
                    return;
                }

                // The body is copied in DOWNLOAD_BUFFER_SIZE chunks until read returns -1; only
                // then is the temp file moved to the final name.
                try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                        FileOutputStream fos = new FileOutputStream(tmpFile);) {
                    byte[] buf = new byte[DOWNLOAD_BUFFER_SIZE];

                    for (int numRead = bis.read(buf);
                            numRead != -1;
                            numRead = bis.read(buf)) {
                        fos.write(buf, DOWNLOAD_BUFFER_OFFSET_ZERO, numRead);
                    }
                    tmpFile.renameTo(resFile);
                    mDownLoadingFiles.remove(originalResFileName);
                    HwLogUtil.i(tag, "download file success", true);
                }
            } catch (FileNotFoundException | MalformedURLException ex) {
                processDownloadFailed(ex.getClass().getSimpleName(), tmpFile);
            } catch (IOException e) {
                processDownloadFailed("IOException", tmpFile);
            } finally {
                // Retries run from inside the catch or the status branch, so each attempt's
                // connection is closed only after the retries it started have returned.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Recursion drives the retry loop. Each call adds one to retryTimes and calls
         * downloadFile, so the depth is bounded by the three-attempt cap.
         */
        private void processDownloadFailed(String errorType, File tmpFile) {
            HwLogUtil.e(tag, "download failed, " + errorType, true);
            if (tmpFile != null) {
                tmpFile.delete();
            }
            retryTimes++;
            downloadFile();
        }

        @Override
        public void run() {
            // These exits happen before the name is claimed, so they leave mDownLoadingFiles
            // untouched.
            if (TextUtils.isEmpty(this.resUrl)) {
                HwLogUtil.e(tag, "resource URL is empty.", true);
                return;
            }

            if (mContext == null) {
                HwLogUtil.e(tag, "mContext is null.", true);
                return;
            }

            // Check and put share the lock, so two threads for the same name cannot both pass; the
            // second logs and exits.
            synchronized (lock) {
                if (mDownLoadingFiles.containsKey(originalResFileName)) {
                    HwLogUtil.w(TAG, "file is downloading.", true);
                    return;
                } else {
                    mDownLoadingFiles.put(originalResFileName, originalResFileName);
                }
            }
            // The finally releases the name even if downloadFile throws an unchecked exception.
            // After a normal return the name is already removed, and this remove has no effect.
            try {
                downloadFile();
            } finally {
                mDownLoadingFiles.remove(originalResFileName);
            }
        }
    }
}
