/*
 * Adapts MatrixImageView's ImageTouchCallback to the activity by forwarding each touch to
 * FeedbackEditActivity.handleImageTouch.
 */
package feedback.editlisteners;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;
import com.huawei.smarthome.local.feedback.ui.filechoose.widget.MatrixImageView;

/**
 * Forwards image touches to the activity
 *
 */
public class ImageRemovedListener implements MatrixImageView.ImageTouchCallback {
    public final FeedbackEditActivity activity;

    public ImageRemovedListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageTouched() {
        // ReloadClickListener and RetryClickListener call this same method, so all three paths
        // share one handler.
        FeedbackEditActivity.handleImageTouch(activity);
    }
}
