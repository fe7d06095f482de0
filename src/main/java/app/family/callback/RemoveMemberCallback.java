/*
 * Handles the reply to removing family members in the shared-member chooser. On success the
 * selected keys are added to the handler's pending ids, message 1013 is sent and the removed
 * members are reported; on failure a delete-failed toast appears and the server message is only
 * logged.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import java.util.ArrayList;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.callback.ResultCallback;
import app.report.ReportHelper;

public class RemoveMemberCallback implements ResultCallback {

    private final ChoiceSharedMemberActivity activity;
    private final ArrayList members;

    public RemoveMemberCallback(ChoiceSharedMemberActivity activity, ArrayList members) {
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        Logger.log(false, ChoiceSharedMemberActivity.TAG,
                "=========Remove family members========errCode--msg======", resultCode, " ; ", message);
        if (resultCode == 0) {
            ChoiceSharedMemberActivity.ShareHandler.getPendingIds(ChoiceSharedMemberActivity.getHandler(activity))
                    .addAll(ChoiceSharedMemberActivity.getSelectedKeys(activity));
            // Member removal sends what 1013, while both device removal callbacks send 1014.
            Message msg = ChoiceSharedMemberActivity.getHandler(activity).obtainMessage(1013);
            ChoiceSharedMemberActivity.getHandler(activity).sendMessage(msg);
            // Only the member list is reported; no user id is passed, unlike the device removal
            // reports.
            ReportHelper.reportAdminDeleteMembers(members);
        } else {
            Logger.log(true, ChoiceSharedMemberActivity.TAG, "exit home fail");
            ToastUtil.showShortToast(AppEnvironment.appContext, R.string.smarthome_family_delete_fail);
        }
    }
}
