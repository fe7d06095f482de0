/*
 * Copies the layout manager's current position into the banner's stored currentPosition whenever
 * the scroll state changes. After a manual swipe, this keeps the equality check that the
 * auto-scroll callback makes before each step passing.
 */
package app.home.view;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.launcher.view.BannerLayout;

public class BannerScrollListener extends RecyclerView.OnScrollListener {

    public final BannerLayout banner;

    public BannerScrollListener(BannerLayout banner) {
        this.banner = banner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int pos = banner.layoutManager.getCurrentPosition();
        if (banner.currentPosition != pos) {
            banner.currentPosition = pos;
        }
    }
}
