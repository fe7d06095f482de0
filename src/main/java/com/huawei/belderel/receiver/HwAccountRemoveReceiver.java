/*
 * Reacts to two account broadcasts, told apart by their action strings. On account removal it
 * skips the work if hasHuaweiIdLogin reports a login, or if switching is not allowed and
 * isHmsLoggedIn is false. Otherwise it stops call capability, clears app data, resets settings,
 * clears the signed agreement result and logs out with code -7. On a head picture change it
 * refreshes the account state only when the avatar or nickname extra is true.
 */
package com.huawei.belderel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.log2.Logger;
import app.agreement.AgreementStore;
import account.login.HmsLoginStateManager;
import account.login.HwAccountHelper;
import app.hms.signin.HmsLoginProcess;
import app.device.config.AppSettings;

import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.smarthome.common.lib.utils.SafeIntent;

public class HwAccountRemoveReceiver extends BroadcastReceiver {
    public static final String TAG = "HwAccountRemoveReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.error(true, TAG, "accountReceiver context or intent is null");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.error(true, TAG, "action is empty!");
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if (TextUtils.equals("com.huawei.hwid.ACTION_REMOVE_ACCOUNT", action)) {
            if (HwAccountHelper.hasHuaweiIdLogin()) {
                Logger.error(true, TAG, "hw account has login, don't need deal with broadcast");
            } else if (!HmsLoginProcess.accountSwitchAllowed && !HwAccountHelper.isHmsLoggedIn()) {
                Logger.warn(true, TAG, "Account already logout");
            } else {
                AppUtil.stopCallCapability();
                AppUtil.cleanAllData();
                AppSettings.resetSettings();
                AgreementStore.setUserSignResult(false);
                Logger.info(true, TAG, "Account has been logged out");
                // The login state manager is told of the logout only after calls, data, settings
                // and the agreement result have been cleared.
                HmsLoginStateManager.getInstance().logout(-7);
            }
        } else if (TextUtils.equals("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE", action)) {
            // Both extras default to false when absent, so a broadcast carrying neither causes no
            // refresh.
            boolean avatarChange = safeIntent.getBooleanExtra("headPicChange", false);
            boolean nicknameChange = safeIntent.getBooleanExtra("nickNameChange", false);
            Logger.info(true, TAG, "Avatar/nickname has been modified", "isHeadChange="
                , avatarChange, nicknameChange);
            if (avatarChange || nicknameChange) {
                HwAccountHelper.refreshAccountState();
            }
        } else {
            Logger.info(true, TAG, "other conditions");
        }
    }
}
