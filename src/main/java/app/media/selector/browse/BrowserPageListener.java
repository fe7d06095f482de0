/*
 * Forwards each ViewPager page change to MediaBrowserActivity.onItemSelected, passing the new page
 * index and true.
 */
package app.media.selector.browse;

import androidx.viewpager.widget.ViewPager;

import com.huawei.mediaselector.browse.MediaBrowserActivity;

public class BrowserPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final MediaBrowserActivity activity;

    public BrowserPageListener(final MediaBrowserActivity obj) {
        super();
        this.activity = obj;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.onItemSelected(position, true);
    }
}
