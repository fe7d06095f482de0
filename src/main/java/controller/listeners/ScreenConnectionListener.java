/*
 * Connection task for the screen controller. When executed, it posts message 1004 to the
 * activity's handler, so the follow-up runs on that handler's looper whichever thread ran the
 * task; a null handler is logged and skipped.
 */
package controller.listeners;

import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.ScreenControllerActivity;

import device.connect.callback.Task;

/**
 * 屏幕连接监听
 */
public class ScreenConnectionListener implements Task {
    public final ScreenControllerActivity activity;

    public ScreenConnectionListener(ScreenControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (activity.handler == null) {
            Logger.info(true, ScreenControllerActivity.TAG, " mHandler is null.");
            return;
        }
        activity.handler.obtainMessage(1004).sendToTarget();
    }
}
