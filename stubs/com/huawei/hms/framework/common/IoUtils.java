// Stand-in for the HMS network framework's stream helpers (com.huawei.hms.framework.common.IoUtils, a
// vendor SDK with no served package): closes a stream, logging instead of throwing.
package com.huawei.hms.framework.common;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static void closeSecure(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.println(Log.WARN, "IoUtils", "closeSecure IOException");
        }
    }
}
