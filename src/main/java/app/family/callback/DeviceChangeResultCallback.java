/*
 * Handles the result of a device change request for one list row. On result 0 it broadcasts a
 * device change event, sends message 30005 carrying the row position to the activity's handler,
 * and reports the shared devices for the current member when member info exists. Any other result
 * only sends the empty message 30002.
 */
package app.family.callback;

import android.os.Message;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

import java.util.List;

import app.device.callback.ResultCallback;
import app.report.ReportHelper;
import app.log.Helpers;

public class DeviceChangeResultCallback implements ResultCallback {

    public final FamilyAndShareDeviceActivity activity;

    /**
     * Row index sent to the handler in arg1 of the success message.
     */
    public final int position;

    public final List deviceList;

    public DeviceChangeResultCallback(FamilyAndShareDeviceActivity activity, int position,
            List deviceList) {
        this.activity = activity;
        this.position = position;
        this.deviceList = deviceList;
    }

    @Override
    public void onResult(int result, String string, Object object) {
        if (result == 0) {
            Helpers.sendEventString("DataBaseApi_Device_Change");
            // obtainMessage takes a pooled Message already targeted at this handler, so
            // sendToTarget below needs no handler argument.
            Message message = FamilyAndShareDeviceActivity.getHandler(activity)
                .obtainMessage(30005);
            message.arg1 = position;
            message.sendToTarget();
            // The report is skipped when the activity has no member info, so getUserId is never
            // called on null.
            if (FamilyAndShareDeviceActivity.getMemberInfo(activity) != null) {
                ReportHelper.reportDeleteSharedDevices(
                    FamilyAndShareDeviceActivity.getMemberInfo(activity).getUserId(),
                    deviceList);
            }
        } else {
            FamilyAndShareDeviceActivity.getHandler(activity)
                .sendEmptyMessage(30002);
        }
    }
}
