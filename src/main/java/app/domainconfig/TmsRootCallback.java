/*
 * On code 0 with a String result, stores it under GRS_TERMS_ROOT through the getInstance
 * singleton, then posts the held manager to observers. Any other result is only logged.
 */
package app.domainconfig;

import app.log2.Logger;
import app.domain.grs.ResultCallback;

public class TmsRootCallback implements ResultCallback {
    public final DomainConfigManager config;

    public TmsRootCallback(DomainConfigManager config) {
        this.config = config;
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        Logger.info(true, DomainConfigManager.TAG, "loadTmsRootHostsFromGrs result errorCode is ", Integer.valueOf(code));
        if (code == 0 && (data instanceof String)) {
            DomainConfigManager.getInstance().putDomain("GRS_TERMS_ROOT", (String) data);
            config.observers.postValue(config);
        }
    }
}
