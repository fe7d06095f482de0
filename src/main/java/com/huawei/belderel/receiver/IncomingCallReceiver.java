/*
 * Keeps the shared SecurityFlags.isIncomingCall flag in step with the phone's call state. On each
 * phone state broadcast it reads the current state from TelephonyManager rather than from the
 * intent, setting the flag true while ringing or off hook and false once idle. On idle it also
 * refreshes the top activity's two float buttons around applyTargetDensity, for MainActivity and
 * for BaseActivity. Other actions are ignored.
 */
package com.huawei.belderel.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.log2.Logger;
import app.common.util.ActivityStackManager;
import app.common.util.ObjectConverter;
import app.security.flags.SecurityFlags;
import app.blur.ScreenUtils;

import com.huawei.belnevex.launcher.activity.BaseActivity;
import com.huawei.belnevex.launcher.activity.MainActivity;

public class IncomingCallReceiver extends BroadcastReceiver {
    public static final String TAG = "IncomingCallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(true, TAG, "IncomingCallReceiver");
        if (intent == null || context == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            Object object = context.getSystemService(Context.TELEPHONY_SERVICE);
            // The service object goes through castOrNull, and the receiver returns when the result
            // is null.
            TelephonyManager telephoneManager = ObjectConverter.castOrNull(object, TelephonyManager.class);
            if (telephoneManager == null) {
                return;
            }
            // Example: an answered call gives RINGING then OFFHOOK, both leaving the flag true;
            // hanging up gives IDLE, which clears it. There is no default branch, so any other
            // state value changes nothing.
            switch (telephoneManager.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger.info(true, TAG, "CALL_STATE_RINGING");
                    SecurityFlags.isIncomingCall = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.info(true, TAG, "CALL_STATE_OFFHOOK");
                    SecurityFlags.isIncomingCall = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Logger.info(true, TAG, "CALL_STATE_IDLE");
                    // When the call ends, the top activity's float buttons are hidden, the target
                    // screen density is applied again, and the buttons are shown so they lay out
                    // with it.
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    if (topActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) topActivity;
                        // Both buttons must be non-null; if either is missing, the density is not
                        // applied again for this activity.
                        if (mainActivity.mainFloatButton != null && mainActivity.cancelFloatButton != null) {
                            mainActivity.mainFloatButton.hide();
                            mainActivity.cancelFloatButton.hide();
                            ScreenUtils.applyTargetDensity(mainActivity);
                            mainActivity.mainFloatButton.show();
                            mainActivity.cancelFloatButton.show();
                        }
                    }
                    // This check is separate from the MainActivity one, so an activity matching
                    // both types has both button pairs refreshed.
                    if (topActivity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) topActivity;
                        // The BaseActivity buttons are read through getters rather than fields,
                        // with the same both-non-null rule.
                        if (baseActivity.getMainFloatButton() != null && baseActivity.getCancelFloatButton() != null) {
                            baseActivity.getMainFloatButton().hide();
                            baseActivity.getCancelFloatButton().hide();
                            ScreenUtils.applyTargetDensity(baseActivity);
                            baseActivity.getMainFloatButton().show();
                            baseActivity.getCancelFloatButton().show();
                        }
                    }
                    // The flag is cleared only after the buttons have been refreshed.
                    SecurityFlags.isIncomingCall = false;
                    break;
            }
        }
    }
}
