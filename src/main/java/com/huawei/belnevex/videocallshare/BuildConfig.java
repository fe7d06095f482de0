package com.huawei.belnevex.videocallshare;

/**
 * BuildConfig
 */
public final class BuildConfig {

    /**
     * APPLICATION_ID
     */
    public static final String APPLICATION_ID = "com.huawei.belnevex.videocallshare";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * DEBUG
     */
    public static final boolean DEBUG = false;

    /**
     * version name
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * 版本代码
     */
    public static final int VERSION_CODE = 1;

    /**
     * FLAVOR
     */
    public static final String FLAVOR = "local";
}
