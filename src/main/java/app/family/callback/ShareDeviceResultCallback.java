/*
 * Handles the share result on the device-selection screen. On success it returns RESULT_OK with an
 * empty intent, shows a success toast, reports device and member counts and finishes the screen;
 * on failure it shows a failure toast and logs an event carrying the code, message and stored user
 * id.
 */
package app.family.callback;

import android.app.Activity;
import android.content.Intent;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.SharedDeviceSelectActivity;

import java.util.List;

import app.common.ui.util.AppEnvironment;
import app.device.callback.ResultCallback;
import app.log2.CrashLogger;
import app.log.util.log2.event.EventInfo;
import report.event.BiReporter;

public class ShareDeviceResultCallback implements ResultCallback {

    private final SharedDeviceSelectActivity activity;
    private final List devices;
    private final List members;

    public ShareDeviceResultCallback(SharedDeviceSelectActivity activity, List devices, List members) {
        this.activity = activity;
        this.devices = devices;
        this.members = members;
    }

    @Override
    public void onResult(int resultCode, String message, Object data) {
        if (resultCode == 0) {
            Intent intent = new Intent();
            // setResult comes before finish so the caller receives RESULT_OK when the screen
            // closes.
            activity.setResult(Activity.RESULT_OK, intent);
            ToastUtil.showShortToast(R.string.share_success);
            BiReporter.reportDeviceCount(devices, members);
            activity.finish();
        } else {
            ToastUtil.showShortToast(AppEnvironment.appContext, R.string.IDS_plugin_share_share_failure);
            EventInfo contentHolder = new EventInfo();
            contentHolder.eventId = "988000004";
            // The code is stored as text; for example -1 becomes "-1".
            contentHolder.errorCode = resultCode + "";
            contentHolder.reason = message;
            contentHolder.userId = DataBaseApiBase.getInternalStorage("last_id");
            CrashLogger.reportEvent(true, contentHolder);
        }
    }
}
