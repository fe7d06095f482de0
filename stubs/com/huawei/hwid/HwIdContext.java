// Stand-in for the HUAWEI ID SDK's context holder (com.huawei.hwid.HwIdContext, a vendor SDK with no
// served package): keeps the application context the SDK's helpers read.
package com.huawei.hwid;

import android.content.Context;

public class HwIdContext {
    private static final HwIdContext INSTANCE = new HwIdContext();

    private Context context;

    public static HwIdContext getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public synchronized Context getContext() {
        return context;
    }
}
