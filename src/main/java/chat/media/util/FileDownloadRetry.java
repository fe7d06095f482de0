/*
 * Starts a user-requested download through HwMtsManager at most once per file path: each path is
 * added to a static set under a static lock, and a path already in the set is only logged.
 */
package chat.media.util;

import app.log2.Logger;

import com.huawei.caas.messages.engine.mts.HwMtsManager;

import java.util.HashSet;
import java.util.Set;

/**
 * A util used to retry download file.
 */
public class FileDownloadRetry {
    private static final String LOG_TAG = "t";

    private static final Object LOCK = new Object();

    private static Set<String> downloadingFiles = new HashSet<>(50);



    /**
     * downloadFileWithRetry
     *
     * @param sessionId sessionId
     * @param filePath filePath
     */
    public static void downloadFileWithRetry(long sessionId, String filePath) {
        synchronized (LOCK) {
            if (downloadingFiles.contains(filePath)) {
                Logger.info(true, LOG_TAG, "The file is retrying, don't need download again.");
            } else {
                Logger.info(true, LOG_TAG, "Start retry download ");
                downloadingFiles.add(filePath);
                // Called while LOCK is held, so two concurrent callers with the same path cannot
                // both start it.
                HwMtsManager.downloadFileByUser(sessionId, filePath);
            }
        }
    }
}
