package app.partner.main;

import app.home.controller.link.RemoteControlClient;

import com.huawei.belderel.activity.MainActivity;

/**
 * Opens the long connection to the TV cloud channel with the current user token.
 */
public class LongConnectionInitTask implements Runnable {
    public final MainActivity activity;

    public LongConnectionInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RemoteControlClient.INSTANCE.initHttpClient(activity);
    }
}
