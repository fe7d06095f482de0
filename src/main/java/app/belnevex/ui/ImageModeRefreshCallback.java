/*
 * String callback that passes the device response and the key it was requested for to the
 * image-mode settings activity, then logs that key.
 */
package app.belnevex.ui;

import app.log2.Logger;
import app.connection.StringCallback;
import app.log.Helpers;

import com.huawei.belderel.activity.ImageModeSettingsActivity;

public class ImageModeRefreshCallback implements StringCallback {
    public final String key;
    public final ImageModeSettingsActivity activity;

    public ImageModeRefreshCallback(ImageModeSettingsActivity act, String keyStr) {
        this.activity = act;
        this.key = keyStr;
    }

    @Override
    public void onResult(String data) {
        ImageModeSettingsActivity.dispatchDeviceParameters(activity, data, key);
        // Logged after dispatch, so the line appears only if dispatch returns normally.
        Logger.info(false, ImageModeSettingsActivity.TAG, Helpers.newBuilderOf("refreshData handleCallback key ：").append(key).toString());
    }

}
