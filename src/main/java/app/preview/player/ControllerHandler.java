/*
 * Dispatches controller messages on the looper it is given. MediaController passes the main
 * looper, so ticks sent from its Timer thread reach the views there. Code 0 refreshes progress,
 * code 1 zeroes it, and other codes are ignored.
 */
package app.preview.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ControllerHandler extends Handler {
    public final MediaController controller;

    public ControllerHandler(MediaController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MediaController.MSG_PROGRESS_TICK:
                MediaController.onProgressTick(controller);
                break;
            case MediaController.MSG_PROGRESS_RESET:
                MediaController.resetProgress(controller);
                break;
        }
    }

}
