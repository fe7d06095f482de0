/*
 * Dialog button handler that returns a member to the caller of the QR code screen. The member's
 * name is set to the activity's nickname, or to the account name when no nickname is set. The
 * member goes under extra "200010" with result code 20009.
 */
package app.family.callback;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class CancelMemberListener implements BaseCustomDialog.ButtonClickListener {
    public final HomeGroupQRCodeActivity activity;
    public final MemberInfoEntity member;

    public CancelMemberListener(HomeGroupQRCodeActivity activity, MemberInfoEntity member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(Dialog dialog, View view, String content) {
        // The fallback also writes the account name back into the activity, so later reads of the
        // nickname see it.
        if (TextUtils.isEmpty(HomeGroupQRCodeActivity.getNickname(activity))) {
            HomeGroupQRCodeActivity.setNickname(activity, member.getAccountName());
        }
        
        member.setName(HomeGroupQRCodeActivity.getNickname(activity));
        
        Intent intent = new Intent();
        intent.putExtra("200010", member);
        activity.setResult(20009, intent);
        activity.finish();
    }
}
