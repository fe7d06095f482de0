/*
 * String callback that passes a device response, together with the key it was requested for, to
 * the kids-mode settings activity for dispatch.
 */
package app.belnevex.ui;

import app.connection.StringCallback;

import com.huawei.belderel.activity.KidsModeSettingsActivity;

public class KidsModeKeyCallback implements StringCallback {
    public final String key;
    public final KidsModeSettingsActivity activity;

    public KidsModeKeyCallback(KidsModeSettingsActivity act, String keyStr) {
        this.activity = act;
        this.key = keyStr;
    }

    @Override
    public void onResult(String data) {
        KidsModeSettingsActivity.dispatchDeviceParameters(activity, data, key);
    }

}
