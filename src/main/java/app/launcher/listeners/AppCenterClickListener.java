/*
 * Forwards a click in the app center to the activity's device check and install flow, and drops
 * the click when TimeUtils.isClickAllowed() refuses it.
 */
package app.launcher.listeners;

import android.view.View;

import app.blur.TimeUtils;

import com.huawei.belnevex.launcher.activity.AppCenterActivity;

/**
 * Handles clicks in the application center, ignoring too fast repeated clicks.
 */
public class AppCenterClickListener implements View.OnClickListener {

    public final AppCenterActivity activity;

    public AppCenterClickListener(AppCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TimeUtils.isClickAllowed()) {
            return;
        }
        // This line runs only after the gate allows the click, so a refused click never starts the
        // check.
        activity.checkDeviceAndOpenInstall();
    }
}
