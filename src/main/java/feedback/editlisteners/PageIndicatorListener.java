/*
 * Keeps a label in step with the preview pager, showing the selected page as a one-based index
 * over the adapter's page count.
 */
package feedback.editlisteners;

import androidx.viewpager.widget.ViewPager;

import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

/**
 * Listener for page indicator update
 *
 */
public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final FeedbackEditActivity activity;

    public PageIndicatorListener(FeedbackEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * When the adapter is null, nothing runs: neither onPreviewPageChanged nor the label update.
     */
    @Override
    public void onPageSelected(int position) {
        if (FeedbackEditActivity.getPreviewAdapter(activity) != null) {
            FeedbackEditActivity.onPreviewPageChanged(activity);
            // position is zero-based, so selecting position 2 of 5 pages gives "3/5".
            String pageText = (position + 1) + "/" + FeedbackEditActivity.getPreviewAdapter(activity).getCount();
            FeedbackEditActivity.getPageIndicatorText(activity).setText(pageText);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
