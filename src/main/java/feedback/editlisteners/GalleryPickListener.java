/*
 * Starts an image pick from the activity after setting the static LocalImageHelper.pickSource to
 * 2.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

/**
 * Listener for gallery pick
 *
 */
public class GalleryPickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;

    public GalleryPickListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This must run before startImagePick. CameraPickListener writes 1 into the same static
        // field, so the last click decides the value.
        LocalImageHelper.pickSource = 2;
        FeedbackEditActivity.startImagePick(activity);
    }
}
