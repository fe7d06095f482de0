/*
 * Handles the reply to an admin removing member devices in the shared-member chooser. On success
 * the selected keys are added to the handler's pending ids, message 1014 is sent, and the deletion
 * is reported with the user id and device list; on failure a delete-failed toast is shown.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import java.util.List;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.callback.ResultCallback;
import app.report.ReportHelper;

public class RemoveDeviceCallback implements ResultCallback {

    private final ChoiceSharedMemberActivity activity;
    private final List devices;

    public RemoveDeviceCallback(ChoiceSharedMemberActivity activity, List devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        Logger.log(false, ChoiceSharedMemberActivity.TAG,
                "=========Remove device========errCode--msg======", resultCode, " ; ", message);
        if (resultCode == 0) {
            // Pending ids are filled before message 1014 is queued, so the handler already holds
            // them when it processes that message.
            ChoiceSharedMemberActivity.ShareHandler.getPendingIds(ChoiceSharedMemberActivity.getHandler(activity))
                    .addAll(ChoiceSharedMemberActivity.getSelectedKeys(activity));
            Message msg = ChoiceSharedMemberActivity.getHandler(activity).obtainMessage(1014);
            ChoiceSharedMemberActivity.getHandler(activity).sendMessage(msg);
            ReportHelper.reportAdminDeleteMemberDevices(ChoiceSharedMemberActivity.getUserId2(activity), devices);
        } else {
            Logger.log(true, ChoiceSharedMemberActivity.TAG, "exit home fail");
            // The server message is only logged; the user sees a fixed delete-failed text.
            ToastUtil.showShortToast(AppEnvironment.appContext, R.string.smarthome_family_delete_fail);
        }
    }
}
