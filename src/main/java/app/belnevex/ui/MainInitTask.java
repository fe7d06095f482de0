/*
 * Runnable that initialises the remote-control HTTP client with the main activity as its context.
 */
package app.belnevex.ui;

import app.home.controller.link.RemoteControlClient;

import com.huawei.belderel.activity.MainActivity;

public class MainInitTask implements Runnable {
    public final MainActivity activity;

    public MainInitTask(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        RemoteControlClient.INSTANCE.initHttpClient(activity);
    }
}
