/*
 * Handles the result of leaving a home group. On error code 0 it broadcasts a device change event,
 * sends message 6 to the activity's handler, logs the exit and reports it for the stored home id.
 * Any other code is logged and shown to the user as a short failure toast.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.report.ReportHelper;
import app.log.Helpers;

public class HomeGroupExitResultCallback implements ResultCallback {
    public final FamilyAndShareDeviceActivity activity;

    /**
     * Home id passed to the quit report on success.
     */
    public final String homeId;

    public HomeGroupExitResultCallback(FamilyAndShareDeviceActivity activity, String homeId) {
        this.activity = activity;
        this.homeId = homeId;
    }

    @Override
    public void onResult(int errorCode, String string, Object object) {
        if (errorCode == 0) {
            Helpers.sendEventString("devices_changed");
            // The message is obtained from and sent through the same handler, so it is queued and
            // handled on that handler's thread, not inside this callback.
            Message exitHomeMsg = FamilyAndShareDeviceActivity.getHandler(activity)
                .obtainMessage(6);
            FamilyAndShareDeviceActivity.getHandler(activity).sendMessage(exitHomeMsg);
            Logger.info(true, FamilyAndShareDeviceActivity.TAG,
                new Object[] { "BI_DEVICE_SHARE: member quit homegroup" });
            ReportHelper.reportQuitFamilyGroup(homeId);
        } else {
            Logger.info(true, FamilyAndShareDeviceActivity.TAG, new Object[] { "exit home fail" });
            ToastUtil.showShortToast(FamilyAndShareDeviceActivity.getActivityContext(activity),
                R.string.smarthome_family_exit_fail);
        }
    }
}
