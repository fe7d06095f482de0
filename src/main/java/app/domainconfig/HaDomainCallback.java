package app.domainconfig;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.domain.grs.ResultCallback;
import bi.analytics.HiAnalyticsReporter;
import bi.analytics.LogUrlStore;

public class HaDomainCallback implements ResultCallback {
    public final DomainConfigManager config;

    public HaDomainCallback(DomainConfigManager config) {
        this.config = config;
    }

    @Override
    public void onResult(int code, String msg, Object data) {
        Logger.info(true, DomainConfigManager.TAG, "loadHaDomainFromGrs result errorCode is ", Integer.valueOf(code));
        if (code != 0 || !(data instanceof String)) {
            return;
        }

        Logger.info(true, DomainConfigManager.TAG, "loadHaDomainFromGrs success");


        DomainConfigManager config = this.config;
        String domainUrl = (String) data;
        config.putDomain("hiAnalytic", domainUrl);


        // Observers are notified before the URL is saved for analytics and before the collect URL
        // is set.
        config.observers.postValue(config);


        LogUrlStore.getInstance().saveLogUrl(AppEnvironment.appContext, domainUrl);
        // The port is appended to the returned string as plain text, with no URL parsing.
        HiAnalyticsReporter.setCollectUrl(domainUrl + ":6447");
    }
}
