/*
 * Wraps a DiskDirLruCache for comment files with a size limit chosen by the caller, and builds the
 * hashed keys that files are stored under. The constructor creates the directory and opens the
 * cache, and getDiskLruCache exposes it only while it is open.
 */
package com.huawei.caas.messages.engine.story.cache.disk;

import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskDirLruCache;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager;
import com.huawei.caas.messages.engine.common.cache.disk.base.StringEncrypt;

import java.io.File;
import java.io.IOException;

public class CommentCacheManager implements DiskFileCacheManager {
    public static final String TAG = "CommentCacheManager";
    public DiskDirLruCache mDiskCache;

    /**
     * There is no null check on file, and only IOException is caught, so file must not be null.
     */
    public CommentCacheManager(File file, int appVersion, long maxSize) {
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            // A maxSize of zero or less falls back to 10485760 (10 × 1024 × 1024); for example 0
            // becomes 10485760 while 5000 stays 5000.
            this.mDiskCache = DiskDirLruCache.open(file, appVersion, 16, maxSize <= 0 ? 10485760L : maxSize, false);
        } catch (IOException unused) {
        }
    }

    @Override // com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager
    public String buildFilePathKey(CacheFileType cacheFileType, String key, String suffix) {
        if (cacheFileType == null) {
            return null;
        }
        // Returns null for a null type, while GroupCacheManager returns an empty string in that
        // case; the key layout is prefix + hash + '_' + suffix.
        return cacheFileType.getKey() + StringEncrypt.encodeKeySha256(key) + '_' + suffix;
    }

    @Override // com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager
    public DiskDirLruCache getDiskLruCache() {
        DiskDirLruCache diskDirLruCache = this.mDiskCache;
        if (diskDirLruCache == null || diskDirLruCache.isClosed()) {
            return null;
        }
        return this.mDiskCache;
    }
}
