/*
 * Binds one image item to a view click and forwards the item and the clicked view to
 * FeedbackEditActivity.handleImageItemClick.
 */
package feedback.editlisteners;

import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;
import com.huawei.smarthome.local.feedback.ui.filechoose.common.LocalImageHelper;

/**
 * Listener for image item click
 *
 */
public class ImageItemClickListener implements View.OnClickListener {
    public final FeedbackEditActivity activity;
    /**
     * The item is captured at construction, so one listener is needed per image item. The view
     * comes from each click.
     */
    public final LocalImageHelper.LocalImageItem imageItem;

    public ImageItemClickListener(FeedbackEditActivity activity, LocalImageHelper.LocalImageItem imageItem) {
        this.activity = activity;
        this.imageItem = imageItem;
    }

    @Override
    public void onClick(View view) {
        FeedbackEditActivity.handleImageItemClick(activity, view, imageItem);
    }
}
