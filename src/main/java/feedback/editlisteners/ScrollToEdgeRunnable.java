/*
 * Scrolls the activity's image scroll view fully to the end edge that matches the text direction
 * of the default locale.
 */
package feedback.editlisteners;

import android.text.TextUtils;
import android.view.View;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

import java.util.Locale;

/**
 * Scrolls the image list to its end edge, depending on the layout direction
 *
 */
public class ScrollToEdgeRunnable implements Runnable {
    public final FeedbackEditActivity activity;

    public ScrollToEdgeRunnable(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Direction comes from Locale.getDefault() at run time, not from the view. In a
        // right-to-left locale the end edge is the left side, so FOCUS_LEFT is used.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            FeedbackEditActivity.getImageScrollView(activity).fullScroll(View.FOCUS_LEFT);
        } else {
            FeedbackEditActivity.getImageScrollView(activity).fullScroll(View.FOCUS_RIGHT);
        }
    }
}
