/*
 * On code 0 with a String result, stores it under GRS_TERMS_OFFICALSITE through the getInstance
 * singleton rather than the held manager, then posts the held manager. Any other result is only
 * logged.
 */
package app.domainconfig;

import app.log2.Logger;
import app.domain.grs.ResultCallback;

public class TmsOfficialSiteCallback implements ResultCallback {
    public final DomainConfigManager config;

    public TmsOfficialSiteCallback(DomainConfigManager config) {
        this.config = config;
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        Logger.info(true, DomainConfigManager.TAG, "loadTmsOfficalSiteHostsFromGrs result responseCode is ", Integer.valueOf(code));
        if (code == 0 && (data instanceof String)) {

            DomainConfigManager.getInstance().putDomain("GRS_TERMS_OFFICALSITE", (String) data);
            config.observers.postValue(config);
        }
    }
}
