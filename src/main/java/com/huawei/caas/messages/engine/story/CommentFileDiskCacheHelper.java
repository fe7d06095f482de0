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
 * Encapsulate the types of files cached on the disk, including interfaces for adding, deleting, and
 * querying files.
 */
public class CommentFileDiskCacheHelper {
    public static final String TAG = CommentFileDiskCacheHelper.class.getSimpleName();

    /**
     * diskCacheHelper instance
     */
    public static volatile CommentFileDiskCacheHelper diskCacheHelper = null;

    public String accountId;

    public DiskFileCacheManager commentFileCacheInfo;

    /**
     * The account id is read once here. Later changes to the stored account id do not reach this
     * singleton or its cache manager.
     */
    public CommentFileDiskCacheHelper() {
        Context context = HiStoryHandler.getInstance().getContext();
        accountId = SharedPreferencesUtils.getAccountId();
        commentFileCacheInfo = DiskCacheManagerFactory.createCacheManager(context, accountId,
            CacheManagerType.COMMENT);
    }

    /**
     * get instance
     *
     * @return CommentFileDiskCacheHelper
     */
    public static synchronized CommentFileDiskCacheHelper getInstance() {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        if (diskCacheHelper == null) {
            diskCacheHelper = new CommentFileDiskCacheHelper();
        }
        return diskCacheHelper;
    }

    /**
     * Build a unique key for find cache file according to FileType, groupId, and orginalFileName
     *
     * @param fileType type of the cached file
     * @param groupId at group global ID
     * @param originalFileName original file name
     * @return key of the cached file
     */
    public String buildCommentFilePathKey(CacheFileType fileType, String groupId, String originalFileName) {
        return commentFileCacheInfo.buildFilePathKey(fileType, groupId, originalFileName);
    }

    /**
     * Delete the comment folder of the account and the contents of the comment disk cache
     *
     * @param context context
     * @param accountId current user accountId
     */
    public void clearCommentData(Context context, String accountId) {
        // Uses the accountId argument, not the field. The folder is deleted only when the context
        // is non-null and the account id is non-empty. The cache contents are cleared in every
        // case.
        String commentPath = null;

        if (context != null && !TextUtils.isEmpty(accountId)) {
            try {
                // With account "a1" this gives "<filesDir>/a1/MetaData/Comments/".
                commentPath = context.getFilesDir().getCanonicalPath() + File.separator + accountId +
                        "/MetaData/Comments/";
            } catch (IOException e) {
                // path stays null, nothing is deleted
            }
            if (!TextUtils.isEmpty(commentPath)) {
                File commentFile = new File(commentPath);
                if (commentFile.exists()) {
                    FileUtils.deleteRecursive(context, commentFile);
                }
            }
        }

        try {
            if (commentFileCacheInfo != null && commentFileCacheInfo.getDiskLruCache() != null) {
                commentFileCacheInfo.getDiskLruCache().deleteContents();
            }
        } catch (IOException e) {
            // ignore, the cache stays as it is
        }
    }

    /**
     * Get the storage path (cache path) of the comment file
     *
     * @param fileType type of the cached file
     * @param groupId grouId
     * @param key key of the file
     * @param context context
     * @return path of the cached file
     */
    public String getCacheFilePath(CacheFileType fileType, String groupId, String key, Context context) {
        String fileKey = commentFileCacheInfo.buildFilePathKey(fileType, groupId, key);
        // COMMENT_TEXT with a context resolves to a path under the files directory, not to the LRU
        // cache. The path is returned whether or not the file exists, and is null on IOException.
        // With a null context, COMMENT_TEXT falls through to the cache lookup.
        if (fileType == CacheFileType.COMMENT_TEXT && context != null) {
            String commentPath = null;
            try {
                // With no account id, the account segment is left out:
                // "<filesDir>/MetaData/Comments/<key>" instead of
                // "<filesDir>/a1/MetaData/Comments/<key>".
                if (TextUtils.isEmpty(accountId)) {
                    commentPath = context.getFilesDir().getCanonicalPath()
                        + "/MetaData/Comments/" + fileKey;
                } else {
                    commentPath = context.getFilesDir().getCanonicalPath()
                        + File.separator + accountId + "/MetaData/Comments/" + fileKey;
                }
            } catch (IOException e) {
                // null is returned
            }
            return commentPath;
        }
        // Other types give "" when there is no cache or no entry, never null.
        if (commentFileCacheInfo.getDiskLruCache() == null) {
            return "";
        }
        // Search for existing keys
        DiskDirLruCache.Snapshot snapShot = commentFileCacheInfo.getDiskLruCache().get(fileKey);
        if (snapShot == null) {
            return "";
        }
        return snapShot.getDir();
    }

