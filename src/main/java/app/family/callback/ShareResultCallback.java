/*
 * Handles the share result in the shared-member chooser: success sends message 1012 to the
 * screen's handler and reports device and member counts, while failure logs the code and message
 * and shows a share-failed toast.
 */
package app.family.callback;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.ChoiceSharedMemberActivity;

import java.util.List;

import app.log2.Logger;
import app.device.callback.ResultCallback;
import report.event.BiReporter;

public class ShareResultCallback implements ResultCallback {

    private final ChoiceSharedMemberActivity activity;
    private final List devices;
    private final List members;

    public ShareResultCallback(ChoiceSharedMemberActivity activity, List devices, List members) {
        this.activity = activity;
        this.devices = devices;
        this.members = members;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        if (resultCode == 0) {
            // sendToTarget queues message 1012 on the same handler it was obtained from.
            ChoiceSharedMemberActivity.getHandler(activity).obtainMessage(1012).sendToTarget();
            BiReporter.reportDeviceCount(devices, members);
        } else {
            Logger.log(false, ChoiceSharedMemberActivity.TAG,
                    "shared fail", resultCode, " msg : ", message);
            // The toast text is resolved from the activity's resources before display, using the
            // context the chooser returns.
            ToastUtil.showShortToast(ChoiceSharedMemberActivity.getContext(activity), activity.getResources().getString(R.string.share_faild));
        }
    }
}
