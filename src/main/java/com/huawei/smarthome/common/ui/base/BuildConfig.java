package com.huawei.smarthome.common.ui.base;

/**
 * 自动生成的 BuildConfig
 */
public final class BuildConfig {
    /**
     * DEBUG
     */
    public static final boolean DEBUG = Boolean.parseBoolean("false");

    /**
     * APPLICATION_ID
     */
    public static final String APPLICATION_ID = "com.huawei.smarthome.common.ui.base";

    /**
     * BUILD_TYPE
     */
    public static final String BUILD_TYPE = "release";

    /**
     * FLAVOR
     */
    public static final String FLAVOR = "local";

    /**
     * VERSION_CODE
     */
    public static final int VERSION_CODE = 1;

    /**
     * VERSION_NAME
     */
    public static final String VERSION_NAME = "1.0";
}
