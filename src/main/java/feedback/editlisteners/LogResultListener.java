/*
 * Receives a picked time string, logs it beside the activity's selected date, and stores the
 * joined text back in the activity.
 */
package feedback.editlisteners;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

import app.log2.Logger;
import app.device.timepicker.listener.TimeTextListener;

/**
 * Logs the selected date and time and passes them to the activity
 *
 */
public class LogResultListener implements TimeTextListener {
    public final FeedbackEditActivity activity;

    public LogResultListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String timeStr) {
        Logger.log(true, FeedbackEditActivity.logTag, FeedbackEditActivity.getSelectedDate(activity), " ", timeStr);
        // The date is read fresh here. For a date D and a time T, the stored value is D, a single
        // space, then T.
        FeedbackEditActivity.setSelectedDateTime(activity, FeedbackEditActivity.getSelectedDate(activity) + " " + timeStr);
    }
}
