/*
 * Wraps another StringCallback so each result string is first logged at debug level under
 * TvSettingsHelper's tag and then passed on unchanged to it.
 */
package device.command;

import app.connection.StringCallback;
import app.log2.Logger;

public class PictureValueCallback implements StringCallback {
    public final StringCallback delegate;

    public PictureValueCallback(TvSettingsHelper tvSettingsHelper, StringCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        Logger.logDebug(true, TvSettingsHelper.TAG, "get Settings : ", result);
        delegate.onResult(result);
    }
}
