/*
 * Starts and stops FloatService depending on the current device, whether the app is in the
 * foreground, network availability and the top activity. stopFloatService sets pendingStart when
 * it stops a shown service. startFloatService later restarts it with serviceIntent only if that
 * flag is set, the service is not running and an intent is present. The flag and the intent live
 * on INSTANCE, so they persist between calls.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.blur.SdkUtils;
import app.blur.LogUtil;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.migration.CapabilityChecker;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

/**
 * 浮窗任务控制器
 */
public class FloatServiceController {
    public static final String TAG = "j";

    public static final FloatServiceController INSTANCE = new FloatServiceController();

    public String deviceId;

    public Intent serviceIntent;
    public boolean pendingStart;

    public void startFloatService(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null, no need to start floatsevrice.");
            return;
        }
        // deviceId must already hold the current device id; while deviceId is null, start proceeds
        // only if the current id is null too.
        if (!TextUtils.equals(deviceId, HDDeviceId.getDeviceId())) {
            LogUtil.logInfo(TAG, "not same device, no need to start floatsevrice.");
            return;
        }
        if (!SdkUtils.isAppForeground()) {
            LogUtil.logInfo(TAG, "app is not in foreground");
            return;
        }
        // Network availability is checked only on tablets; other devices skip this check.
        if (CapabilityChecker.isPad() && !NetworkUtil.isNetworkAvailable(context)) {
            LogUtil.logInfo(TAG, "it is pad, and network is not available.");
            return;
        }
        // the pending start state is kept on the shared instance
        if (!FloatService.sIsStarted && INSTANCE.serviceIntent != null && INSTANCE.pendingStart) {
            // Cleared before starting, so each stop allows at most one restart.
            INSTANCE.pendingStart = false;
            INSTANCE.serviceIntent.setClassName(AppEnvironment.appContext,
                    "com.huawei.belnevex.launcher.service.FloatService");
            context.startService(INSTANCE.serviceIntent);
        }
    }

    public void stopFloatServiceIfNeeded(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "context is null, no need to stop floatsevrice.");
            return;
        }
        // Leaving the foreground or losing the network stops the service regardless of which
        // activity is on top.
        if (!SdkUtils.isAppForeground() || !NetworkUtil.isNetworkAvailable(context)) {
            stopFloatService(context);
            return;
        }
        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        if (currentActivity == null) {
            return;
        }
        String curActivityName = currentActivity.getLocalClassName();
        // A top activity with an empty name, or a name starting with the prefix shown, keeps the
        // service running; any other name stops it.
        if (TextUtils.isEmpty(curActivityName) || curActivityName.startsWith("com.huawei.belnevex.launcher")) {
            return;
        }

        stopFloatService(context);
    }

    public final void stopFloatService(Context context) {
        // Only a service that is currently shown is stopped and flagged for restart; otherwise
        // nothing changes.
        if (FloatService.sIsShow) {
            INSTANCE.pendingStart = true;
            context.stopService(new Intent(AppEnvironment.appContext, FloatService.class));
        }
    }

    public void handleMessage(String message) {
    }
}
