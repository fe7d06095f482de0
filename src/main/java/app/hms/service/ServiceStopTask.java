package app.hms.service;

import com.huawei.smarthome.homeservice.RemoteService;

/**
 * Stops RemoteService once its connection state has been reset.
 */
public class ServiceStopTask implements Runnable {
    public final RemoteService.RemoteBinder binder;

    public ServiceStopTask(RemoteService.RemoteBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        binder.getService().stopSelf();
    }
}
