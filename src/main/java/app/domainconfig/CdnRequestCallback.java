/*
 * Handles the reply to the CDN domain download that fetchCdnDomains starts. On failure it clears
 * the manager's cdnLoaded flag, so a later onRefresh fetches again, and posts null to the
 * observers. On success it parses the string body as JSON, stores each non-empty string entry as a
 * domain, sets cdnLoaded and posts the manager. A body that is not a string, or does not parse, is
 * logged and dropped, and cdnLoaded keeps its previous value.
 */
package app.domainconfig;

import app.log2.Logger;
import app.config.AbstractUrlProvider;
import app.json.JsonHelper;
import app.log.Helpers;
import app.network.callback.RequestCallback;

import com.alibaba.fastjson.JSONObject;

public class CdnRequestCallback implements RequestCallback {
    public final DomainConfigManager config;

    public CdnRequestCallback(DomainConfigManager config) {
        this.config = config;
    }

    @Override
    public void onRequestFailure(int status, Object response) {
        Logger.error(false, DomainConfigManager.TAG, Helpers.concatStringInt("cdn request fail, status ", status));
        DomainConfigManager.setCdnLoaded(config, false);
        config.observers.postValue((AbstractUrlProvider) null);
    }

    @Override
    public void onRequestSuccess(int status, Object response) {

        if (!(response instanceof String)) {
            Logger.error(false, DomainConfigManager.TAG, "response invalid");
            return;
        }
        JSONObject parseJsonObject = JsonHelper.parseJsonObject((String) response);
        if (parseJsonObject == null) {
            Logger.error(false, DomainConfigManager.TAG, "response invalid");
            return;
        }


        Logger.info(true, DomainConfigManager.TAG, "load cdn domain successfully");


        // A null parse result returns early above, so cdnLoaded is only set true for a parsed
        // response.
        DomainConfigManager.forwardCdnDomains(config, parseJsonObject);
        DomainConfigManager.setCdnLoaded(config, true);
        config.observers.postValue(config);
    }
}
