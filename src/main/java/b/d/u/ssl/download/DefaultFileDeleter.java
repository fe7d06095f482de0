/*
 * Deletes single files and logs failures instead of throwing. The constructor takes an HTTP client
 * and a download database but keeps neither.
 */
package b.d.u.ssl.download;

import app.log2.Logger;
import b.d.u.ssl.download.model.DownloadDatabase;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class DefaultFileDeleter implements FileDeleter {
    public static final String TAG = "c";

    public DefaultFileDeleter(OkHttpClient okHttpClient, DownloadDatabase downloadDatabase) {
        new ConcurrentHashMap<>(10);
        new ConcurrentHashMap<>(10);
        new Object();
    }

    /**
     * A null file is ignored. A false result from delete and a SecurityException are both only
     * logged, so callers cannot tell whether deletion worked.
     */
    public void deleteFile(File file) {
        if (file == null) {
            return;
        }
        try {
            if (!file.delete()) {
                Logger.debug(true, TAG, new Object[]{"deleteFile failure"});
            }
        } catch (SecurityException e) {
            Logger.error(true, TAG, "meet SecurityException");
        }
    }
}
