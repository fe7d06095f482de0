package com.huawei.belnevex.videocall;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.huawei.belnevex.videocall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "";
}
