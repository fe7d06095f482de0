/*
 * Negative-button handler for the permission notice dialog that closes the notice activity when
 * clicked, with no other action.
 */
package app.launcher.ui;

import android.view.View;

import com.huawei.smarthome.login.PermissionNoticeActivity;

/**
 * 权限拒绝按钮
 *
 */
public class PermissionCancelListener implements DialogConfig.OnNegativeClickListener {

    public final PermissionNoticeActivity activity;

    public PermissionCancelListener(PermissionNoticeActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
