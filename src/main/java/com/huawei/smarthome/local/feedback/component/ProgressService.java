/*
 * Shows and updates status-bar notifications for feedback log uploads. ProgressService registers
 * ProgressReceiver for permission-guarded upload broadcasts. Each progress broadcast carries a
 * long notification id that parseNotificationId shortens to an int; handleIntent then creates a
 * notification for an id not yet in notificationBuilders, or updates the stored builder otherwise.
 * At 100% progress the service reports success, sends a device log report command if a logcat
 * broadcast enabled it, and schedules removal of the notification. notificationBuilders is the
 * shared record of live notifications: onCreate clears leftovers, and removeNotices,
 * setLogcatEnabled and unregisterProgressReceiver let other code act on a service instance.
 */
package com.huawei.smarthome.local.feedback.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.device.callback2.DeviceLogReporter;
import app.feedback.FeedbackLauncher;
import app.feedback.database.FeedbackLogDatabase;
import app.feedback.files.LogUploadUtils;
import app.log.Helpers;
import app.logupload.LogUploadConfig;
import app.logupload.notify.CancelNotificationTask;
import app.logupload.notify.KillAllProcessListener;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.lib.utils.SafeIntent;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.belderel.R;
import com.huawei.smarthome.logupload.LogUploadInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProgressService extends Service {
    public static final String TAG = ProgressService.class.getSimpleName();

    /**
     * Assigned in onCreate only when the system returns a NotificationManager; the posting and
     * cancelling code here goes through it.
     */
    public NotificationManager notificationManager;

    /**
     * Static, so the package name read by the latest onCreate is shared by every instance; it
     * stays "" if the lookup returned empty.
     */
    public static String packageName = "";

    public static int lastNotificationId;

    /* 管理通知栏的key:notification.id value:builder*/
    public Map<Long, NotificationCompat.Builder> notificationBuilders = new HashMap<>(2);

    public ProgressReceiver progressReceiver = null;

    public Handler handler = new Handler();

    /**
     * Set by the deviceLogcat broadcast and read when an upload reaches 100, where it decides
     * whether to send the device log report command.
     */
    public boolean logcatEnabled = false;

    public KeyedEventBus.Subscriber callback = new KillAllProcessListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug(true, TAG, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        Logger.logInfo(true, TAG,new Object[]{"onCreate"});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

            // 低于 Android P 时使用 Material Light 主题
            super.setTheme(android.R.style.Theme_Material_Light);
        }
        Object obj = getSystemService(Context.NOTIFICATION_SERVICE);
        if (obj instanceof NotificationManager) {
            notificationManager = (NotificationManager) obj;
        }
        Context mContext = getApplicationContext();
        String packageNameTemp = mContext.getPackageName();
        if (!TextUtils.isEmpty(packageNameTemp)) {
            packageName = packageNameTemp;
        } else {
            Logger.logError(true, TAG, "packagename null!");
        }
        super.onCreate();

        // CHECKSTYLE:OFF
        progressReceiver = new ProgressReceiver();

        // CHECKSTYLE:ON
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.logupload.progress");
        intentFilter.addAction("com.example.logupload.deviceLogcat");
        intentFilter.addAction("com.example.logupload.progressSmall");

        // Only senders holding the feedback permission reach the receiver. With a null scheduler,
        // onReceive runs on the main thread, the same thread that handler posts to, so
        // notificationBuilders is touched from one thread.
        this.registerReceiver(progressReceiver, intentFilter, "com.huawei.belderel.permission.feedback", null);
        Logger.logInfo(true, TAG, new Object[]{"registerReceiver end"});
        // Log ids are mapped to notification ids with parseNotificationId, as when posting. Only
        // entries whose feedback package matches this app are cleared.
        List<LogUploadInfo> logs = FeedbackLogDatabase.queryAllLogs();

        for (LogUploadInfo logInfo : logs) {
            if (logInfo != null && TextUtils.equals(packageName, logInfo.getFeedbackPackageName())) {
                // 清除本应用残留的上传通知
                int noticeId = parseNotificationId(logInfo.getId());
                notificationManager.cancel(noticeId);
                notificationBuilders.remove((long) noticeId);
            }
        }
        KeyedEventBus.register(callback, 2, "action_kill_all_process");
    }

    @Override
    public void onDestroy() {
        Logger.logInfo(true, TAG,new Object[]{"onDestroy"});
        Logger.logDebug(true, TAG, new Object[]{"CommonConstants.getReceiverHasRegisted():", Integer.valueOf(
                LogUploadConfig.receiverHasRegisted)});
        // Once unregisterProgressReceiver has run, the field is null and this step is skipped;
        // Android rejects unregistering the same receiver twice with IllegalArgumentException.
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
        LogUploadConfig.receiverHasRegisted = 0;
        KeyedEventBus.unregister(callback);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(true, TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

    /**
     * Cancels every notification recorded in notificationBuilders and empties the map. Removing
     * through the iterator avoids a ConcurrentModificationException during the walk, and an empty
     * map only logs an error.
     */
    public static void removeNotices(ProgressService progressService) {
        if (progressService.notificationBuilders == null || progressService.notificationBuilders.isEmpty()) {
            Logger.logError(true, TAG, "removeNotice failed");
        } else {
            Iterator<Map.Entry<Long, NotificationCompat.Builder>> it = progressService.notificationBuilders.entrySet().iterator();
            while (it.hasNext()) {
                long noticeId = it.next().getKey();
                progressService.notificationManager.cancel((int) noticeId);
                it.remove();
            }
        }
    }

    /**
     * Stores the flag and returns the stored field, so the result always equals enabled.
     */
    public static boolean setLogcatEnabled(ProgressService progressService, boolean enabled) {
        progressService.logcatEnabled = enabled;
        return progressService.logcatEnabled;
    }

    /**
     * Clears the field after unregistering, so a second call, or the later onDestroy, does not
     * unregister again.
     */
    public static void unregisterProgressReceiver(ProgressService progressService) {
        if (progressService.progressReceiver != null) {
            Logger.logDebug(true, TAG, "unregisterReceiver");
            progressService.unregisterReceiver(progressService.progressReceiver);
            progressService.progressReceiver = null;
        }
    }

    /**
     * Dispatches by action: "progress" broadcasts go to handleIntent, and "deviceLogcat"
     * broadcasts set logcatEnabled from the "isLogcat" extra, which defaults to false. A null
     * intent or empty action is only logged.
     */
    public class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.logError(true, TAG, "onReceive intent is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (action == null || TextUtils.isEmpty(action)) {
                Logger.logWarn(true, TAG, "ProgressReceiver onReceive action is null");
            } else {
                Logger.logDebug(true, TAG, "ProgressReceiver onReceive action = ", action);
                if (TextUtils.equals("com.example.logupload.progress", action)) {
                    handleIntent(safeIntent);
                }
                if (TextUtils.equals("com.example.logupload.deviceLogcat", action)) {
                    setLogcatEnabled(ProgressService.this, safeIntent.getBooleanExtra("isLogcat", false));
                    Logger.logDebug(true, TAG, Helpers.newBuilderOf("device log upload：")
                            .append(logcatEnabled).toString());
                }
            }
        }
    }

    /**
     * 取通知的ID的后面9位并转换为int
     *
     * @param notificationIdTemp 通知的ID
     * @return 处理过的ID
     */
    public final int parseNotificationId(long notificationIdTemp) {
        // Keeps the last nine decimal characters, so 1234567890123 becomes "567890123" and parses
        // to 567890123. Nine digits never exceed Integer.MAX_VALUE, and ids of nine or fewer
        // characters, such as -42, are parsed whole. Two ids sharing their last nine digits map to
        // the same notification, and a failed parse leaves 0.
        int noticationId = 0;
        String str = String.valueOf(notificationIdTemp);
        Logger.logDebug(true, TAG, "noticationIdTemp:", str);
        String noitficationId2 = str;
        if (str.length() > 9) {
            noitficationId2 = str.substring(str.length() - 9);
            Logger.logDebug(true, TAG, noitficationId2);
        }
        try {
            noticationId = Integer.parseInt(noitficationId2);
            Logger.logDebug(true, TAG, "dealWithNotiId noticationId:", noticationId);
        } catch (NumberFormatException e) {
            Logger.logError(true, TAG, "NumberFormatException");
        }
        return noticationId;
    }

    /**
     * 分发广播处理进度，错误后的提示，取消上传的提示和功能。
     *
     * @param intent 接受到的反馈意图
     */
    public final void handleIntent(SafeIntent intent) {
        // A missing "notificationId" extra defaults to 0, giving notification id 0. The first
        // broadcast for an id only creates a notification showing 0% and does not display its own
        // progress value; later broadcasts for that id take the update path.
        int newNotificationId = parseNotificationId(intent.getLongExtra("notificationId", 0l));
        Logger.logDebug(true, TAG, "dealexceptionProgress notificationId is", newNotificationId);
        if (notificationBuilders.containsKey((long) newNotificationId)) {
            updateNotification(intent);
        } else {
            createNotification(newNotificationId);
        }
    }

    private void createNotification(int newNotificationId) {
        // The channel is built and registered on every call; registering an existing channel id
        // again does not change its importance, lights, vibration or sound.
        Logger.logDebug(true, TAG, "createNotification: Start... newNotificationId is ", newNotificationId);
        int platVersion = Build.VERSION.SDK_INT;

        // 创建通知渠道
        NotificationChannel notificationChannel =
                new NotificationChannel("smarthome_logupload", getString(R.string.feedback_notification_channel),
                        NotificationManager.IMPORTANCE_DEFAULT);

        // 配置通知渠道的属性
        // 设置通知出现时的闪光灯功能
        notificationChannel.enableLights(false);

        // 设置是否显示应用角标
        notificationChannel.setShowBadge(false);

        // 设置是否应该震动
        notificationChannel.enableVibration(false);

        // 不设置提示音
        notificationChannel.setSound(null, null);
        notificationManager.createNotificationChannel(notificationChannel);
        lastNotificationId = newNotificationId;
        NotificationCompat.Builder noticeBuilder = new NotificationCompat.Builder(this, "smarthome_logupload");
        // Ongoing and not auto-cancelled, so it stays in place while uploading and disappears only
        // through cancel calls.
        noticeBuilder.setOngoing(true);
        noticeBuilder.setAutoCancel(false);
        noticeBuilder.setTicker(String.format(Locale.getDefault(), getString(R.string.feedback_advanced_loguploading), "0%"));
        noticeBuilder.setSmallIcon(R.drawable.feedback_pushmsg_icon);
        noticeBuilder.setContentTitle(LogUploadUtils.getAppName(FeedbackLauncher.appContext));
        noticeBuilder.setContentText(String.format(Locale.getDefault(), getString(R.string.feedback_advanced_loguploading), "0%"));

        PackageManager packageManager = getPackageManager();
        Drawable drawable = null;
        // A lookup failure or OutOfMemoryError leaves drawable null. Only a BitmapDrawable yields
        // a bitmap, so any other icon type also leaves the large icon unset.
        try {
            drawable = packageManager.getApplicationIcon(getPackageName());
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.logError(true, TAG, "getNotifyLargeIcon with error: invalid bitmap");
        } catch (OutOfMemoryError outOfMemoryError) {
            Logger.logError(true, TAG, "getNotifyLargeIcon with error: invalid bitmap");
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        if (bitmap != null) {
            noticeBuilder.setLargeIcon(bitmap);
        }

        Notification newnotification = noticeBuilder.build();
        // Stored before notify, so the next broadcast for this id finds the builder and updates
        // instead of creating.
        notificationBuilders.put((long) newNotificationId, noticeBuilder);
        notificationManager.notify(newNotificationId, newnotification);
        Logger.logDebug(true, TAG, "createNotification: End");
    }

    private void updateNotification(SafeIntent intent) {
        Logger.logInfo(true, TAG, new Object[]{"updateNotification: Start"});
        String diagnoseTag = intent.getStringExtra("diagnoseTag");
        Logger.logDebug(true, TAG, "log report diagnoseTag:", diagnoseTag);
        String issuesort = intent.getStringExtra("issueSort");
        Logger.logDebug(true, TAG, "log report issueSort:", issuesort);
        // Derived from the same extra that handleIntent used, so the get below returns the builder
        // whose presence handleIntent checked.
        int updateNotificationId = parseNotificationId(intent.getLongExtra("notificationId", 0L));
        this.lastNotificationId = updateNotificationId;
        String porgressStr = intent.getStringExtra("progress");
        String status = intent.getStringExtra("isPause");
        Logger.logDebug(true, TAG, "updateNotification, notificationId is", updateNotificationId, " status is ",
                status, " progress is", porgressStr);
        String progressText;
        // An "isPause" value of "2" selects the failure text, posts "feedback_upload_failure" and
        // shows a toast. Otherwise progress "45" formats the uploading string with "45%".
        if (TextUtils.equals(status, "2")) {
            progressText = getString(R.string.feedback_advanced_logupload_fail);
            KeyedEventBus.post(new KeyedEventBus.Event("feedback_upload_failure"));
            ToastUtil.showShortToast(getApplicationContext(), R.string.IDS_plugin_feedback_submit_fail);
        } else {
            progressText =
                    String.format(Locale.getDefault(), getString(R.string.feedback_advanced_loguploading),
                            Helpers.concatC(porgressStr, "%"));
        }

        NotificationCompat.Builder builder = notificationBuilders.get((long) updateNotificationId);
        // The ticker always shows the percentage, even when the content text carries the failure
        // message.
        builder.setTicker(String.format(Locale.getDefault(), getString(R.string.feedback_advanced_loguploading),
                Helpers.concatC(porgressStr, "%")));
        builder.setContentText(progressText).setOngoing(true).setAutoCancel(false);
        Notification notification = builder.build();
        Logger.logDebug(true, TAG, "updateNotification, notificationId is ", updateNotificationId,
                " porgressstr is", progressText);

        notificationManager.notify(updateNotificationId, notification);

        // 进度到 100 表示上传完成
        if (TextUtils.equals(porgressStr, "100")) {
            KeyedEventBus.post(new KeyedEventBus.Event("feedback_upload_success"));
            // The current gateway entity is passed, with the diagnoseTag and issueSort extras, to
            // the device log report command below.
            HilinkDeviceEntity singleGwInfo = BelneVexUtils.getCurrentBelneVex();
            ToastUtil.showShortToast(getApplicationContext(), R.string.IDS_plugin_feedback_submit_suc);
            Logger.logDebug(true, TAG, "progress=100,upload end ", updateNotificationId,
                    " porgressstr is", progressText);
            if (this.logcatEnabled) {
                Logger.logDebug(true, "TAG", "send device log upload commond");
                DeviceLogReporter.getInstance().sendLogReportCommand(singleGwInfo, 0, diagnoseTag, issuesort);
            }
            // After 500 ms CancelNotificationTask runs on the main-thread handler, once the final
            // 100% notification has been posted.
            handler.postDelayed(new CancelNotificationTask(this, updateNotificationId), 500);
        }
    }
}
