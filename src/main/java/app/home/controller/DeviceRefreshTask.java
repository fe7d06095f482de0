/*
 * When run, initializes the remote control client's HTTP client with the presenter's activity. The
 * presenter is held only so that the activity is looked up at run time.
 */
package app.home.controller;

import app.home.controller.link.RemoteControlClient;

public class DeviceRefreshTask implements Runnable {
    public final BelneVexPresenter presenter;

    public DeviceRefreshTask(BelneVexPresenter belneVexPresenter) {
        this.presenter = belneVexPresenter;
    }

    @Override
    public void run() {
        RemoteControlClient.INSTANCE.initHttpClient(BelneVexPresenter.getActivity(this.presenter));
    }
}
