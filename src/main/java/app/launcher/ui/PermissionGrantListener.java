/*
 * Positive-button handler for the permission notice dialog. A click passes both held activities to
 * PermissionNoticeActivity.openAppSettings: the notice activity and a separately supplied
 * activity.
 */
package app.launcher.ui;

import android.app.Activity;
import android.view.View;

import com.huawei.smarthome.login.PermissionNoticeActivity;

/**
 * 权限授权按钮
 *
 */
public class PermissionGrantListener implements DialogConfig.OnPositiveClickListener {

    public final PermissionNoticeActivity permissionActivity;

    public final Activity activity;

    public PermissionGrantListener(PermissionNoticeActivity act, Activity act1) {
        this.permissionActivity = act;
        this.activity = act1;
    }

    @Override
    public void onClick(View view) {
        PermissionNoticeActivity.openAppSettings(this.permissionActivity, this.activity);
    }
}
