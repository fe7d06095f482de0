/*
 * Holds one application-wide Context in a static field so diagnostics code can reach it without
 * passing one around; setContext must run first, and before that getContext only logs and returns
 * null.
 */
package com.huawei.hms.framework.netdiag.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.Logger;

/**
 * ContextManager
 *
 */
public class ContextManager {
    public static final String TAG = "ContextManager";
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    public static void setContext(Context context) {
        CheckParamUtils.checkNotNull(context, "context == null");
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (mContext == null) {
            Logger.println(Log.WARN, TAG, "Context is null, please call setContext first!");
        }
        return mContext;
    }
}
