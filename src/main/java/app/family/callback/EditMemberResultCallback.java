/*
 * Result callback for editing a member's nickname. Result code 0 sends message 30003 to the
 * activity's handler, with the nickname in the message data. Any other code shows a network error
 * toast using the application context.
 */
package app.family.callback;

import android.os.Bundle;
import android.os.Message;

import app.device.callback.ResultCallback;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;

public class EditMemberResultCallback implements ResultCallback {
    public final FamilyAndShareDeviceActivity activity;
    public final String nickname;

    public EditMemberResultCallback(FamilyAndShareDeviceActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onResult(int resultCode, String info, Object data) {
        if (resultCode == 0) {
            // 发送编辑成员成功的消息
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // Whoever handles message 30003 must read the nickname with this exact key.
            bundle.putString("edit_memeber", nickname);
            message.setData(bundle);
            message.what = 30003;
            FamilyAndShareDeviceActivity.getHandler(activity).sendMessage(message);
        } else {
            // 编辑成员失败, 提示网络错误
            ToastUtil.showShortToast(
                    activity.getApplicationContext(), 
                    R.string.hw_ifttt_delete_rule_network_erro_tip
            );
        }
    }
}
