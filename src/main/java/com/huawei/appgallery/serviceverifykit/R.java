package com.huawei.appgallery.serviceverifykit;

public final class R {

    public static final class string {
    /**
     * Holds the same value as the identically named field in markethomecountrysdk.
     */
    public static final int ag_sdk_cbg_root = 2131954907;
    }
}
