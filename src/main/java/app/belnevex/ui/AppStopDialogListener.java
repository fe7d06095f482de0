/*
 * Click handler for stopping use of the app: it revokes the stored agreement, dismisses the dialog
 * and posts the kill-all-process event on the bus.
 */
package app.belnevex.ui;

import android.content.DialogInterface;

import app.agreement.AgreementStore;
import app.bus.KeyedEventBus;
import app.log2.Logger;

import com.huawei.belderel.activity.MainActivity;

public class AppStopDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AppStopDialogListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger.info(true, MainActivity.TAG, "IDS_plugin_guide_app_stop_use");
        AgreementStore.revokeAgreement();
        // 撤销协议后关闭弹窗杀掉进程
        MainActivity.dismissCustomDialog(activity);
        // Posted last, so the revoke and dismiss are already done when the event goes out.
        KeyedEventBus.post(new KeyedEventBus.Event("action_kill_all_process"));
    }

}
