package com.huawei.caas.messages.engine.common.cache.disk.base;

/**
 * The disk caches DiskCacheManagerFactory creates, each in its own directory. The factory
 * dispatches on the declaration order; ordinals 2 to 5 are kinds it creates no cache for.
 */
public enum CacheManagerType {
    IMAGE("image"),
    VIDEO("video"),
    RESERVED_2("reserved2"),
    RESERVED_3("reserved3"),
    RESERVED_4("reserved4"),
    RESERVED_5("reserved5"),
    STORY("story"),
    COMMENT("comment"),
    GROUP("group"),
    IM("im"),
    AVATAR("avatar");

    private final String cacheName;

    CacheManagerType(String cacheName) {
        this.cacheName = cacheName;
    }

    public String getCacheName() {
        return cacheName;
    }
}
