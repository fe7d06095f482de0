/*
 * Receives the activity name that HD reports for an ActivityNameCheckTask and compares it with the
 * name that task expects. It only writes a trace log when the two differ while the floating
 * service is not shown.
 */
package app.device.dialog;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.connection.StringCallback;

import com.huawei.belnevex.launcher.service.FloatService;

/**
 * The class HdActivityNameListener implements the interface StringCallback and is used to check activity name.
 */
public class HdActivityNameListener implements StringCallback {
    public final ActivityNameCheckTask owner;

    public HdActivityNameListener(ActivityNameCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String activityName) {
        LogUtil.logTrace(HdControlCommands.LOG_TAG, "Received Hd activity name is:" + activityName);
        // An empty or null reply ends the check without any comparison.
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        if (!owner.expected.equals(activityName) && !FloatService.sIsShow) {
            LogUtil.logTrace(HdControlCommands.LOG_TAG, "The activity of HD and phone are not same");
        }
    }
}
