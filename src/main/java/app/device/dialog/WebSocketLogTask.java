package app.device.dialog;

import app.blur.TvConnectionManager;
import app.log2.Logger;

/**
 * Logs the WebSocket init result after another device is chosen
 */
public class WebSocketLogTask implements Runnable {

    public WebSocketLogTask(PadTitleBar owner) {

    }

    @Override
    public void run() {
        // pushDeviceConfig is called here, so running this task performs the push as well as
        // logging its result.
        Logger.info(false, PadTitleBar.TAG, "choose another device, " + "init WebSocket Result is "
            + TvConnectionManager.INSTANCE.pushDeviceConfig());
    }
}
