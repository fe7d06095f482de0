/*
 * Forwards a click on a banner page to the adapter's item listener, with the position and data
 * fixed at construction. The listener is read at click time, so one set later is still used, and a
 * null one makes the click a no-op.
 */
package ui.banner.listener;

import android.view.View;

import com.huawei.smarthome.common.ui.view.BannerViewPager;

public class BannerClickListener implements View.OnClickListener {

    public final Object data;

    public final int position;

    public final BannerViewPager.BannerPagerAdapter holder;

    public BannerClickListener(BannerViewPager.BannerPagerAdapter holder, int position, Object data) {
        this.holder = holder;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        BannerViewPager.ItemClickListener itemClickListener = holder.itemClickListener;
        if (itemClickListener == null) {
            return;
        }
        itemClickListener.onItemClick(view, position, data);
    }
}
