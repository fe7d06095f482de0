/*
 * Broadcasts the remote control's on or off state to the nearby service package, but only when the
 * state differs from the last one sent. The static flag remoteControlOn holds that last state,
 * starts as false, and is shared by all callers.
 */
package app.devicesettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log2.Logger;
import app.log.Helpers;

import java.util.Locale;

/**
 * 无界遥控器状态 通知nearby
 *
 */
public class RemoteControlNotifier {
    public static boolean remoteControlOn;

    /**
     * 发送无界遥控器状态 通知nearby
     *
     * @param context context
     * @param isOn 遥控器是否开启
     */
    public static void sendRemoteControlState(Context context, boolean isOn) {
        if (context == null) {
            Logger.error(true, "NMU", Helpers.concatBoolB("server status change, but can't send broad cast to nearby. status: ", isOn));
            return;
        }

        // 连接状态相同，不重复更新
        if (remoteControlOn == isOn) {
            Logger.info(true, "NMU", "same status, do nothing");
            return;
        }

        // The flag is updated before the broadcast, so a later call with the same value is skipped
        // even if sendBroadcast throws.
        remoteControlOn = isOn;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", "com.huawei.belderel.RemoteControl");
        String state = isOn ? "ON" : "OFF";
        bundle.putString("state", state);
        intent.putExtras(bundle);
        intent.setAction("com.huawei.nearby.BUSINESS_CONNECT_AP_STATE");
        intent.setPackage("com.huawei.nearby");
        // setPackage limits delivery to that one package, and only receivers holding the named
        // permission get the broadcast.
        context.sendBroadcast(intent, "com.huawei.nearby.permission.BUSINESS_CONNECT_AP_STATE");
        Logger.info(true, "NMU", String.format(Locale.ENGLISH, "server status change, send broad cast to nearby. status: %b, notice state: %s", isOn, state));
    }
}
