/*
 * Loops while a remote key is held, posting message 2001 to the activity's handler about every 100
 * ms. It stops when isTimerRunning is cleared elsewhere, or returns if the handler is null.
 */
package controller.listeners;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.BaseControllerActivity;

/**
 * 长按设备遥控图标多次发送按键
 */
public class LongPressRunnable implements Runnable {
    public final BaseControllerActivity activity;

    public LongPressRunnable(BaseControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isTimerRunning = true;
        while (activity.isTimerRunning) {
            if (activity.handler == null) {
                Logger.info(true, BaseControllerActivity.TAG, " mHandler is null.");
                return;
            }
            // Removing before sending keeps at most one 2001 pending, so a busy handler sees one
            // message per tick rather than a backlog.
            activity.handler.removeMessages(2001);
            activity.handler.sendEmptyMessage(2001);
            try {
                Thread.sleep(100); // sleep 100ms
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on until isTimerRunning or the
                // handler check ends it.
                Logger.error(true, BaseControllerActivity.TAG, "mLongClickRunnable sleep fail");
            }
        }
    }
}
