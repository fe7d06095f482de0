/*
 * String keys used by DbConfig: ID and DEV_ID are registered as special keys, and UDID is passed
 * to decrypt.
 */
package com.huawei.belnevex.videocallshare.database;

public class Constant {
    public static final String ID = "id";

    public static final String DEV_ID = "DevID";

    public static final String UDID = "UDID";
}
