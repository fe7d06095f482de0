/*
 * Opens a DiskDirLruCache on a given directory with a fixed size cap, and builds cache entry keys
 * from a file type, a hashed key and an extra key. The cache is opened only in the constructor. If
 * the directory is null or cannot be created, or opening throws, mDiskCache stays null and
 * getDiskLruCache returns null.
 */
package com.huawei.caas.messages.engine.story.cache.disk;

import app.log.Helpers;

import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskDirLruCache;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager;
import com.huawei.caas.messages.engine.common.cache.disk.base.StringEncrypt;

import java.io.File;
import java.io.IOException;

public class ImCacheManager implements DiskFileCacheManager {
    /**
     * 256 * 1024 * 1024 is 268435456 as an int, and multiplying by 1024L gives 274877906944 bytes
     * (256 GiB); the L makes that last step long arithmetic.
     */
    public static final long IM_MAX_SIZE = 256 * 1024 * 1024 * 1024L;

    public static final String TAG = "ImCacheManager";

    public DiskDirLruCache mDiskCache;

    public ImCacheManager(File directory, int appVersion) {
        if (directory == null) {
            return;
        }
        try {
            // open the cache only when the directory exists or could be created
            if (!directory.exists() && !directory.mkdirs()) {
                return;
            }
            mDiskCache = DiskDirLruCache.open(directory, appVersion,
                    16, IM_MAX_SIZE, false);
        } catch (IOException e) {
            //treat as cache failure
        }
    }

    @Override
    public String buildFilePathKey(CacheFileType fileType, String key, String extKey) {
        if (fileType == null) {
            return null;
        }
        String newKey = StringEncrypt.encodeKeySha256(key);
        // For a null extKey, Java string concatenation appends the text "null".
        String pathKey = fileType.getKey() + newKey + '_' + extKey;
        Helpers.echo("buildFilePathKey pathKey = ", pathKey);
        return pathKey;
    }

    @Override
    public DiskDirLruCache getDiskLruCache() {
        if (mDiskCache == null || mDiskCache.isClosed()) {
            return null;
        }
        return mDiskCache;
    }
}
