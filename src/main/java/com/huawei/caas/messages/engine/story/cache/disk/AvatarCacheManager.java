/*
 * Wraps a DiskDirLruCache that stores avatar files in a given directory and builds the keys that
 * files are stored under. The constructor creates the directory and opens the cache with a fixed
 * size limit. getDiskLruCache exposes the cache only while it is open.
 */
package com.huawei.caas.messages.engine.story.cache.disk;

import app.log.Helpers;

import com.huawei.caas.messages.engine.common.cache.disk.base.CacheFileType;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskDirLruCache;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager;
import com.huawei.caas.messages.engine.common.cache.disk.base.StringEncrypt;

import java.io.File;
import java.io.IOException;

public class AvatarCacheManager implements DiskFileCacheManager {
    /**
     * Equal to the 300L limit that is passed literally to open below; changing one does not change
     * the other.
     */
    public static final int DIRKEY_MAX_NUM = 300;
    public static final String TAG = "AvatarCacheManager";
    public DiskDirLruCache mDiskCache;

    public AvatarCacheManager(File file, int appVersion) {
        if (file != null) {
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
                // If the file is null or opening throws IOException, mDiskCache stays null and
                // getDiskLruCache returns null.
                this.mDiskCache = DiskDirLruCache.open(file, appVersion, 16, 300L, true);
            } catch (IOException unused) {
            }
        }
    }

    @Override // com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager
    public String buildFilePathKey(CacheFileType cacheFileType, String key, String suffix) {
        if (cacheFileType == null) {
            return null;
        }
        String encodeKeySha256 = StringEncrypt.encodeKeySha256(key);
        // Key = type prefix + SHA-256 encoding of key + '_' + suffix; for example a prefix "av_",
        // a hash h and the suffix "jpg" give "av_h_jpg".
        String pathKey = cacheFileType.getKey() + encodeKeySha256 + '_' + suffix;
        Helpers.concat("buildFilePathKey pathKey = ", pathKey);
        return pathKey;
    }

    @Override // com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager
    public DiskDirLruCache getDiskLruCache() {
        DiskDirLruCache diskDirLruCache = this.mDiskCache;
        // Returns null when the cache is missing or closed, so callers never receive a closed
        // cache from here.
        if (diskDirLruCache == null || diskDirLruCache.isClosed()) {
            return null;
        }
        return this.mDiskCache;
    }
}
