/*
 * Runnable that scrolls the feedback fragment's horizontal picture list fully right, so its last
 * picture comes into view.
 */
package app.about.settings;

import android.view.View;

/**
 * Scrolls the picture list to its right end
 */
public class ScrollToBottomTask implements Runnable {
    public final FeedbackFragment activity;

    public ScrollToBottomTask(final FeedbackFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FeedbackFragment.getPictureScrollView(activity).fullScroll(View.FOCUS_RIGHT);
    }
}
