/*
 * Fetches the HMS push token on a pool thread and posts it on the keyed event bus. The token is
 * fetched with the app id from the AGConnect config and, when non-empty, is posted under
 * "hms_push_token_change" with the token in the "entity_key" extra. On an ApiException the task
 * queues itself again while the shared retryCount is above zero, checking and decrementing it
 * under LOCK. resetAndRequestToken restores that budget before the first request.
 * setPushReceiveEnabled switches push delivery on or off asynchronously and only logs the result.
 */
package app.hms.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.common.ui.util.AppEnvironment;
import app.log.Helpers;
import app.threadpool.ThreadPoolHelper;

import app.log2.Logger;

import app.task.CompleteListener;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

import com.huawei.agconnect.config.AGConnectServicesConfig;

public class PushTokenManager {
    public static final String LOG_TAG = "e";
    public static final Object LOCK = new Object();
    /**
     * One budget is shared by every in-flight request, not kept per request. After a reset to 3, a
     * request that keeps failing makes four getToken calls: the first, then retries as the count
     * goes 3→2, 2→1 and 1→0, and the fifth failure finds 0 and stops.
     */
    public static int retryCount = 3;

    /**
     * The reset and the handing off of the first request happen under LOCK; retries run later
     * on pool threads and take LOCK only to claim an attempt.
     */
    public static void resetAndRequestToken(Activity context) {
        synchronized (LOCK) {
            retryCount = 3;
            requestPushToken(context);
        }
    }

    /**
     * Called directly, this does not restore retryCount, so once the budget has reached 0 a
     * failure is logged and not retried.
     */
    public static void requestPushToken(final Activity context) {
        ThreadPoolHelper.getInstance().execute(() -> {
            AGConnectServicesConfig options = AGConnectServicesConfig.fromContext(context);
            String appId = options.getString("client/app_id");
            try {
                HmsInstanceId hmsInstanceId = HmsInstanceId.getInstance(context);
                String token = hmsInstanceId.getToken(appId, "HCM");
                // A null or empty token posts nothing and is not retried; only an ApiException
                // leads to a retry.
                if (!TextUtils.isEmpty(token)) {
                    Logger.info(false, LOG_TAG, "getToken successful");
                    Intent intent = new Intent();
                    intent.putExtra("entity_key", token);
                    KeyedEventBus.post(new KeyedEventBus.Event("hms_push_token_change", intent));
                }
            } catch (ApiException e) {
                StringBuilder errorBuilder = Helpers.newBuilderOf("getToken failed, errorCode=");
                errorBuilder.append(e.getStatusCode());
                Logger.error(false, LOG_TAG, errorBuilder.toString());
                // retry while attempts are left
                synchronized (LOCK) {
                    if (retryCount > 0) {
                        retryCount--;
                        // The nested call only hands a new task to the pool and returns, so LOCK
                        // is not held while the token is fetched.
                        requestPushToken(context);
                    }
                }
            }
        });
    }

    /**
     * A null activity returns before anything is logged or scheduled; the task itself uses
     * AppEnvironment.appContext rather than the activity.
     */
    public static void setPushReceiveEnabled(final boolean status, final Activity activity) {
        if (activity == null) {
            return;
        }
        Logger.debug(true, LOG_TAG, "enableReceiveNotifyMsg");
        ThreadPoolHelper.getInstance().execute(() -> {
            if (status) {
                // The listener runs when the SDK task completes, and the outcome is only logged:
                // nothing is retried or posted on the bus.
                HmsMessaging.getInstance(AppEnvironment.appContext).turnOnPush().addOnCompleteListener((CompleteListener<Void>) task -> {
                    if (task.isSuccessful()) {
                        Logger.info(true, LOG_TAG, "turnOnPush Complete");
                    } else {
                        Logger.error(true, LOG_TAG, "turnOnPush failed");
                    }
                });
            } else {
                HmsMessaging.getInstance(AppEnvironment.appContext).turnOffPush().addOnCompleteListener((CompleteListener<Void>) task -> {
                    if (task.isSuccessful()) {
                        Logger.info(false, LOG_TAG, "turnOffPush Complete");
                    } else {
                        Logger.error(false, LOG_TAG, "turnOffPush failed");
                    }
                });
            }
        });
    }
}
