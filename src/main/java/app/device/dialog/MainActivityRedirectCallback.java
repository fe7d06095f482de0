package app.device.dialog;

import android.content.Context;

import app.blur.SdkUtils;
import app.blur.LogUtil;
import app.device.ToggleState;
import app.voice.play.ResponseCallback;

/**
 * Shows the sync dialog when HD is not on its main activity, otherwise wakes HD up.
 */
public final class MainActivityRedirectCallback implements ResponseCallback {
    public final Context context;

    public MainActivityRedirectCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onData(String activityName) {
        final String expectActivity = "com.huawei.belnevex.launcher.activity.MainActivity";
        // A null or empty name also differs from MainActivity and takes the sync dialog path, but
        // only if the toggle is enabled.
        if (!expectActivity.equals(activityName)) {
            // show sync dialog for the activity of Hd
            try {
                if (ToggleState.INSTANCE.enabled) {
                    DialogManager.showSyncDialog(context, activityName);
                }
            } catch (IllegalArgumentException e) {
                LogUtil.logTrace(HdControlCommands.LOG_TAG, "The activity is already been destroyed");
            }
        } else {
            // Hd is on main activity: wake it up and start the background task
            HdControlCommands.sendWakeUp(true);
            SdkUtils.startBackgroundTask(context);
        }
        // Reset after every response, so the sync dialog shows at most once per enabling.
        ToggleState.INSTANCE.enabled = false;
    }

    /**
     * Left empty, because this callback reacts only to the activity name.
     */
    @Override
    public void onSuccess(int runningTime) {
    }
}
