package app.settings.ui;

import app.connection.StringCallback;
import app.log2.Logger2;

import com.alibaba.fastjson.JSONException;

public class ImageCallback implements StringCallback {

    public final ImageSettingsFragment2 fragment;

    public ImageCallback(ImageSettingsFragment2 imageSettingsFragment2) {
        this.fragment = imageSettingsFragment2;
    }

    /**
     * JSON failures are only logged; no refresh is sent, so the view keeps its old values and
     * dataLoaded stays false.
     */
    @Override
    public void onResult(String str) {
        try {
            ImageSettingsFragment2.onImageDataReceived(this.fragment, str);
        } catch (JSONException e) {
            Logger2.error(false, ImageSettingsFragment2.TAG, "Transfer to json object failed");
        }
    }
}
