/*
 * Dialog button handler for editing a member's nickname. It always dismisses the dialog and treats
 * null content as no change. It shows a toast when the text is blank after trimming, and otherwise
 * passes the untrimmed text to putMemberName.
 */
package app.family.callback;

import android.app.Dialog;
import android.view.View;

import app.log2.Logger;

import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;
import com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class NicknameEditListener implements BaseCustomDialog.ButtonClickListener {
    public final FamilyAndShareDeviceActivity activity;

    public NicknameEditListener(FamilyAndShareDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, View view, String content) {
        if (dialog != null) {
            dialog.dismiss();
        }
        
        if (content == null) {
            Logger.logWarn(false, FamilyAndShareDeviceActivity.TAG, "name is not change");
            return;
        }
        
        // For example, "   " trims to "" and gets the toast, while " ab " is saved with its
        // spaces.
        if ("".equals(content.trim())) {
            ToastUtil.showShortToast(FamilyAndShareDeviceActivity.getContext(activity), R.string.smarthome_family_memnber_nick_space);
        } else {
            // 修改名称
            FamilyAndShareDeviceActivity.putMemberName(activity, content);
        }
    }
}
