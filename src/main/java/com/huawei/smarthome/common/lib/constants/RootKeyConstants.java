/*
 * Exposes one static lookup that returns the first root key string, read from the app's string
 * resources on each call.
 */
package com.huawei.smarthome.common.lib.constants;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;

/**
 * 安全key常量类
 *
 */
public class RootKeyConstants {
    /**
     * 获取第一套安全key
     *
     * @return 安全key
     */
    public static String getFirstRootKey() {
        return AppEnvironment.getString(R.string.first_root_key);
    }
}
