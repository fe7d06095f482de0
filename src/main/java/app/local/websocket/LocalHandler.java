/*
 * Runs a repeating connection check on the main looper. A message with what 1 starts the manager's
 * check and queues the next one ten seconds later; any other code is only logged.
 */
package app.local.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.connection.utils.ConnectionLog;

public class LocalHandler extends Handler {

    public final LocalConnectionManager manager;

    public LocalHandler(LocalConnectionManager manager, Looper mainLooper) {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == 1) {
            boolean debugEnabled = ConnectionLog.DEBUG;
            LocalConnectionManager.triggerConnectionCheck(this.manager);
            // 周期性重新调度连接检查
            LocalConnectionManager.getTimeoutHandler(this.manager).removeMessages(1);
            // With the removal just above, this leaves one pending check on the timeout handler,
            // so the cycle keeps going without stacking duplicate checks.
            LocalConnectionManager.getTimeoutHandler(this.manager).sendEmptyMessageDelayed(1, 10000L);
            return;
        }
        ConnectionLog.log(5, "[LocalConnection] handler | unknown message.");
    }
}
