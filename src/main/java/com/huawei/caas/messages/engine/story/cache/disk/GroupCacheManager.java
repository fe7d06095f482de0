/*
 * Wraps a DiskDirLruCache for group files with a size limit chosen by the caller, and builds the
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

public class GroupCacheManager implements DiskFileCacheManager {
    public static final String TAG = "GroupCacheManager";
    public DiskDirLruCache mDiskCache;

    public GroupCacheManager(File file, int appVersion, long maxSize) {
        // A null file leaves mDiskCache null, and an IOException while opening does the same, so
        // getDiskLruCache then returns null.
        if (file != null) {
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
                // A maxSize of zero or less becomes 10485760 (10 × 1024 × 1024); for example -1
                // becomes 10485760.
                this.mDiskCache = DiskDirLruCache.open(file, appVersion, 16, maxSize <= 0 ? 10485760L : maxSize, false);
            } catch (IOException unused) {
            }
        }
    }

    @Override // com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager
    public String buildFilePathKey(CacheFileType cacheFileType, String key, String suffix) {
        // Returns an empty string, not null, when the type or the key is null, so callers must
        // check for empty rather than null.
        if (cacheFileType == null || key == null) {
            return "";
        }
        return cacheFileType.getKey() + StringEncrypt.encodeKeySha256(key) + '_' + suffix;
    }

    @Override // com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager
    public DiskDirLruCache getDiskLruCache() {
        DiskDirLruCache diskDirLruCache = this.mDiskCache;
        // A closed cache is reported as null, the same as one that never opened.
        if (diskDirLruCache == null || diskDirLruCache.isClosed()) {
            return null;
        }
        return this.mDiskCache;
    }
}
