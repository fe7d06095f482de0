package app.hms.service;

import app.http.HttpService;
import app.log2.Logger;

import com.huawei.smarthome.homeservice.RemoteBroadcastUtils;

/**
 * Run on every connectivity broadcast: the cloud HTTP client is rebuilt, so no pooled connection
 * of the previous network is reused.
 */
public class NetworkSwitchTask implements Runnable {
    public final RemoteBroadcastUtils.NetChangeReceiver receiver;

    public NetworkSwitchTask(RemoteBroadcastUtils.NetChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Logger.info(true, RemoteBroadcastUtils.TAG, "network switched, rebuild the cloud client");
        HttpService.rebuildClient();
    }
}
