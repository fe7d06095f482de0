package app.device.dialog;

import com.huawei.belderel.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.blur.CastHelper;
import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.blur.TopActivityChecker;
import app.blur.MessageSender;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.GeneralUtils;
import app.connection.StringCallback;
import app.device.CategoryCounter;
import app.flavor.FlavorUtils;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.data.entity.CatalogList;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.MessageEvent;
import com.huawei.belnevex.launcher.service.FloatService;
import com.huawei.belnevex.tvcontrollerclient.entity.CommandContent;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * The holder of commands of HD.
 */
public final class HdControlCommands {
    /**
     * Log tag shared by the tasks and callbacks of this package.
     */
    public static final String LOG_TAG = "S";

    /**
     * Send wakeup BelneVex command to wake up the HD
     *
     * @param isWakeUp Whether to wake up
     */
    public static void sendWakeUp(boolean isWakeUp) {
        // Always sends isHdControl true and a null channelId.
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), buildControlParams(isWakeUp, true, null));
    }

    /**
     * If current activity is not MainActivity, open main launcher activity
     */
    public static void openMainActivity() {
        // When MainActivity is already on top, only an event is posted to it and no second
        // instance is started.
        if (TopActivityChecker.isTopActivity(
            AppEnvironment.appContext, "com.huawei.belnevex.launcher.activity.MainActivity")) {
            MessageEvent event = new MessageEvent.Builder(4).build();
            EventBus.getDefault().post(event);
        } else {
            Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
            // With a missing, finishing or destroyed top activity nothing can start the intent, so
            // the request is dropped with a log.
            if (currentActivity == null ||
                currentActivity.isFinishing() ||
                currentActivity.isDestroyed()) {
                LogUtil.logInfo(LOG_TAG, "get currentActivity is null, apk is killed.");
                return;
            }
            Intent intent = new Intent(currentActivity, MainActivity.class);
            // "sidebarHome" carries the count of the home catalog category.
            intent.putExtra("sidebarHome",
                    CategoryCounter.INSTANCE.getCategoryCountByResId(R.string.catalog_home));
            GeneralUtils.startActivitySafe(LOG_TAG, currentActivity, intent);
        }
    }

    /**
     * Send request to get home data
     */
    public static void requestHomeData() {
        // This is the only command here that goes through the retrying sender.
        MessageSender.sendMessageWithRetry(
            MessageSender.buildCommandJson(
                "4",
                "1",
                (java.util.Map<String, Object>) null
            )
        );
    }

    /**
     * Send request to sync epg data
     */
    public static void requestEpgData() {
        Map<String, Object> payload = new HashMap<>(16);
        // The requested size is CatalogList.sContentValue as read at call time.
        payload.put("size", CatalogList.sContentValue);
        String data = MessageSender.buildCommandJson(
            "9",
            "3",
            payload);
        LogUtil.logDebug(LOG_TAG, "start get epg all data.");
        // EpgDataCallback is bound to the device id read at send time.
        MessageSender.sendToTvIfNotShowing(HDDeviceId.getDeviceId(), data, new EpgDataCallback(HDDeviceId.getDeviceId()));
    }

    /**
     * Send episode select command to HD
     */
    public static void sendEpisodeSelect(String episodeName, String episodeLink, String times) {
        // While the floating window is shown, episode choice is refused with a toast and nothing
        // is sent.
        if (FloatService.sIsShow) {
            ToastHelper.showToast(
                AppEnvironment.appContext.getResources().getString(R.string.episode_choose_mode_not_avaliable),
                0);
            return;
        }
        // Both name and link are required. times may be null and is put in the payload as it is.
        if (TextUtils.isEmpty(episodeName) || TextUtils.isEmpty(episodeLink)) {
            return;
        }
        Map<String, Object> payload = new HashMap<>(10);
        payload.put("x", episodeName);
        payload.put("y", episodeLink);
        payload.put("times", times);
        String commandJson = MessageSender.buildCommandJson(
                "4",
                "6",
                payload);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), commandJson);
    }

    /**
     * Send command to control switch power
     *
     * @param isWakeUp Whether to wake up
     * @param isHdControl Whether the command is a HD control
     */
    public static void sendPowerCommand(boolean isWakeUp, boolean isHdControl) {
        // Same command as sendWakeUp, but the caller chooses isHdControl.
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), buildControlParams(isWakeUp, isHdControl, null));
    }

    /**
     * Send query standby status command to Hd
     */
    public static void sendStandbyQuery() {
        // The standby query takes no sub-type and no payload.
        String commandJson = MessageSender.buildCommandJson(
            "102",
            null, (java.util.Map<String, Object>) null);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), commandJson);
    }

    /**
     * Send the key as a long press: key down every 100 ms, then key up.
     *
     * @param keyCode key event type
     */
    public static void startKeyRepeat(int keyCode) {
        // Each call gets its own Timer and counter, so long presses that overlap run
        // independently, and each timer cancels itself after ten runs.
        final AtomicInteger counter = new AtomicInteger(0);
        final Timer timer = new Timer();
        // The first key down fires at once, then one follows every 100 ms.
        timer.schedule(new KeyRepeatTimerTask(keyCode, counter, timer), 0L, 100L);
    }

    /**
     * isWakeUp Whether to wake up
     * listener Listener for message callback
     * channelId Id of channel
     */
    public static void sendWakeUpWithCallback(boolean isWakeUp, StringCallback listener, String channelId) {
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), buildControlParams(isWakeUp, true, channelId), listener);
    }

    /**
     * Build control params
     *
     * @param isWakeUp Whether to wake up
     * @param isHdControl Whether the command is a HD control
     * @param channelId Id of channel
     * @return params of isHdControl,isWakeUp,channelId
     */
    public static String buildControlParams(boolean isWakeUp, boolean isHdControl, String channelId) {
        // A null channelId is still put in the map.
        Map<String, Object> payload = new HashMap<>(10);
        payload.put("isHdControl", isHdControl);
        payload.put("isWakeUp", isWakeUp);
        payload.put("channelId", channelId);
        return MessageSender.buildCommandJson(
            "4",
            "2",
            payload
        );
    }

    /**
     * Fetch Hd running time
     */
    public static void requestRunningTime(ResponseCallback callback) {
        String command = MessageSender.buildCommandJson(
            "4", "12", (java.util.Map<String, Object>) null);
        // The reply is handed to the callback on the main thread, whatever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        LogUtil.logTrace(LOG_TAG, "send request get running time");
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), command, new HdRunningTimeCallback(
            handler, callback));
    }

    /**
     * If current activity is not MainActivity, open main launcher activity
     *
     * @param activity current top activity
     */
    public static void openMainActivityFrom(Activity activity) {
        // A null activity ends the call with a log, even if MainActivity is on top.
        if (activity == null) {
            LogUtil.logInfo(LOG_TAG, "activity is null");
            return;
        }
        if (TopActivityChecker.isTopActivity(
            AppEnvironment.appContext, "com.huawei.belnevex.launcher.activity.MainActivity")) {
            MessageEvent event = new MessageEvent.Builder(4).build();
            EventBus.getDefault().post(event);
        } else {
            Intent intent;
            // Unlike openMainActivity, the intent is built on the application context but started
            // from the given activity.
            intent = new Intent(AppEnvironment.appContext, MainActivity.class);
            intent.putExtra("sidebarHome", CategoryCounter.INSTANCE.getCategoryCountByResId(R.string.catalog_home));
            GeneralUtils.startActivitySafe(LOG_TAG, activity, intent);
        }
    }

    /**
     * Send keyEvent command to HD.
     *
     * @param keyCode key event type
     */
    public static void sendKeyEvent(int keyCode) {
        String keyEvent = String.valueOf(keyCode);
        if (TextUtils.isEmpty(keyEvent)) {
            return;
        }
        Map<String, Object> payload = new HashMap<>(10);
        payload.put("keyevent", keyEvent);
        String commandJson = MessageSender.buildCommandJson(
            "4",
            "7",
            payload);
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), commandJson);
    }

    /**
     * Build the command of sending keyEvent to Hd.
     *
     * @param keyCode key event type
     * @param action key event action
     * @return command string
     */
    public static String buildKeyEventCommand(int keyCode, int action) {
        // Example: keyCode 22 with action 0 gives keyevent "22" and action "0". KeyRepeatTimerTask
        // sends 0 on every run and 1 on the last.
        Map<String, String> payload = new HashMap<>();
        payload.put("keyevent", String.valueOf(keyCode));
        payload.put("action", String.valueOf(action));
        CommandContent commandContent = new CommandContent(4, 10, payload);
        // Built from CommandContent directly, so every payload value here is a string.
        return JsonUtils.toJsonString(commandContent);
    }

    /**
     * Request the name of the current activity of HD
     */
    public static void requestActivityName(ResponseCallback callback) {
        String commandJson = MessageSender.buildCommandJson(
            "4",
            "8",
            (java.util.Map<String, Object>) null
        );
        // The reply is delivered on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), commandJson, new HdActivityCallback(handler, callback));
    }

    /**
     * Check activity after a delay, executes only once.
     *
     * @param activityName activity name expected
     */
    public static void checkActivityDelayed(String activityName) {
        // With an empty expected name nothing is scheduled.
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        String commandJson = MessageSender.buildCommandJson(
            "4",
            "8",
            (java.util.Map<String, Object>) null
        );
        // new Handler() binds to the calling thread's Looper, so this needs a thread with a
        // Looper, such as the main thread.
        Handler handler = new Handler();
        Runnable runnable = new ActivityNameCheckTask(commandJson, activityName);
        // Runs one check 1000 ms later. The command JSON goes in as the task's activityName.
        handler.postDelayed(runnable, 1000L);
    }

    /**
     * Check activity list after a delay, executes only once.
     *
     * @param activityList activity name expected
     */
    public static void checkActivityListDelayed(List<String> activityList) {
        if (activityList == null) {
            LogUtil.logTrace(LOG_TAG, "Incorrect parameters");
            return;
        }
        // One empty entry cancels the whole check, not just that entry.
        for (String activityName: activityList) {
            if (TextUtils.isEmpty(activityName)) {
                return;
            }
        }

        String commandJson = MessageSender.buildCommandJson(
                "4",
                "8",
                (java.util.Map<String, Object>) null
        );

        // Binds to the calling thread's Looper, the same as checkActivityDelayed.
        Handler handler = new Handler();
        Runnable runnable = new ActivityListCheckTask(commandJson, activityList);
        handler.postDelayed(runnable, 1000L);
    }

    /**
     * the method to check whether sync dialog should appear
     * @param context the context
     */
    public static void syncHdDialog(Context context) {
        if (!FlavorUtils.isDeviceNotBlocked()) {
            return;
        }
        // Goes on only when the HD type is not "-1" and the version is not supported. Every other
        // case only logs.
        if (!"-1".equals(BelneVexUtils.getCurrentHdType()) &&
            !FlavorUtils.isVersionSupported()) {
            // While casting, the activity query is skipped.
            if (CastHelper.isCastFlag()) {
                LogUtil.logDebug(LOG_TAG, "casting, no need to show sync dialog");
                return;
            }
            HdControlCommands.requestActivityName(new MainActivityRedirectCallback(context));
        }else {
            LogUtil.logDebug(LOG_TAG, "current device type is plato or haven't been realized："
                    + BelneVexUtils.getCurrentHdType());
        }
    }

    /**
     * Check activity in sensitive List
     *
     * @param activityName   activity name expected
     * @param sensitiveList  Activity sensitive list present on device
     *
     */
    public static void checkActivityInList(String activityName, List sensitiveList) {
        if (TextUtils.isEmpty(activityName) || sensitiveList == null) {
            LogUtil.logTrace(LOG_TAG, "Incorrect parameters");
            return;
        }
        // Entries are matched with equals, so entries that are not Strings never match.
        for (Object str : sensitiveList) {
            if (activityName.equals(str)) {
                return;
            }
        }
        // A name outside the list is only logged, and only while the floating window is hidden.
        if (!FloatService.sIsShow) {
            LogUtil.logTrace(LOG_TAG, "The activity of HD and phone are not same");
        }
    }
}
