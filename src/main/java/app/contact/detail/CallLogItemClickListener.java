/*
 * Forwards call-log row events to a ContactDetailsActivity. A tap opens that log through
 * onCallLogItemClick unless AppUtil.isFastClick drops it, and a long press opens the item popup
 * with the delete-call-log action. The ViewNameEnum argument is not used by either method.
 */
package app.contact.detail;

import android.view.View;

import app.log.Helpers;

import com.huawei.belderel.homepage.videocallpage.ContactDetailsActivity;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.util.AppUtil;

public class CallLogItemClickListener implements RecycleViewItemClickListener {
    public final ContactDetailsActivity activity;

    public CallLogItemClickListener(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, ViewNameEnum viewName, int position) {
        if (AppUtil.isFastClick(view)) {
            return;
        }
        activity.onCallLogItemClick(position);
    }

    @Override
    public void onLongPress(View view, ViewNameEnum viewName, int position) {
        // The position is logged under the activity's tag before the popup is shown.
        Helpers.logLogUtilD("item contact details callLog long press :", position, ContactDetailsActivity.TAG);
        activity.showItemPopup(view, position, ContactDetailsActivity.ItemAction.DELETE_CALL_LOG);
    }
}
