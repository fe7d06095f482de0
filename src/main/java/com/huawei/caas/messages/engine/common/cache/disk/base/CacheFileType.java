package com.huawei.caas.messages.engine.common.cache.disk.base;

/**
 * Kind of a cached file. Its two-character key starts every cache key built for it, and the cache
 * finds the kind again from those two characters to put its prefix before the file name.
 */
public enum CacheFileType {
    STORY_TEXT("st", "story_"),
    COMMENT_TEXT("ct", "comment_"),
    OTHER("", "");

    private final String key;

    private final String prefix;

    CacheFileType(String key, String prefix) {
        this.key = key;
        this.prefix = prefix;
    }

    public String getKey() {
        return key;
    }

    public String getPrefix() {
        return prefix;
    }

    /** The kind whose key is given; OTHER (no prefix) for a key of no known kind. */
    public static CacheFileType getCacheFileType(String key) {
        for (CacheFileType type : values()) {
            if (!type.key.isEmpty() && type.key.equals(key)) {
                return type;
            }
        }
        return OTHER;
    }
}
