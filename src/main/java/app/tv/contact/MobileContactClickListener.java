/*
 * Forwards list item taps to the mobile contact activity and closes the keyboard first. Taps are
 * dropped while filtering is still running or when they come too fast.
 */
package app.tv.contact;

import android.view.View;

import com.huawei.belderel.homepage.videocallpage.homefragment.MobileContactActivity;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.AppUtil;

/**
 * 列表的点击监听
 */
public class MobileContactClickListener implements RecycleViewItemClickListener {
    public final MobileContactActivity host;

    public MobileContactClickListener(MobileContactActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view, ViewNameEnum viewNameEnum, int position) {
        // Taps made before the host reports filtering finished are dropped, not queued.
        if (!MobileContactActivity.isFilterFinished(host)) {
            return;
        }
        if (AppUtil.isFastClick(view)) {
            return;
        }
        MobileContactActivity.hideKeyboard(host);
        MobileContactActivity.onContactItemClick(host, viewNameEnum, position);
    }

    /**
     * Long presses do nothing on this list.
     */
    @Override
    public void onLongPress(View view, ViewNameEnum viewNameEnum, int position) {
    }
}
