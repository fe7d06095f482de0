/*
 * Wraps another StringCallback, logging each result string at debug level under TvSettingsHelper's
 * tag before handing it unchanged to the wrapped callback.
 */
package device.command;

import app.connection.StringCallback;
import app.log2.Logger;

public class TvSettingsCallback implements StringCallback {
    public final StringCallback delegate;

    public TvSettingsCallback(TvSettingsHelper tvSettingsHelper, StringCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        Logger.logDebug(true, TvSettingsHelper.TAG, "get Settings : ", result);
        delegate.onResult(result);
    }
}
