/*
 * Runs when a connection attempt fails. If BelneVexUtils.getCurrentBelneVex() is non-null and the
 * account helper reports a login, it reschedules message 2003 on the activity's handler after 100
 * ms. Otherwise it logs and finishes the activity.
 */
package controller.listeners;

import account.login.HwAccountHelper;
import app.log2.Logger;

import com.huawei.belnevex.tvcontrollerclient.activity.InnerControllerActivity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import device.connect.callback.Task;

/**
 * 连接失败
 */
public class InnerConnectFailListener implements Task {
    public final InnerControllerActivity activity;

    public InnerConnectFailListener(InnerControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        Logger.info(true, InnerControllerActivity.TAG, "onConnectFail");
        // 检测当前用户是否登录
        if (BelneVexUtils.getCurrentBelneVex() != null && HwAccountHelper.isHmsLoggedIn()) {
            activity.handler.removeMessages(2003);
            // Removing first keeps at most one message 2003 queued, so several failures within 100
            // ms collapse into a single delivery instead of stacking.
            activity.handler.sendEmptyMessageDelayed(2003, 100L);
        } else {
            Logger.info(true, InnerControllerActivity.TAG, "onConnectFail, hms is not login");
            activity.finish();
        }
    }
}
