package app.home.core.common.ui.banner;

import androidx.viewpager.widget.ViewPager;

import com.huawei.smarthome.common.ui.view.BannerViewPager;

/**
 * Keeps the banner's current item and its indicator in step with the page the user swipes to.
 * The indicator wraps the pager position onto its dots itself.
 */
public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BannerViewPager pager;

    public BannerPageChangeListener(BannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        BannerViewPager.updateCurrentItem(pager, position);
        BannerViewPager.updateIndicatorIndex(pager, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
