/*
 * Routes clicks on contact search rows to CallLogFragment.dispatchContactSearchItemClick, dropping
 * those that AppUtil.isFastClick flags. Long presses on these rows are accepted and ignored, so
 * nothing is dispatched for them.
 */
package app.calllog.ui;

import android.view.View;

import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.AppUtil;

public class ListClickListener implements RecycleViewItemClickListener {
    public final CallLogFragment owner;

    public ListClickListener(CallLogFragment callLogFragment) {
        this.owner = callLogFragment;
    }

    @Override
    public void onLongPress(View view, ViewNameEnum viewNameEnum, int position) {
    }

    @Override
    public void onClick(View view, ViewNameEnum viewNameEnum, int position) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        CallLogFragment.dispatchContactSearchItemClick(this.owner, view, viewNameEnum, position);
    }
}
