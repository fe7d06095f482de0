/*
 * Forwards each touch on the matrix image view to the feedback fragment, which refreshes its image
 * matrix.
 */
package app.about.settings;

import com.huawei.smarthome.local.feedback.ui.filechoose.widget.MatrixImageView;

/**
 * Image matrix listener
 */
public class ImageMatrixListener implements MatrixImageView.ImageTouchCallback {
    public final FeedbackFragment activity;

    public ImageMatrixListener(final FeedbackFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onImageTouched() {
        FeedbackFragment.refreshImageMatrix(activity);
    }
}
