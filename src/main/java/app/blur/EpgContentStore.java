/*
 * Keeps the launcher's content catalogue, a Content object parsed from JSON, both in memory and as
 * a Java-serialised cache file under the app's files directory. A JSON response is parsed with
 * Gson, placed in ContentCache and CatalogList, and written with saveContentToFile; when the
 * response is empty or "-1", the bundled local_data.json asset is used instead. refreshContent
 * chooses between a first-time initContent and updateLocalData, which writes a temporary file and
 * renames it over the cache. Every method that touches the cache derives its name from
 * getCacheFileName, so they all depend on the device id staying the same between calls.
 */
package app.blur;

import app.common.CommonUtils;

import android.app.Activity;
import android.text.TextUtils;

import app.common.util.ActivityStackManager;
import app.device.ContentCache;
import app.listitem.WhiteListObjectInputStream;
import app.log.Helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.Content;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

import org.greenrobot.eventbus.EventBus;

public class EpgContentStore {
    public static final String LOG_TAG = "Aa";

    /**
     * Ensures the parent directory exists, then creates an empty file at the given path. Returns
     * true only when a new file was made: an empty path, a path with no slash, a parent that can't
     * be created, an existing file or an IOException all give false. Every caller in this class
     * ignores the result and goes on to open the file for writing anyway.
     */
    public static boolean createFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int lastIndexOf = str.lastIndexOf("/");
        if (lastIndexOf < 0 || lastIndexOf >= str.length()) {
            return false;
        }
        String substring = str.substring(0, lastIndexOf);
        // A missing parent that is empty, or that mkdirs cannot create, ends the call with false.
        if (!Helpers.fileExists(substring) && (TextUtils.isEmpty(substring) || !new File(substring).mkdirs())) {
            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            try {
                return file.createNewFile();
            } catch (IOException unused) {
                LogUtil.logInfo(LOG_TAG, "createFile IOException.");
            }
        }
        return false;
    }

    /**
     * Builds the cache file name from the device id, trying HDDeviceId first and BelneVexUtils
     * second. A missing id, or one shorter than 11 characters, gives the shared name
     * "epg_content". For a 15-character id, i is 4 and substring(4, 14) appends 10 characters: the
     * 5th to the 14th.
     */
    public static String getCacheFileName() {
        String deviceId = HDDeviceId.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = BelneVexUtils.getCurrentDeviceId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            return "epg_content";
        }
        int length = deviceId.length();
        if (length < 11) {
            return "epg_content";
        }
        StringBuilder of = Helpers.newBuilderOf("epg_content_");
        int i = length - 11;
        // Suffix is the device id's tail, leaving out its last character
        return of.append(deviceId.substring(i, length - 1)).toString();
    }

    /**
     * Reads a text asset through the resources of the activity on top of ActivityStackManager's
     * stack and decodes it as UTF-8. Returns "" in four cases: no activity is on top, the name is
     * empty, the read yields no bytes, or an IOException occurs. The buffer is sized by
     * available() and filled by a single read call. Other throwables are rethrown after the stream
     * is closed.
     */
    public static String readAssetFile(String fileName) {
        Activity mTopActivity = ActivityStackManager.getInstance().getTopActivity();
        String content = "";
        if (mTopActivity == null || TextUtils.isEmpty(fileName)) {
            return content;
        }
        Activity mTopActivity2 = ActivityStackManager.getInstance().getTopActivity();
        InputStream inputStream = null;
        try {
            inputStream = mTopActivity2.getResources().getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            if (inputStream.read(buffer) > 0) {
                content = new String(buffer, "UTF-8");
            }
        } catch (IOException unused) {
            LogUtil.logInfo(LOG_TAG, "readAssetsData IOException.");
        } catch (Throwable th) {
            closeQuietly(inputStream);
            throw th;
        }
        closeQuietly(inputStream);
        return content;
    }

    /**
     * Replaces the in-memory content and the cache file from a full response. After a JSON syntax
     * error, content stays null: the in-memory state is kept and saveContentToFile writes nothing.
     * Even then, the empty cache file is still created and the data version is still reset to "0".
     */
    public static void initContent(String response) {
        if (TextUtils.isEmpty(response) || "-1".equals(response)) {
            response = readAssetFile("local_data.json");
        }
        File file = new File(CommonUtils.getAppContext().getFilesDir(), getCacheFileName());
        Gson create = new GsonBuilder().create();
        Content content = null;
        if (response != null) {
            // Rewrites file paths embedded in the JSON from the first package's files directory to
            // the second's before parsing.
            response = response.replace("/com.huawei.belnevex.launcher/files", "/com.huawei.belderel/files");
            try {
                content = create.fromJson(response, Content.class);
            } catch (JsonSyntaxException unused) {
                LogUtil.logInfo(LOG_TAG, "json syntax exception");
            }
            if (content != null) {
                ContentCache.INSTANCE.content = content;
                CatalogList.init(content);
            }
            try {
                createFile(file.getCanonicalPath());
            } catch (IOException unused2) {
                LogUtil.logTrace(LOG_TAG, "saveDefaultEpg createFile fail.");
            }
            saveContentToFile(content, file);
            LauncherPrefs.saveDataVersion(CommonUtils.getAppContext(), "0");
        }
    }

    /**
     * Applies a server response to the cache. Without a cache file it falls back to initContent,
     * which turns empty and "-1" responses into the asset. With a cache file, empty or "-1"
     * responses return at once and skip the event below. The local data version is set to 1 before
     * parsing, so it is 1 even when parsing fails. After a parse, the event is also skipped when
     * CatalogList.sContentVer equals the fixed version string checked below.
     */
    public static void refreshContent(String response) {
        if (!new File(CommonUtils.getAppContext().getFilesDir(), getCacheFileName()).exists()) {
            initContent(response);
        } else {
            if (TextUtils.isEmpty(response) || TextUtils.equals("-1", response)) {
                return;
            }
            Gson create = new GsonBuilder().create();
            String replace = response.replace("/com.huawei.belnevex.launcher/files", "/com.huawei.belderel/files").replace("biz_item_rank_style", "biz_item_a_style");
            LauncherPrefs.saveLocalDataVersion(CommonUtils.getAppContext(), 1);
            try {
                updateLocalData(create.fromJson(replace, Content.class));
            } catch (JsonSyntaxException unused) {
                LogUtil.logInfo(LOG_TAG, "JsonSyntaxException content data might be uncompleted.");
            }
            if ("smarthome_ver_1.0".equals(CatalogList.sContentVer)) {
                return;
            }
        }
        // Posts a MessageEvent built with code 0 on the default EventBus and marks ContentCache
        // initialized. This is reached after initContent, or after an update whose content version
        // differs from the checked string.
        MessageEvent event = new MessageEvent.Builder(0).build();
        EventBus.getDefault().post(event);
        ContentCache.INSTANCE.initialized.set(true);
    }

    /**
     * Replaces outFile with the bytes of inputStream, copied in 4096-byte chunks until read
     * returns a negative count. Null arguments make the call do nothing. A failed delete is only
     * logged, and writing still goes ahead. Only the output stream is closed here; the input
     * stream stays open for the caller.
     */
    public static void copyStreamToFile(InputStream inputStream, File outFile) {
        if (inputStream != null && outFile != null) {
            if (outFile.exists() && !outFile.delete()) {
                LogUtil.logInfo(LOG_TAG, Helpers.newBuilderOf("fail to delete file: ").append(outFile.getName()).toString());
            }
            try {
                createFile(outFile.getCanonicalPath());
            } catch (IOException unused) {
                LogUtil.logTrace(LOG_TAG, "writeToFile createFile fail.");
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(outFile);
                byte[] bArr = new byte[4096];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read < 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } 
            catch (FileNotFoundException unused2) {
                LogUtil.logInfo(LOG_TAG, "FileNotFoundException");
            } catch (IOException unused3) {
                LogUtil.logInfo(LOG_TAG, "IOException");
            } catch (Throwable th) {
                closeQuietly(fileOutputStream);
                throw th;
            }
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Serialises content with ObjectOutputStream into file, replacing what was there; null content
     * or a null file writes nothing. Both streams are closed, the object stream first, and IO
     * failures are only logged.
     */
    public static void saveContentToFile(Content content, File file) {
        ObjectOutputStream objectOutputStream = null;
        if (content != null) {
            if (file != null) {
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    objectOutputStream = new ObjectOutputStream(fileOutputStream);
                    objectOutputStream.writeObject(content);
                } catch (FileNotFoundException unused) {
                    LogUtil.logInfo(LOG_TAG, "saveContentToLocal FileNotFoundException.");
                } catch (IOException unused2) {
                    LogUtil.logInfo(LOG_TAG, "saveContentToLocal IOException.");
                } catch (Throwable th) {
                    closeQuietly(objectOutputStream);
                    closeQuietly(fileOutputStream);
                    throw th;
                }
                closeQuietly(objectOutputStream);
                closeQuietly(fileOutputStream);
            }
        }
    }

    /**
     * Reads the serialised Content back from the cache file. A null or missing file triggers
     * initContent(null), which rebuilds the cache from the local_data.json asset, but this call
     * still returns null; only a later read sees the rebuilt data. An object that is not a
     * Content, or any IO or class-loading error, also gives null.
     */
    public static Content readContentFromFile(File file) {
        Content content = null;
        if (file == null || !file.exists()) {
            initContent(null);
            return null;
        }
        LogUtil.logTrace(LOG_TAG, "getContentFromLocal");
        FileInputStream fileInputStream = null;
        WhiteListObjectInputStream whiteListObjectInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            whiteListObjectInputStream = new WhiteListObjectInputStream(fileInputStream);
            Object readObject = whiteListObjectInputStream.readObject();
            if (readObject instanceof Content) {
                Content content2 = (Content) readObject;
                content = content2;
            }
        } catch (FileNotFoundException unused) {
            LogUtil.logInfo(LOG_TAG, "getContentFromLocal FileNotFoundException.");
        } catch (IOException unused2) {
            LogUtil.logInfo(LOG_TAG, "getContentFromLocal IOException.");
        } catch (ClassNotFoundException unused3) {
            LogUtil.logInfo(LOG_TAG, "getContentFromLocal ClassNotFoundException.");
        } catch (Throwable th) {
            closeQuietly(whiteListObjectInputStream);
            closeQuietly(fileInputStream);
            throw th;
        }
        closeQuietly(whiteListObjectInputStream);
        closeQuietly(fileInputStream);
        return content;
    }

    /**
     * Deletes the cache file for the current device id; returns false when the file is missing or
     * deletion fails.
     */
    public static boolean deleteCacheFile() {
        File file = new File(CommonUtils.getAppContext().getFilesDir(), getCacheFileName());
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Accepts null, and logs an IOException from close instead of throwing it, so cleanup never
     * replaces an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
                LogUtil.logInfo(LOG_TAG, "closeStream IOException.");
            }
        }
    }

    /**
     * Merges new content only when it has at least one page; null or page-less content leaves both
     * memory and the cache untouched. ContentCache.updateContent and CatalogList.init run before
     * any file work, so memory is updated even if the write or rename fails.
     */
    public static void updateLocalData(Content content) {
        if (content != null) {
            if (content.getPages() == null || content.getPages().isEmpty()) {
                return;
            }
            ContentCache.INSTANCE.updateContent(content);
            CatalogList.init(content);
        } else {
            return;
        }
        // Written to a temporary file first, then renamed over the cache file
        File file = new File(CommonUtils.getAppContext().getFilesDir(), "epg_content_new");
        // A leftover temporary file that cannot be deleted aborts the write, after the in-memory
        // update above has already happened.
        if (file.exists() && !file.delete()) {
            return;
        }
        try {
            createFile(file.getCanonicalPath());
        } catch (IOException unused) {
            LogUtil.logTrace(LOG_TAG, "updateLocalData createFile fail.");
        }
        saveContentToFile(content, file);
        if (!file.renameTo(new File(CommonUtils.getAppContext().getFilesDir(), getCacheFileName()))) {
            LogUtil.logInfo(LOG_TAG, "rename content file failed");
        }
        if (!file.delete()) {
            LogUtil.logInfo(LOG_TAG, "delete file failed.");
        }
    }
}
