/*
 * Treats a click on the retry view as an image touch by calling
 * FeedbackEditActivity.handleImageTouch, the same handler ReloadClickListener uses.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for retry click
 *
 */
public class RetryClickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public RetryClickListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.handleImageTouch(activity);
    }
}
