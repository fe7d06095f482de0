/*
 * Keeps the feedback fragment's photo counter in step with the pager: on each page selection it
 * shows the one-based position over the adapter's page count. Scroll callbacks are ignored.
 */
package app.about.settings;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change event handler
 */
public class FeedbackPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FeedbackFragment activity;

    public FeedbackPageChangeListener(final FeedbackFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        if (FeedbackFragment.getPagerAdapter(activity) != null) {
            // For example, position 0 of 3 pages shows "1/3".
            String showCount = (position + 1) + "/" + FeedbackFragment.getPagerAdapter(activity).getCount();
            FeedbackFragment.getPhotoCountText(activity).setText(showCount);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
