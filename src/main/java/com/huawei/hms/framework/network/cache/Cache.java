package com.huawei.hms.framework.network.cache;

import java.io.File;

/**
 * Where and how much a client may cache responses.
 */
public class Cache {
    public final File directory;

    public final long maxSize;

    public Cache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
