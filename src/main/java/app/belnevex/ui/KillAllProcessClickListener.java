/*
 * Click handler whose only action is to send the "action_kill_all_process" event string through
 * Helpers.sendEventString.
 */
package app.belnevex.ui;

import android.view.View;

import app.log.Helpers;

import com.huawei.belderel.activity.PermissionNoticeActivity;

public class KillAllProcessClickListener implements View.OnClickListener {

    public KillAllProcessClickListener(final PermissionNoticeActivity permissionNoticeActivity) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Helpers.sendEventString("action_kill_all_process");
    }
}
