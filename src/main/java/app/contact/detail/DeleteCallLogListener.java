/*
 * Handles the two buttons of the delete-call-log confirmation dialog held by the activity. Both
 * buttons dismiss activity.deleteDialog. Confirming also shows a loading view and deletes the
 * given ids, either locally or through ContactCallManager, depending on region.
 */
package app.contact.detail;

import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.ContactDetailsActivity;
import com.huawei.belnevex.videocall.common.VideoCallCommonDialog;
import com.huawei.belnevex.videocallshare.database.DbCallLog;

import java.util.List;

public class DeleteCallLogListener implements VideoCallCommonDialog.OneTouchClickListener {
    public final ContactDetailsActivity activity;
    /**
     * Raw List of call log ids handed unchanged to whichever delete path runs.
     */
    public final List callLogIds;

    public DeleteCallLogListener(ContactDetailsActivity activity, List callLogIds) {
        this.activity = activity;
        this.callLogIds = callLogIds;
    }

    @Override
    public void onCancelClicked() {
        activity.deleteDialog.dismiss();
    }

    @Override
    public void onPositiveClicked() {
        activity.deleteDialog.dismiss();
        activity.showLoading(activity.getString(R.string.myshare_load_dialog_delete));
        // In the European region the ids are removed from the local database, and message 1798 is
        // sent to the activity's callLogManager handler; the ContactCallManager path is skipped.
        if (CountryUtils.isEuropeanRegion()) {
            DbCallLog.removeByIds(callLogIds);
            activity.callLogManager.sendEmptyMessage(1798);
            return;
        }
        // A false return means the delete did not start, so the loading view is closed at once; on
        // true it is left showing here.
        if (!ContactCallManager.getInstance().deleteCallLogs(activity.callLogManager, callLogIds)) {
            activity.stopLoading();
        }
    }
}
