package app.settings.ui;

import android.os.Handler;
import android.os.Message;

import app.blur.SettingsHelper;
import app.log2.Logger2;
import app.common.util.ValueUtil;

public class ImageRefreshHandler extends Handler {

    public final ImageSettingsFragment2 fragment;

    public ImageRefreshHandler(ImageSettingsFragment2 imageSettingsFragment2) {
        this.fragment = imageSettingsFragment2;
    }

    @Override
    public void handleMessage(Message message) {
        // what == 1: new image data was stored, refresh the list
        if (message.what == 1) {
            // Re-reads preferences, then copies eye protection (default true), brightness (a
            // string, default "50", parsed to int) and the image mode derived from initialParam
            // (default 0) into the adapter before repainting and marking data loaded.
            ImageSettingsFragment2.setPreferences(this.fragment, this.fragment.activity.getSharedPreferences("settingsInfo", 0));
            ImageSettingsFragment2.getAdapter(this.fragment).isEyeProtected = ImageSettingsFragment2.getPreferences(this.fragment).getBoolean("initialProtectEye", true);
            ImageSettingsFragment2.getAdapter(this.fragment).brightness = ValueUtil.toIntObject(ImageSettingsFragment2.getPreferences(this.fragment).getString("initialBrightness", "50"));
            ImageSettingsFragment2.getAdapter(this.fragment).imageMode = SettingsHelper.getImageModeName(this.fragment.activity, ImageSettingsFragment2.getPreferences(this.fragment).getInt("initialParam", 0));
            ImageSettingsFragment2.getAdapter(this.fragment).notifyDataSetChanged();
            this.fragment.dataLoaded = true;
            Logger2.info(true, ImageSettingsFragment2.TAG, "Image view is refreshed");
        }
    }
}
