/*
 * Closes the message board activity when the account-removal broadcast arrives, but only if
 * HwAccountHelper finds no account still signed in.
 */
package app.message.board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import account.login.HwAccountHelper;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class HwAccountRemovedReceiver extends BroadcastReceiver {
    public final HwMessageBoardActivity activity;

    public HwAccountRemovedReceiver(HwMessageBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.error(HwMessageBoardActivity.TAG, "accountReceiver context or intent is null");
            return;
        }

        // Only this action is handled; any other intent returns silently.
        if (!"com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())) {
            return;
        }

        boolean hasHwAccountLogin = HwAccountHelper.hasHuaweiIdLogin();
        // A signed-in account means the broadcast concerned some other removal, so the activity is
        // kept and only a log line is written.
        if (hasHwAccountLogin) {
            LogUtil.error(HwMessageBoardActivity.TAG, "hw account has login, don't need deal with broadcast");
            return;
        }

        activity.finish();
    }
}
