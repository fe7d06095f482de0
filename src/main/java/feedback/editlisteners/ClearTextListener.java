/*
 * Empties the content text field and records in the activity that the content was cleared.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for clear input text button
 *
 */
public class ClearTextListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public ClearTextListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.getContentEditText(activity).setText("");
        // The flag is set on every click, even when the field was already empty.
        FeedbackEditActivity.setContentCleared(activity, true);
    }
}
