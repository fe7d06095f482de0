// Stand-in for the app-store update SDK's UpdateSdkAPI (com.huawei.updatesdk, a vendor SDK with no
// served package). There is no app store here: every check answers "no update" (status 3,
// NO_UPGRADE_INFO, with no upgrade info), and no update dialog is shown.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

public class UpdateSdkAPI {
    public static final int NO_UPGRADE_INFO = 3;

    private static CheckUpdateCallBack pendingCallBack;

    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callBack, boolean isShowImmediate,
        int delayTimes, boolean isMinUpdate) {
        answerNoUpdate(callBack);
    }

    public static void checkAppUpdate(Context context, CheckUpdateCallBack callBack, boolean isShowImmediate,
        boolean isForceUpdate) {
        answerNoUpdate(callBack);
    }

    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForceUpdate) {
    }

    public static void releaseCallBack() {
        pendingCallBack = null;
    }

    private static void answerNoUpdate(CheckUpdateCallBack callBack) {
        pendingCallBack = callBack;
        if (callBack == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("status", NO_UPGRADE_INFO);
        callBack.onUpdateInfo(intent);
    }
}
