/*
 * Runs task timeouts for FileTransferManager on the shared executor's looper. scheduleTimeout
 * posts a what=1 message whose obj is the task id, and this handler passes that id to
 * onTaskTimeout.
 */
package app.connection.local.file;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.connection.utils.ConnectionLog;

public class FileTransferHandler extends Handler {
    public final FileTransferManager manager;

    public FileTransferHandler(FileTransferManager m, Looper looper) {
        super(looper);
        manager = m;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 is handled; pending copies for the same task are dropped first, even when
        // obj turns out not to be a String.
        if (msg.what == 1) {
            // remove other pending timeout messages of this task
            manager.timeoutHandler.removeMessages(1, msg.obj);
            Object obj = msg.obj;
            if (!(obj instanceof String)) {
                ConnectionLog.log(Log.WARN, "[FileTransfer] can't get task id, do nothing.");
                return;
            }
            String taskId = (String) obj;
            manager.onTaskTimeout(taskId);
        } else {
            ConnectionLog.log(Log.WARN, "[FileTransfer] unknown msg.");
        }
    }
}
