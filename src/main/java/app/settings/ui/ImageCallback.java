/*
 * Passes each string result to ImageSettingsFragment.onImageDataReceived and logs a fastjson
 * JSONException raised while handling it, so the exception does not propagate out of onResult.
 */
package app.settings.ui;

import app.connection.StringCallback;
import app.log2.Logger;

import com.alibaba.fastjson.JSONException;

public class ImageCallback implements StringCallback {

    public final ImageSettingsFragment fragment;

    public ImageCallback(ImageSettingsFragment imageSettingsFragment) {
        this.fragment = imageSettingsFragment;
    }

    @Override
    public void onResult(String result) {
        try {
            ImageSettingsFragment.onImageDataReceived(this.fragment, result);
        } catch (JSONException e) {
            Logger.error(false, ImageSettingsFragment.TAG, "Transfer to json object failed");
        }
    }
}
