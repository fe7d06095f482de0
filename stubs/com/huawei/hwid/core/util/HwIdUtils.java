// Stand-in for the HUAWEI ID SDK's utilities (com.huawei.hwid.core.util.HwIdUtils, a vendor SDK with no
// served package): the account server's address comes from the system property hwid.server (default
// https://127.0.0.1), the country from the device region.
package com.huawei.hwid.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hwid.util.LocaleUtils;

public class HwIdUtils {
    public static String getServerUrl(Context context) {
        return System.getProperty("hwid.server", "https://127.0.0.1");
    }

    public static String getCountryCode(Context context, String defaultCode) {
        String region = LocaleUtils.getRegion();
        return TextUtils.isEmpty(region) ? defaultCode : region;
    }
}
