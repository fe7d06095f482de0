/*
 * Checks on a background thread whether the configured device-access cloud host answers on the
 * CoAP port, and reports the outcome through ResultCallback.
 */
package app.hms.signin;

import app.log2.Logger;
import app.domainconfig.DomainConfigManager;
import app.http.HttpService;
import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.lib.constants.IotHostManager;

/**
 * 检验是否能ping通服务地址
 */
public class HostPingTask implements Runnable {
    public final ResultCallback callback;

    public HostPingTask(HmsSignInManager process, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean isAvailable = HttpService.isReachable(
                DomainConfigManager.getInstance().getHostByKey("deviceAccessCommercialCloudUrl"),
                IotHostManager.getInstance().getCoapHostPort());
        Logger.info(true, HmsSignInManager.TAG, "ping hms host and port, isIotServerAvailable ", isAvailable);
        // Result code 0 means reachable and -1 means unreachable, both reported under the tag
        // "pingHmsHostAndPort".
        if (isAvailable) {
            callback.onResult(0, "pingHmsHostAndPort", null);
        } else {
            callback.onResult(-1, "pingHmsHostAndPort", null);
        }
    }
}
