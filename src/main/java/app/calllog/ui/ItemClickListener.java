/*
 * Routes clicks and long presses on the call log list to CallLogFragment's static dispatchers.
 * Clicks that AppUtil.isFastClick flags are dropped, while long presses are forwarded without that
 * check. The ViewNameEnum is passed on for clicks but not for long presses.
 */
package app.calllog.ui;

import android.view.View;

import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.AppUtil;

public class ItemClickListener implements RecycleViewItemClickListener {
    public final CallLogFragment owner;

    public ItemClickListener(CallLogFragment callLogFragment) {
        this.owner = callLogFragment;
    }

    @Override
    public void onLongPress(View view, ViewNameEnum viewNameEnum, int position) {
        CallLogFragment.dispatchCallLogItemLongPress(this.owner, view, position);
    }

    @Override
    public void onClick(View view, ViewNameEnum viewNameEnum, int position) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        CallLogFragment.dispatchCallLogItemClick(this.owner, view, viewNameEnum, position);
    }
}
