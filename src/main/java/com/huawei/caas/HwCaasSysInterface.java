/*
 * Bridges native command requests onto Android handler threads. sendMessage wraps a command code
 * and payload in a Message and posts it either to a handler on the main looper or to a handler on
 * a dedicated background thread. Both handlers are the same inner class, and each passes the
 * message back to UspSys.driveMsg on its own thread. The class also reports the app's native
 * library directory when a context was supplied.
 */
package com.huawei.caas;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysInterface;

public class HwCaasSysInterface implements UspSysInterface {
    public static final String LOG_TAG = "HwCaasSysInterface";

    public Handler mainHandler;

    public Handler backgroundHandler;

    public Context context = null;

    /**
     * The thread a command runs on is decided only by which handler it is posted to, since both
     * instances share this handler logic.
     */
    private class DriveMsgHandler extends Handler {
        public DriveMsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // The what code is passed through unchanged as the command, and obj as its payload,
            // exactly as sendMessage received them.
            int enumCmd = msg.what;
            UspSys.driveMsg(enumCmd, msg.obj);
        }
    }

    public HwCaasSysInterface(Context context) {
        this.context = context;

        mainHandler = new DriveMsgHandler(Looper.getMainLooper());

        // Each instance starts its own thread at priority -20, the most favoured Linux nice value;
        // start must come before getLooper, which waits until the thread has prepared its looper.
        HandlerThread backgroundThread = new HandlerThread("HwCaasSysInterface", -20);
        backgroundThread.start();
        backgroundHandler = new DriveMsgHandler(backgroundThread.getLooper());
    }

    @Override
    public int sendMessage(int what, Object obj) {
        Handler handler;
        // Message 100 is handled on the background thread, all others on the main thread.
        if (what == 100) {
            handler = backgroundHandler;
        } else {
            handler = mainHandler;
        }
        // Returns 0 when Handler.sendMessage queued the message and 1 when it refused it, for
        // example because the target looper has already quit.
        return handler.sendMessage(handler.obtainMessage(what, obj)) ? 0 : 1;
    }

    @Override
    public void loadThirdLibrary() {
    }

    @Override
    public String getLibPath() {
        // Without a context there is no application info to read, so the caller gets null instead
        // of a path.
        if (this.context == null) {
            return null;
        }

        String libPath = this.context.getApplicationInfo().nativeLibraryDir;
        printLibPath(libPath);
        return libPath;
    }

    @Override
    public String getLibIgnore() {
        return null;
    }

    /**
     * Raises every character by one code point, so "a" becomes "b"; rawPath must be non-null
     * because toCharArray is called on it directly.
     */
    private void printLibPath(String rawPath) {
        // Shift every character so the path does not appear in plain text.
        char[] replaceChars = rawPath.toCharArray();
        for (int i = 0; i < replaceChars.length; i++) {
            replaceChars[i] = (char)(replaceChars[i] + 1);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("get path, version:")
            .append(Build.VERSION.SDK_INT)
            .append(" path:")
            .append(replaceChars);

        String logTag = sb.toString();
    }
}
