/*
 * Page listener for the welcome pager that logs scroll events. When a page becomes selected, it
 * passes the new position to WelcomeActivity.callUpdateDots for the held activity.
 */
package app.welcome;

import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;

import com.huawei.belderel.userguide.WelcomeActivity;

public class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final WelcomeActivity activity;

    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.info(false, WelcomeActivity.TAG,
                new Object[]{"onPageScrollStateChanged WelcomeActivity state = ", state});
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager calls this repeatedly while a page is dragged or settling, so this logs once
        // per scroll step.
        Logger.info(false, WelcomeActivity.TAG, new Object[]{"onPageScrolled WelcomeActivity"});
    }

    @Override
    public void onPageSelected(int position) {
        Logger.info(false, WelcomeActivity.TAG, new Object[]{"onPageSelected WelcomeActivity position = ", Integer.valueOf(position)});
        WelcomeActivity.callUpdateDots(activity, position);
    }
}
