/*
 * Handles the reply to removing shared devices in the shared-member chooser. On success the
 * selected keys join the handler's pending ids, a devices_changed event goes out on the keyed bus,
 * message 1014 is sent and the deletion is reported; on failure a delete-failed toast is shown.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import java.util.List;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.device.callback.ResultCallback;
import app.report.ReportHelper;

public class RemoveDeviceEventCallback implements ResultCallback {

    private final ChoiceSharedMemberActivity activity;
    private final List devices;

    public RemoveDeviceEventCallback(ChoiceSharedMemberActivity activity, List devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        Logger.log(false, ChoiceSharedMemberActivity.TAG,
                "=========Remove device========errCode--msg======", resultCode, " ; ", message);
        if (resultCode == 0) {
            ChoiceSharedMemberActivity.ShareHandler.getPendingIds(ChoiceSharedMemberActivity.getHandler(activity))
                    .addAll(ChoiceSharedMemberActivity.getSelectedKeys(activity));
            // Posting devices_changed lets other bus subscribers react to the removal; it happens
            // after pending ids are recorded and before message 1014 is queued.
            KeyedEventBus.post(new KeyedEventBus.Event("devices_changed"));
            Message msg = ChoiceSharedMemberActivity.getHandler(activity).obtainMessage(1014);
            ChoiceSharedMemberActivity.getHandler(activity).sendMessage(msg);
            // Reported through reportDeleteSharedDevices, while RemoveDeviceCallback uses the
            // admin variant for the same user id and list.
            ReportHelper.reportDeleteSharedDevices(ChoiceSharedMemberActivity.getUserId2(activity), devices);
        } else {
            Logger.log(true, ChoiceSharedMemberActivity.TAG, "exit home fail");
            ToastUtil.showShortToast(AppEnvironment.appContext, R.string.smarthome_family_delete_fail);
        }
    }
}
