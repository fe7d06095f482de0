/*
 * Handles the smarthome host lookup. On code 0 it stores the entries if the data is a Map, posts
 * the manager and then starts the CDN download. A nonzero code returns before any of these, so no
 * CDN fetch starts from here.
 */
package app.domainconfig;

import app.log2.Logger;
import app.domain.grs.ResultCallback;

import java.util.Map;

public class GrsSmarthomeCallback implements ResultCallback {
    public final DomainConfigManager config;

    public GrsSmarthomeCallback(DomainConfigManager config) {
        this.config = config;
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        Logger.info(true, DomainConfigManager.TAG, "loadSmarthomeHostsFromGrs result errorCode is ", Integer.valueOf(code));
        if (code != 0) {
            return;
        }

        if (data instanceof Map) {

            DomainConfigManager.forwardIotHosts(config, (Map<String, String>) data);
        }
        config.observers.postValue(config);
        DomainConfigManager.triggerCdnFetch(config);
    }
}
