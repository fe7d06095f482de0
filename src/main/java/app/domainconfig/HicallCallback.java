/*
 * Stores the result under GRS_HICALL_ROOT and posts the manager only when the code is 0, the data
 * is a String and isValidUrl accepts it. A nonzero code logs a failure. A zero code with unusable
 * data still logs success but stores nothing.
 */
package app.domainconfig;

import app.log2.Logger;
import app.domain.grs.ResultCallback;

public class HicallCallback implements ResultCallback {
    public final DomainConfigManager config;

    public HicallCallback(DomainConfigManager config) {
        this.config = config;
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        Logger.info(true, DomainConfigManager.TAG, "loadHicallFromGrs result errorCode is ", Integer.valueOf(code));
        if (code != 0) {
            Logger.error(true, DomainConfigManager.TAG, "loadHicallFromGrs failed");
            return;
        }


        Logger.info(true, DomainConfigManager.TAG, "loadHicallFromGrs success");


        if ((data instanceof String) && DomainConfigManager.isValidUrl((String) data)) {
            config.putDomain("GRS_HICALL_ROOT", (String) data);
            config.observers.postValue(config);
        }
    }
}
