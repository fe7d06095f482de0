package com.huawei.belnevex.videocallshare.util;

import java.util.Collection;

/**
 * Collection checks of the video-call modules.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
