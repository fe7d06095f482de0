package com.huawei.caas.messages.engine.story;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.cache.disk.base.CacheManagerType;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskDirLruCache;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.story.cache.disk.DiskCacheManagerFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * write story file into disk cache
 */
public class StoryFileDiskCacheHelper {
    public static final String TAG = StoryFileDiskCacheHelper.class.getSimpleName();

    public static volatile StoryFileDiskCacheHelper diskCacheHelper = null; // single instance

    public String accountId; // current account id

    public DiskFileCacheManager storyFileCacheInfo; // the story disk cache info

    public StoryFileDiskCacheHelper() {
        Context context = HiStoryHandler.getInstance().getContext();
        accountId = SharedPreferencesUtils.getAccountId();
        storyFileCacheInfo = DiskCacheManagerFactory.createCacheManager(context, accountId, CacheManagerType.STORY);
    }

    /**
     * get single storyFileManager
     *
     * @return StoryFileDiskCacheManager instance
     */
    public static synchronized StoryFileDiskCacheHelper getInstance() {
        if (diskCacheHelper == null) {
            diskCacheHelper = new StoryFileDiskCacheHelper();
        }
        return diskCacheHelper;
    }

    /**
     * @param type story text or background
     * @param userId userId (comment userId)
     * @param storyId story id
     * @return cache key value
     */
    public String buildStoryFilePathKey(CacheFileType type, String userId, String storyId) {
        return storyFileCacheInfo.buildFilePathKey(type, userId, storyId);
    }

    /**
     * delete the story files of the given account and clear the story disk cache
     *
     * @param context context
     * @param accountId current user's accountId
     */
    public void clearStoryData(Context context, String accountId) {
        // Files are deleted only when a context and a non-empty account id are given, but the disk
        // cache below is cleared in every case.
        if (context != null && !TextUtils.isEmpty(accountId)) {
            String filePath = null;
            try {
                // With files dir "/data/files" and account "a1" this gives
                // "/data/files/a1/MetaData/Story/".
                filePath = context.getFilesDir().getCanonicalPath() + File.separator + accountId + "/MetaData/Story/";
            } catch (IOException e) {
                // filePath stays null, nothing to delete
            }
            if (!TextUtils.isEmpty(filePath)) {
                File storyPath = new File(filePath);
                if (storyPath.exists()) {
                    FileUtils.deleteRecursive(context, storyPath);
                }
            }
        }

        try {
            if (storyFileCacheInfo != null && storyFileCacheInfo.getDiskLruCache() != null) {
                storyFileCacheInfo.getDiskLruCache().deleteContents();
            }
        } catch (IOException e) {
            // ignore, cache clearing is best effort
        }
    }

    /**
     * get story file under cache folder
     *
     * @param type file type
     * @param userId userId
     * @param storyId story id
     * @param context application context
     * @return String file cache path
     */
    public String getCacheFilePath(CacheFileType type, String userId, String storyId, Context context) {
        String fileName = storyFileCacheInfo.buildFilePathKey(type, userId, storyId);
        // Story text with a context resolves to a fixed path under the files dir instead of the
        // LRU cache. The path is returned whether or not the file exists. With an empty account id
        // it sits directly under the files dir.
        if (type == CacheFileType.STORY_TEXT && context != null) {
            try {
                String filePath;
                if (TextUtils.isEmpty(accountId)) {
                    filePath = context.getFilesDir().getCanonicalPath() + "/MetaData/Story/" + fileName;
                } else {
                    filePath = context.getFilesDir().getCanonicalPath() + File.separator + accountId
                            + "/MetaData/Story/" + fileName;
                }
                return filePath;
            } catch (IOException ioException) {
                return null;
            }
        }

        // Other types yield a path only when the cache already holds an entry for the key.
        if (storyFileCacheInfo.getDiskLruCache() == null) {
            return null;
        }

        DiskDirLruCache.Snapshot snapStream = storyFileCacheInfo.getDiskLruCache().get(fileName);
        if (snapStream == null) {
            return null;
        }
        return snapStream.getDir();
    }

    /**
     * write data into file
     *
     * @param dataBytes  story file data
     * @param storyId  story ID
     * @param context application context
     * @return write data result
     */
    public boolean writeMetaDataToDisk(String dataBytes, String storyId, Context context) {
        // The story id serves as both the user id and the story id of the key.
        String filePath = getCacheFilePath(CacheFileType.STORY_TEXT, storyId, storyId, context);
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }
        // The security label is applied only when the file already exists.
        if (file.isFile()) {
            FileUtils.setSecurityLabel(context, file, "S2", 0);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Null data still truncates or creates the file, leaving it empty.
            if (dataBytes != null) {
                byte[] bytes = dataBytes.getBytes(StandardCharsets.UTF_8);
                fos.write(bytes, 0, bytes.length);
            }
            fos.flush();
            return true;

        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            closeStreamSafe(fos);
        }
    }

    public boolean writeToDisk(String content, String cacheKey) {
        String cacheParamKey = buildStoryFilePathKey(CacheFileType.STORY_TEXT, cacheKey, cacheKey);
        OutputStream storyOutStream = null;
        boolean isCommitted = false;
        if (storyFileCacheInfo.getDiskLruCache() == null) {
            return false;
        }
        // A null editor means the entry cannot be written now.
        DiskDirLruCache.Editor storyEdit = storyFileCacheInfo.getDiskLruCache().edit(cacheParamKey);
        if (storyEdit == null) {
            return false;
        }

        try {
            storyOutStream = storyEdit.newOutputStream();
            if (content != null) {
                byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
                storyOutStream.write(bytes, 0, bytes.length);
            }
            // Commit runs only after the bytes are written. An IOException aborts the edit instead
            // of committing it.
            storyEdit.commit();
            isCommitted = true;
        } catch (IOException iOException) {
            try {
                storyEdit.abort();
            } catch (IOException abortException) {
                // ignore, the edit is discarded anyway
            }
        } finally {
            if (storyOutStream != null) {
                closeStreamSafe(storyOutStream);
            }
        }
        try {
            // The cache is flushed after every edit, whatever its outcome.
            storyFileCacheInfo.getDiskLruCache().flush();
        } catch (IOException e) {
            // ignore, flush failure does not change the result
        }
        return isCommitted;
    }

    /**
     * Close errors are swallowed so they never change the caller's result.
     */
    private void closeStreamSafe(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignore close failure
        }
    }
}
