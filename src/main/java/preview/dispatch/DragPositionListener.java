/*
 * Closes the preview activity when a drag dismisses the pager, and returns the current video
 * playback position to the caller.
 */
package preview.dispatch;

import android.app.Activity;
import android.content.Intent;

import com.huawei.preview.photo.PhotoPreviewDragActivity;
import com.huawei.preview.widget.DragViewPager;

public class DragPositionListener implements DragViewPager.DragListener {

    public final PhotoPreviewDragActivity activity;

    /**
     * 拖拽方向监听
     *
     * @param activity 拖拽界面
     */
    public DragPositionListener(PhotoPreviewDragActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragDismiss() {
        Intent intent = new Intent();
        // The position is read before finish, while the pager still holds the playing item.
        int position =
            PhotoPreviewDragActivity.getPager(activity).getVideoCurrentPos();
        intent.putExtra("video current position", position);
        // The result is set before finish so the caller receives RESULT_OK with the position under
        // the key "video current position".
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
