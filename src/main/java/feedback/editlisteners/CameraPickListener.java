/*
 * Starts an image pick from the activity after setting the static LocalImageHelper.pickSource to
 * 1.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

/**
 * Listener for camera pick
 *
 */
public class CameraPickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public CameraPickListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is set before startImagePick so the pick sees the new value. GalleryPickListener
        // writes 2 into the same shared field.
        LocalImageHelper.pickSource = 1;
        FeedbackEditActivity.startImagePick(activity);
    }
}
