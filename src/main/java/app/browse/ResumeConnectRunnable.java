/*
 * Posted task that acts only while the owning SinkFragment still has a castController and is
 * added. It then refreshes the main view status and reports a state change with false.
 */
package app.browse;

import app.blur.LogUtil;

/**
 * 恢复连接投递任务
 */
public class ResumeConnectRunnable implements Runnable {
    public final SinkFragment owner;

    public ResumeConnectRunnable(SinkFragment sinkFragment) {
        this.owner = sinkFragment;
    }

    @Override
    public void run() {
        LogUtil.logMessage(true, "CastPlusHandler", "resume connect");
        if (owner.castController != null && owner.isAdded()) {
            owner.castController.refreshMainViewStatus(true);
            owner.onStateChanged(false);
        }
    }
}
