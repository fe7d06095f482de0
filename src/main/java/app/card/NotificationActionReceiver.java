/*
 * Turns the three notification button broadcasts into commands for the ForegroundService given at
 * construction, via ForegroundService.forwardAction: left sends DISCONNECT, middle switchAudio and
 * right switchCamera.
 */
package app.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log2.Logger;

import com.huawei.belnevex.launcher.notification.ForegroundService;

/**
 * 通知栏底部三按钮的点击事件处理
 */
public class NotificationActionReceiver extends BroadcastReceiver {
    /**
     * Target of every forwarded command; fixed at construction.
     */
    public final ForegroundService service;

    public NotificationActionReceiver(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null context, intent or action is logged as an error and ignored.
        if (context == null || intent == null || intent.getAction() == null) {
            Logger.logError(true, "ForegroundService", "params invalid, return");
            return;
        }

        switch (intent.getAction()) {
            case "com.huawei.belderel.onLeftClick":
                Logger.logInfo(true, "ForegroundService", "on left click receive");
                ForegroundService.forwardAction(service, "DISCONNECT");
                break;
            case "com.huawei.belderel.onMiddleClick":
                Logger.logInfo(true, "ForegroundService", "on middle click receive");
                ForegroundService.forwardAction(service, "switchAudio");
                break;
            case "com.huawei.belderel.onRightClick":
                Logger.logInfo(true, "ForegroundService", "on right click receive");
                ForegroundService.forwardAction(service, "switchCamera");
                break;
            // Any other action is dropped without logging.
            default:
                break;
        }
    }
}
