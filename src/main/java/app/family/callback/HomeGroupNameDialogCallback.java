/*
 * Dialog button handler that names a member from the dialog text and returns the member to the
 * caller. Null or empty text falls back to the account name. The member goes under extra "200010",
 * "isShowDialog" is set to 1, and the result code is 20009.
 */
package app.family.callback;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.family.activity.HomeGroupQRCodeActivity;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

public class HomeGroupNameDialogCallback implements BaseCustomDialog.ButtonClickListener {
    public final HomeGroupQRCodeActivity activity;
    public final MemberInfoEntity member;

    public HomeGroupNameDialogCallback(HomeGroupQRCodeActivity activity, MemberInfoEntity member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(Dialog dialog, View view, String content) {
        if (TextUtils.isEmpty(content)) {
            member.setName(member.getAccountName());
        } else {
            member.setName(content);
        }
        
        Intent intent = new Intent();
        // This extra sets this result apart from CancelMemberListener, which returns the same code
        // and member extra without it.
        intent.putExtra("isShowDialog", 1);
        intent.putExtra("200010", member);
        activity.setResult(20009, intent);
        activity.finish();
    }
}
