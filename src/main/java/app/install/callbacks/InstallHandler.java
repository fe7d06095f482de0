/*
 * Dispatches replies that arrive on the given looper to the install activity by message code. A
 * progress bundle refreshes the list after restore, and an update reply initialises the data. A
 * service error clears task progress, rescans for package files and reports any throwable attached
 * to the message.
 */
package app.install.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.blur.LogUtil;
import app.log.Helpers;

import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

public class InstallHandler extends Handler {

    public final ApplicationInstallActivity activity;

    public InstallHandler(ApplicationInstallActivity activity1, Looper looper) {
        super(looper);
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null message is ignored once the superclass has seen it.
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 4:
                LogUtil.logWarning(ApplicationInstallActivity.TAG, "MESSAGE_SERVICE_PROGRESS");
                ApplicationInstallActivity.refreshListAfterRestore(activity, msg.getData());
                break;
            case 5:
                LogUtil.logWarning(ApplicationInstallActivity.TAG, "MESSAGE_REPLY_UPDATE");
                ApplicationInstallActivity.initData(activity, msg.getData());
                break;
            case 8:
                LogUtil.logWarning(ApplicationInstallActivity.TAG, "MESSAGE_SERVICE_ERROR");
                // Clears the current task id and both counters before rescanning, so the rescan
                // starts with no task in progress.
                activity.currentTaskId = "";
                activity.count = 0;
                activity.totalCount = 0;
                activity.scanApkFiles();
                // An error message need not carry a throwable; only a Throwable in obj reaches the
                // error handler.
                if (msg.obj instanceof Throwable) {
                    activity.handleError((Throwable) msg.obj);
                }
                break;
            // Unknown codes are only logged with their number, for example "unknown msg 7".
            default:
                LogUtil.logInfo(ApplicationInstallActivity.TAG,
                        Helpers.newBuilderOf("unknown msg ").append(msg.what).toString());
                break;
        }
    }
}
