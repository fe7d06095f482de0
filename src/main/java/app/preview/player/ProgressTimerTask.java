/*
 * Runs on the Timer thread every 500 ms and only sends a tick, so the views update on the
 * handler's looper.
 */
package app.preview.player;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    public final MediaController controller;

    public ProgressTimerTask(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        MediaController.getHandler(controller).sendEmptyMessage(MediaController.MSG_PROGRESS_TICK);
    }
}
