/*
 * Toggles the logcat checkbox and the logcat flag in the activity's feedback data, first asking
 * for storage write permission when enabling.
 */
package feedback.editlisteners;

import android.Manifest;
import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

import app.log2.Logger;
import app.feedback.files.LogUploadUtils;

/**
 * Listener for logcat checkbox and text click to toggle checkbox
 *
 */
public class LogcatToggleListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public LogcatToggleListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.getLogcatCheckBox(activity).setChecked(!FeedbackEditActivity.getLogcatCheckBox(activity).isChecked());
        // The new value is the inverse of the stored flag, not a read of the checkbox flipped
        // above.
        boolean isLogcat = !FeedbackEditActivity.getFeedbackData(activity).isLogcat();
        // 4098: permission request code
        if (isLogcat
                && !LogUploadUtils.hasStoragePermission(activity)
                && LogUploadUtils.requestPermissionIfNeeded(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        4098)) {
            Logger.logMessage(true, FeedbackEditActivity.logTag, "no permission");
            return;
        }
        // Turning the flag off never needs permission.
        FeedbackEditActivity.getFeedbackData(activity).setLogcat(isLogcat);
    }
}
