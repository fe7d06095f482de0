/*
 * Finishes the message board search activity once the account-removal broadcast arrives and
 * HwAccountHelper confirms that no account remains signed in.
 */
package app.message.board;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import account.login.HwAccountHelper;

import com.huawei.belnevex.message.activity.MessageBoardSearchActivity;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class SearchAccountRemovedReceiver extends BroadcastReceiver {
    public final MessageBoardSearchActivity activity;

    public SearchAccountRemovedReceiver(MessageBoardSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.error(MessageBoardSearchActivity.TAG, "accountReceiver context or intent is null");
            return;
        }

        // Intents carrying any other action are ignored without a log entry.
        if (!"com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(intent.getAction())) {
            return;
        }

        boolean hasHwAccountLogin = HwAccountHelper.hasHuaweiIdLogin();
        // While an account is still signed in, the search screen stays open and the broadcast is
        // only recorded in the log.
        if (hasHwAccountLogin) {
            LogUtil.error(MessageBoardSearchActivity.TAG, "hw account has login, don't need deal with broadcast");
            return;
        }

        activity.finish();
    }
}
