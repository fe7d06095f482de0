/*
 * Holds the disk cache for story files. The constructor creates the directory if it is missing,
 * defaults the size and opens a DiskDirLruCache; the other two methods hand out keys and the
 * cache. The cache is opened only here, so once an open has failed or the cache has been closed,
 * getDiskLruCache keeps returning null.
 */
package com.huawei.caas.messages.engine.story.cache.disk;

import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskDirLruCache;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager;
import com.huawei.caas.messages.engine.common.cache.disk.base.StringEncrypt;

import java.io.File;
import java.io.IOException;

public class StoryCacheManager implements DiskFileCacheManager {
    public static final String TAG = "StoryCacheManager";

    public DiskDirLruCache mDiskCache;

    public StoryCacheManager(File directory, int appVersion, long maxSize) {
        if (directory == null) {
            return;
        }
        try {
            if (!directory.exists()) {
                // The open below is attempted even when mkdirs returns false; any IOException it
                // throws is caught below and leaves the field null.
                directory.mkdirs();
            }
            if (maxSize <= 0) {
                maxSize = 10 * 1024 * 1024;
            }
            mDiskCache = DiskDirLruCache.open(directory, appVersion,
                    16, maxSize, false);
        } catch (IOException e) {
        }
    }

    @Override
    public String buildFilePathKey(CacheFileType fileType, String key, String extKey) {
        if (fileType == null) {
            return null;
        }
        String newKey = StringEncrypt.encodeKeySha256(key);
        String pathKey = fileType.getKey() + newKey + '_' + extKey;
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
