/*
 * Forwards taps on contact rows to the owning fragment. A repeat tap that AppUtil.isFastClick
 * flags is dropped. Otherwise the fragment's keyboard is hidden first, then the fragment handles
 * the action for the tapped view kind and adapter position. Long presses do nothing.
 */
package app.tv.contact;

import android.view.View;

import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.AppUtil;

/**
 * RecycleViewItemClickListener 's implements
 */
public class ContactItemClickListener implements RecycleViewItemClickListener {

    public final TvDeviceContactFragment fragment;

    public ContactItemClickListener(TvDeviceContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, ViewNameEnum viewNameType, int position) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        TvDeviceContactFragment.hideKeyboardOf(fragment);
        TvDeviceContactFragment.handleContactAction(fragment, viewNameType, position);
    }

    @Override
    public void onLongPress(View view, ViewNameEnum viewNameType, int position) {
        // ignore
    }
}
