/*
 * Result callback for a request tied to one list position. Code 0 sends message 30005 with the
 * position and reports the admin deletion of member devices for the stored list. Any other code
 * sends empty message 30002.
 */
package app.family.callback;

import android.os.Message;

import app.device.callback.ResultCallback;
import app.report.ReportHelper;

import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

import java.util.List;

public class MemberSharedCallback implements ResultCallback {
    public final FamilyAndShareDeviceActivity activity;
    public final int position;
    public final List devices;

    public MemberSharedCallback(FamilyAndShareDeviceActivity activity, int position, List devices) {
        this.activity = activity;
        this.position = position;
        this.devices = devices;
    }

    @Override
    public void onResult(int resultCode, String info, Object data) {
        if (resultCode == 0) {
            // 发送成功消息，附带位置
            Message successMsg = FamilyAndShareDeviceActivity.getHandler(activity).obtainMessage(30005);
            // The handler for message 30005 reads the affected position from arg1.
            successMsg.arg1 = position;
            successMsg.sendToTarget();
            
            ReportHelper.reportAdminDeleteMemberDevices(FamilyAndShareDeviceActivity.getUserIdOf(activity), devices);
        } else {
            // 发送失败消息
            FamilyAndShareDeviceActivity.getHandler(activity).sendEmptyMessage(30002);
        }
    }
}
