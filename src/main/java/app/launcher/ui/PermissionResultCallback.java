/*
 * Receives the overlay-permission check result for the launcher. True continues by starting the
 * pad launcher through the activity. False logs an error and finishes the activity, so launch
 * stops there.
 */
package app.launcher.ui;

import b.d.u.b.b.device.OverlayPermissionChecker;
import app.log2.Logger;
import com.huawei.smarthome.login.LauncherActivity;

/**
 * 权限检查结果回调
 */
public class PermissionResultCallback implements OverlayPermissionChecker.Callback2 {
    public final LauncherActivity activity;

    public PermissionResultCallback(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    public void onPermissionResult(boolean show) {
        if (show) {
            LauncherActivity.runStartPadLauncher(this.activity);
        } else {
            Logger.error(false, "onActivityResult", new Object[]{"not have permission"});
            this.activity.finish();
        }
    }
}
