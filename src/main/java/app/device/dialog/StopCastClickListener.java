/*
 * On click, it closes the shared sync dialog and sends HD a standby-status query. It then clears
 * the floating service's pending-start flag, posts a type-5 message event, and stops the floating
 * service if it is shown. Floating buttons are refreshed afterwards, even when an earlier step
 * throws.
 */
package app.device.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.blur.LogUtil;
import app.common.ui.util.AppEnvironment;
import app.device.FloatServiceController;

import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.belnevex.launcher.service.FloatService;

import org.greenrobot.eventbus.EventBus;

/**
 * The class StopCastClickListener implements the interface View.OnClickListener. On click it dismisses the sync
 * dialog, sends a command to HD and stops the floating service.
 */
public final class StopCastClickListener implements View.OnClickListener {
    public final Context context;

    public StopCastClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // An IllegalArgumentException from any step skips the rest of this block. It is logged and
        // does not prevent the refresh below.
        try {
            DialogManager.sSyncDialog.dismiss();
            HdControlCommands.sendStandbyQuery();
            FloatServiceController.INSTANCE.pendingStart = false;
            MessageEvent hideDialogEvent = new MessageEvent.Builder(5).build();
            EventBus.getDefault().post(hideDialogEvent);
            if (FloatService.sIsShow) {
                Intent intent = new Intent(AppEnvironment.appContext, FloatService.class);
                AppEnvironment.appContext.stopService(intent);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logTrace(DialogManager.TAG, "Activity already been destroyed");
        }
        DialogManager.refreshFloatingButtons(context);
    }
}
