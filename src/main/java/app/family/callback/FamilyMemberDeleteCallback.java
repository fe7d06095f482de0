/*
 * Result callback for an admin removing a family member. A nonzero code logs a warning and shows a
 * delete-failed toast. Code 0 sends message 6 to the activity's handler, logs, and reports the
 * deletion of the member held in this callback.
 */
package app.family.callback;

import android.os.Message;

import app.device.callback.ResultCallback;
import app.report.ReportHelper;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

import app.log2.Logger;

public class FamilyMemberDeleteCallback implements ResultCallback {
    public final FamilyAndShareDeviceActivity activity;
    public final MemberInfoEntity memberInfo;

    public FamilyMemberDeleteCallback(FamilyAndShareDeviceActivity activity, MemberInfoEntity memberInfo) {
        this.activity = activity;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onResult(int resultCode, String info, Object data) {
        if (resultCode != 0) {
            Logger.logWarn(true, FamilyAndShareDeviceActivity.TAG, "exit home fail");
            // 显示删除失败提示
            ToastUtil.showShortToast(FamilyAndShareDeviceActivity.getContext(activity), R.string.smarthome_family_delete_fail);
            // Returning here keeps the success message and report from running after a failure.
            return;
        }

        // 发送删除成功消息
        Message message = FamilyAndShareDeviceActivity.getHandler(activity).obtainMessage(6);
        FamilyAndShareDeviceActivity.getHandler(activity).sendMessage(message);
        Logger.logWarn(false, FamilyAndShareDeviceActivity.TAG, "BI_DEVICE_SHARE: admin delete member");
        ReportHelper.reportAdminDeleteMember(memberInfo);
    }
}
