// Stand-in for the HMS network framework's context holder (com.huawei.hms.framework.network.util.ContextUtil,
// a vendor SDK with no served package): the application context the kit was given.
package com.huawei.hms.framework.network.util;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static synchronized void setContext(Context context) {
        ContextUtil.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }
}
