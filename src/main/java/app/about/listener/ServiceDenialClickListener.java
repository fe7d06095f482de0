/*
 * Dialog button handler for cancelling the service denial: it reports the toggle as false,
 * dismisses the dialog and logs the choice.
 */
package app.about.listener;

import android.content.DialogInterface;
import android.view.WindowManager;

import app.log2.Logger;
import app.report.ReportHelper;

import com.huawei.smarthome.about.AboutActivity;

/**
 * 取消拒绝服务的点击响应
 */

public final class ServiceDenialClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface == null) {
            return;
        }
        // Dismissing can throw when the dialog's window is no longer attached; these two cases are
        // logged instead of crashing, and the report is sent before the dismiss is attempted.
        try {
            ReportHelper.reportAboutToggle("service_denial", "false");
            dialogInterface.dismiss();
            Logger.info(true, AboutActivity.TAG, " click reject service cancel");
        } catch (IllegalArgumentException e) {
            Logger.error(false, AboutActivity.TAG, "dissmiss dialog meet IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(false, AboutActivity.TAG, "meet BadTokenException");
        }
    }
}
