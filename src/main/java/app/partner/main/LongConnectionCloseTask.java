package app.partner.main;

import app.home.controller.link.RemoteControlClient;

import com.huawei.belderel.activity.MainActivity;

/**
 * Closes the long connection and lets the next sign-in or TV list open it again.
 */
public class LongConnectionCloseTask implements Runnable {
    public final MainActivity activity;

    public LongConnectionCloseTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RemoteControlClient.INSTANCE.destroyHttpClient();
        activity.setLongConnectionInited(false);
    }
}
