/*
 * Pager listener that, on each page selection, records the position in the shared static current
 * page, refreshes that page and checks the matching bottom-navigation item; scroll events are
 * ignored.
 */
package app.belnevex.ui;

import androidx.viewpager.widget.ViewPager;

import app.log2.Logger;

import com.huawei.belderel.activity.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.info(true, MainActivity.TAG, "initViewPager onPageSelected, position = ", position);
        MainActivity.sCurrentPage = position;
        MainActivity.refreshCurrentPage(activity);
        // No null check on the navigation here, so it must exist whenever the pager can report a
        // selection.
        MainActivity.getBottomNavigation(activity).setItemChecked(MainActivity.sCurrentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
