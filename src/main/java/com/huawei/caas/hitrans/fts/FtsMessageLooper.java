/*
 * Runs a command loop: sendCommand and postDelay add Messages to a blocking deque from any thread,
 * and run takes them in order on its own thread and passes each to handleMessage. quit stops the
 * loop by clearing mRunning and pushing a wake-up message to the head. After that, new commands
 * are dropped, and onFinish clears what is left.
 */
package com.huawei.caas.hitrans.fts;

import android.os.Message;

import com.huawei.caas.messages.aidl.common.task.CaasHandler;
import com.huawei.usp.UspLog;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public abstract class FtsMessageLooper implements Runnable {
    public static final int INVALID_DATA = -1;

    // NOLINTNEXTLINE(readability-identifier-naming)
    public static final String TAG = "MessageLooper";

    public BlockingDeque<Message> mCommands = new LinkedBlockingDeque<>();

    public volatile boolean mRunning = true;

    public abstract void handleMessage(Message msg);

    public void onFinish() {
        mCommands.clear();
    }

    public void cancel(Runnable runnable) {
        CaasHandler.getP2pHandler().removeCallbacks(runnable);
    }

    public Runnable postDelay(int cmd, long time) {
        // Delayed commands go through the shared P2P handler, and cancel needs the returned
        // Runnable to remove one.
        Runnable runnable = () -> sendCommand(cmd);
        CaasHandler.getP2pHandler().postDelayed(runnable, time);
        return runnable;
    }

    public void sendCommand(int cmd) {
        sendCommand(cmd, null, 0);
    }

    public void sendCommand(int cmd, Object data) {
        sendCommand(cmd, data, 0);
    }

    public void sendCommand(int cmd, Object data, int arg) {
        if (!mRunning) {
            return;
        }
        Message message = Message.obtain(null, cmd, arg, 0, data);
        mCommands.addLast(message);
    }

    /**
     * <p> quit running
     */
    public void quit() {
        mRunning = false;
        // This message only unblocks takeFirst; run checks mRunning after taking it and exits
        // without handling it.
        mCommands.push(Message.obtain(null, INVALID_DATA));
    }

    @Override
    public void run() {
        Message message = null;
        while (mRunning) {
            try {
                message = mCommands.takeFirst();
            } catch (InterruptedException e) {
                UspLog.w(TAG, "takeFirst interrupted");
                // An interrupt does not end the loop; it keeps taking messages while mRunning is
                // true.
                message = null;
            }

            if (!mRunning) {
                break;
            }
            if (message != null) {
                handleMessage(message);
            }
        }

        onFinish();
    }
}
