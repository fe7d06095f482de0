/*
 * String callback for setting the watch time: it logs the raw response and passes it to the
 * activity's operate-result handler, the same handler the kids-mode change callback uses.
 */
package app.belnevex.ui;

import app.log2.Logger;
import app.connection.StringCallback;
import app.log.Helpers;

import com.huawei.belderel.activity.KidsModeSettingsActivity;

public class KidsModeWatchTimeCallback implements StringCallback {
    public final KidsModeSettingsActivity activity;

    public KidsModeWatchTimeCallback(KidsModeSettingsActivity act) {
        this.activity = act;
    }

    @Override
    public void onResult(String data) {
        Logger.info(false, KidsModeSettingsActivity.TAG, Helpers.concatString("set watch time callbackResult = ", data));
        KidsModeSettingsActivity.dispatchOperateResult(activity, data);
    }

}
