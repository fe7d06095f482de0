/*
 * Holds one image item and a view until the dialog button is pressed, then hands both, with the
 * activity, to FeedbackEditActivity.deleteImage.
 */
package feedback.editlisteners;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

/**
 * Listener for image delete dialog positive click
 *
 */
public class ImageDeleteDialogListener implements DialogInterface.OnClickListener {
    public final FeedbackEditActivity activity;
    public final LocalImageHelper.LocalImageItem imageItem;
    /**
     * This view is handed on unchanged. The dialog and which arguments of onClick are ignored.
     */
    public final View anchorView;

    public ImageDeleteDialogListener(FeedbackEditActivity activity,
            LocalImageHelper.LocalImageItem imageItem, View anchorView) {
        this.activity = activity;
        this.imageItem = imageItem;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item and view are fixed when the listener is built, so each image to delete needs
        // its own listener instance.
        FeedbackEditActivity.deleteImage(activity, imageItem, anchorView);
    }
}
