/*
 * Gson writes and reads the two screen-share request kinds as the strings "0" and "1" rather than
 * by constant name, and value holds the same number.
 */
package com.huawei.caas.mpc.message.model;

import com.google.gson.annotations.SerializedName;

public enum ApplyType {

    @SerializedName("0")
    REQUIRE_SCREEN_SHARE(0), // 要屏幕共享

    @SerializedName("1")
    EXIT_SCREEN_SHARE(1); // 退出屏幕共享

    public final int value;

    ApplyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
