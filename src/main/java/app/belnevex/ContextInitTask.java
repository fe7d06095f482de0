/*
 * Runnable that initialises the remote-control HTTP client with the shared application context;
 * the constructor argument is ignored.
 */
package app.belnevex;

import app.home.controller.link.RemoteControlClient;

import com.huawei.belderel.BelneVexApp;

public class ContextInitTask implements Runnable {

    public ContextInitTask(BelneVexApp app) {
    }

    @Override
    public void run() {
        RemoteControlClient.INSTANCE.initHttpClient(com.huawei.hdpartner.common.lib.base.App.sContext);
    }
}
