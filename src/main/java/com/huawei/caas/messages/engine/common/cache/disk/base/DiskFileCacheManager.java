package com.huawei.caas.messages.engine.common.cache.disk.base;

/**
 * A disk cache of one kind of file (story, comment, image, ...): its cache and how its keys are
 * built.
 */
public interface DiskFileCacheManager {
    String buildFilePathKey(CacheFileType cacheFileType, String key, String suffix);

    DiskDirLruCache getDiskLruCache();
}
