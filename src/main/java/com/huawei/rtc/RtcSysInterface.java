/*
 * Supplies what UspSys requests through UspSysInterface: the app's native-library directory, a
 * null ignore string and a no-op third-party loader. sendMessage posts (what, obj) pairs to a
 * static Handler on the main looper, which hands each one back to UspSys.driveMsg, so that
 * processing always runs on the main thread.
 */
package com.huawei.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysInterface;

public class RtcSysInterface implements UspSysInterface {

    public static final String LOG_TAG = "RtcSysInterface";
    /**
     * Static, so all instances share one queue; only a null Message is dropped, while a null obj
     * is still passed on.
     */
    public static final Handler jniMsgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            UspSys.driveMsg(msg.what, msg.obj);
        }
    };
    public Context context = null;

    public RtcSysInterface(Context context) {
        this.context = context;
    }

    @Override
    public String getLibIgnore() {
        /* prepare the ignore string */
        String ignoreString = null;
        return ignoreString;
    }

    @Override
    public String getLibPath() {
        if (context == null) {
            return null;
        }
        // Depends on the Context passed to the constructor; without one no path is returned.
        return context.getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public void loadThirdLibrary() {
    }

    @Override
    public int sendMessage(int what, Object obj) {
        Message msg = jniMsgHandler.obtainMessage(what, obj);
        // Handler.sendMessage returns false when the main looper is quitting; that maps to 1 and
        // success to 0.
        if (!jniMsgHandler.sendMessage(msg)) {
            return 1;
        } else {
            return 0;
        }
    }
}
