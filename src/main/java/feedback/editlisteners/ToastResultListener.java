/*
 * Stores the time picked in the dialog hosted by a DateTouchListener into the activity through
 * setSelectedTime.
 */
package feedback.editlisteners;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

import app.device.timepicker.listener.TimeTextListener;

/**
 * Passes the time selected in DateTouchListener to the activity
 *
 */
public class ToastResultListener implements TimeTextListener {
    public final FeedbackEditActivity.DateTouchListener dialogHost;

    public ToastResultListener(FeedbackEditActivity.DateTouchListener dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onTimeSelected(String timeStr) {
        // Only the time is stored. Unlike LogResultListener, nothing is logged or joined to the
        // date.
        FeedbackEditActivity.setSelectedTime(dialogHost.activity, timeStr);
    }
}
