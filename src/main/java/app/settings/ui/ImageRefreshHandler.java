/*
 * On what == 1 from ImageSettingsFragment, reloads the "settingsInfo" preferences into the
 * fragment, copies eye protection, brightness and image mode into the adapter, redraws the list
 * and marks dataLoaded true; other what values are ignored.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Message;

import app.blur.SettingsHelper;
import app.log2.Logger;
import app.common.util.ValueUtil;

public class ImageRefreshHandler extends Handler {

    public final ImageSettingsFragment fragment;

    public ImageRefreshHandler(ImageSettingsFragment imageSettingsFragment) {
        this.fragment = imageSettingsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // what == 1: new image data was stored, refresh the list
        if (message.what == 1) {
            ImageSettingsFragment.setPreferences(this.fragment, this.fragment.activity.getSharedPreferences("settingsInfo", 0));
            // Eye protection defaults to true when nothing is stored.
            ImageSettingsFragment.getAdapter(this.fragment).isEyeProtected = ImageSettingsFragment.getPreferences(this.fragment).getBoolean("initialProtectEye", true);
            // Brightness is stored as a string, defaulting to "50", and ValueUtil.toIntObject
            // turns it into the adapter's value.
            ImageSettingsFragment.getAdapter(this.fragment).brightness = ValueUtil.toIntObject(ImageSettingsFragment.getPreferences(this.fragment).getString("initialBrightness", "50"));
            // The stored initialParam int, defaulting to 0, is turned into a display name by
            // SettingsHelper.getImageModeName.
            ImageSettingsFragment.getAdapter(this.fragment).imageMode = SettingsHelper.getImageModeName(this.fragment.activity, ImageSettingsFragment.getPreferences(this.fragment).getInt("initialParam", 0));
            ImageSettingsFragment.getAdapter(this.fragment).notifyDataSetChanged();
            this.fragment.dataLoaded = true;
            Logger.info(true, ImageSettingsFragment.TAG, "Image view is refreshed");
        }
    }
}
