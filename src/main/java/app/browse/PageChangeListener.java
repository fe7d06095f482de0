/*
 * Listens to the host PagesFragment's pager: scroll progress is only logged, and each newly
 * selected page index is handed to the host's pagesCallback as a PageChangeHandler. Scroll-state
 * changes are ignored.
 */
package app.browse;

import androidx.viewpager.widget.ViewPager;

import app.blur.LogUtil;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
  public final PagesFragment host;

  public PageChangeListener(PagesFragment activity) {
    host = activity;
  }

  /**
   * This runs on every scroll frame, so the warning-level log fires many times during one swipe.
   */
  @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        LogUtil.logWarning(PagesFragment.TAG, "position = " + position
                + " positionOffset = " + positionOffset
                + " positionOffsetPixels = " + positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.logTrace(PagesFragment.TAG,
                "====>onPageSelected position" + position);
        // Forwards the new page to pagesCallback, which must be a PageChangeHandler or the cast
        // throws. A null callback is skipped.
        if (PagesFragment.getPagesCallback(host) != null) {
            ((PageChangeHandler) PagesFragment.getPagesCallback(host)).onPagesChange(position);
        }
  }
}
