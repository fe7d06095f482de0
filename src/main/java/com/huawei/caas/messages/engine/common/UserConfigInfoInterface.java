package com.huawei.caas.messages.engine.common;

/**
 * The app's signed-in identity for the messaging engine; each getter returns the given default
 * when the app has no value.
 */
public interface UserConfigInfoInterface {
    String getAccountId(String defaultValue);

    String getDeviceId(String defaultValue);

    int getDeviceType(int defaultValue);

    String getComId(String defaultValue);

    String getPhoneNumber(String defaultValue);
}