    /**
     * Close errors are swallowed, so the callers report success based only on the write and flush.
     */
    private void closeStreamSafe(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // ignore close failure
        }
    }

    /**
     * write comment data to the account's MetaData/Comments folder
     *
     * @param metaData comment data
     * @param groupId group Id
     * @param key fileKey fucntion value
     * @param context context
     * @return is write success
     */
    public boolean writeMetaDataToDisk(String metaData, String groupId, String key, Context context) {
        boolean isSuccess = false;
        FileOutputStream outputStream = null;
        // TextUtils.isEmpty also covers the null path returned on IOException.
        if (TextUtils.isEmpty(getCacheFilePath(CacheFileType.COMMENT_TEXT, groupId, key, context))) {
            return false;
        }
        File file = new File(getCacheFilePath(CacheFileType.COMMENT_TEXT, groupId, key, context));
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return false;
            }
        }
        // Only a file that already exists gets the label here. A file first created by the stream
        // below is not labelled in this method.
        if (file.isFile()) {
            FileUtils.setSecurityLabel(context, file, "S2", 0);
        }
        try {
            // Opening the stream replaces any earlier content of the file.
            outputStream = new FileOutputStream(file);
            // Null metaData leaves an empty file and still returns true.
            if (metaData != null) {
                byte[] bytes = metaData.getBytes(StandardCharsets.UTF_8);
                outputStream.write(bytes, 0, bytes.length);
            }
            outputStream.flush();
            isSuccess = true;
        } catch (FileNotFoundException e) {
            isSuccess = false;
        } catch (IOException e) {
            isSuccess = false;
        } finally {
            if (outputStream != null) {
                closeStreamSafe(outputStream);
            }
        }
        return isSuccess;
    }

    /**
     * Write the comment text to the disk cache.
     *
     * @param committText text which should be cached
     * @param groupId group Id
     * @param originalFileName original file name
     * @return if write to disk success
     */
    public boolean writeToDisk(String committText, String groupId, String originalFileName) {
        // Writes into the LRU cache entry, not into the MetaData folder that writeMetaDataToDisk
        // uses. If no editor is returned, the result is false.
        boolean isSuccess = false;
        String fileKey = buildCommentFilePathKey(CacheFileType.COMMENT_TEXT, groupId, originalFileName);
        if (commentFileCacheInfo.getDiskLruCache() == null) {
            return isSuccess;
        }
        DiskDirLruCache.Editor editor = commentFileCacheInfo.getDiskLruCache().edit(fileKey);
        if (editor == null) {
            return isSuccess;
        }
        OutputStream outputStream = null;
        try {
            outputStream = editor.newOutputStream();
            // Null text commits an empty entry.
            if (committText != null) {
                byte[] commentTextBytes = committText.getBytes(StandardCharsets.UTF_8);
                outputStream.write(commentTextBytes, 0, commentTextBytes.length);
            }
            editor.commit();
            isSuccess = true;
        } catch (IOException e) {
            try {
                // The edit is aborted when writing or committing throws, and a failed abort is
                // ignored.
                editor.abort();
            } catch (IOException e1) {
                // ignore abort failure
            }
        } finally {
            if (outputStream != null) {
                closeStreamSafe(outputStream);
            }
        }
        try {
            // Runs after both success and failure. A flush error does not change the result.
            commentFileCacheInfo.getDiskLruCache().flush();
        } catch (IOException e) {
            // ignore flush failure
        }
        return isSuccess;
    }
}
