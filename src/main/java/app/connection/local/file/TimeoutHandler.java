/*
 * Enforces a FileWebSocket's expiry time. Each what=1 message either closes the socket with code
 * 4107 once expireTime has passed, or re-arms itself for the time still left.
 */
package app.connection.local.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.connection.utils.ConnectionLog;

public class TimeoutHandler extends Handler {
    public final FileWebSocket ws;

    public TimeoutHandler(FileWebSocket local, Looper looper) {
        super(looper);
        ws = local;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // release all handle message
            ws.timeoutHandler.removeMessages(1);
            // onCommand and send move expireTime without rescheduling, so a check can fire early;
            // it then finds time left and waits again. With 25 s left, the next check runs 25 s
            // later.
            long remaining = ws.expireTime - System.currentTimeMillis();
            if (remaining <= 0) {
                ConnectionLog.log(Log.INFO, "[FileTransfer] timeout will close file connection");
                ws.close(4107, "timeout release");
                return;
            }
            ws.timeoutHandler.sendEmptyMessageDelayed(1, remaining);
        }
    }
}
