/*
 * Keeps the app in the foreground with an ongoing notification while voice is being sent. Every
 * onStartCommand creates the notification channel on Android O and later, builds a tap target that
 * opens one of two activities depending on FlavorUtils.isSupportedVersion(), and calls
 * startForeground with NOTIFICATION_ID. A start intent whose action is SERVICE_STOP then removes
 * the notification and stops the service, and onDestroy removes the notification as well. Binding
 * is not supported.
 */
package com.huawei.belnevex.launcher.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.flavor.FlavorUtils;
import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.PlayActivity;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;

/**
 * 发送语音时的前台服务
 */
public class SendVoiceService extends Service {

    public static final String TAG = SendVoiceService.class.getSimpleName();

    /**
     * Fixed id shared by every startForeground call, so repeated start commands update the same
     * notification instead of adding new ones.
     */
    public static final int NOTIFICATION_ID = 2;

    public static final int INTENT_FLAGS_DEFAULT = 0;

    public static final int INTENT_CODE_DEFAULT = 0;

    public static final String SERVICE_START = "startService";

    public static final String SERVICE_STOP = "stopService";

    public static final String MAIN_ACTION = "android.intent.action.MAIN";

    public static final String LAUNCHER_CATEGORY = "android.intent.category.LAUNCHER";

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logMessage(true, TAG, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.logWarning(TAG, "onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.logMessage(true, TAG, "onDestroy");
        super.onDestroy();
        // Passing true also removes the notification, so it does not outlive the service.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logMessage(true, TAG, "onStartCommand()");
        int sdkInt = Build.VERSION.SDK_INT;
        // Channels exist only from API 26. The channel id is the package name, which must match
        // the id given to NotificationCompat.Builder below, or the notification is not shown on
        // those versions.
        if (sdkInt >= Build.VERSION_CODES.O) {
            createNotificationChannel(getPackageName(), getString(com.huawei.belderel.R.string.send_voice_title),
                NotificationManager.IMPORTANCE_DEFAULT);
        }
        Intent activityIntent;
        if (FlavorUtils.isSupportedVersion()) {
            activityIntent = new Intent(this, SinkActivity.class);
        } else {
            activityIntent = new Intent(this, PlayActivity.class);
            activityIntent.setAction(MAIN_ACTION);
            activityIntent.addCategory(LAUNCHER_CATEGORY);
        }
        // NEW_TASK is needed because the activity is launched from outside an activity context.
        // SINGLE_TOP reuses the activity when it is already on top instead of stacking a second
        // copy.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Runs before the stop check, so even a SERVICE_STOP command first posts the notification
        // and then removes it.
        startForeground(NOTIFICATION_ID,
                new NotificationCompat.Builder(this, getPackageName())
            .setContentTitle(getString(com.huawei.belderel.R.string.send_voice_title))
            .setContentText(getString(com.huawei.belderel.R.string.send_voice_notification))
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(com.huawei.belderel.R.mipmap.ic_send_voice)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.huawei.belderel.R.mipmap.ic_send_voice))
            .setContentIntent(PendingIntent.getActivity(this, INTENT_CODE_DEFAULT, activityIntent,
            INTENT_FLAGS_DEFAULT)).build());
        // The intent can be null when the system restarts the service, so the action is read only
        // after a null check. stopSelf(startId) stops the service only if no newer start request
        // has arrived since.
        if (intent != null && SERVICE_STOP.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf(startId);
        }
        LogUtil.logMessage(true, TAG, "onStartCommand() end");
        return super.onStartCommand(intent, flags, startId);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // A null sound and no badge keep the channel silent and out of the launcher icon count.
        // Creating a channel whose id already exists does not reset it, so calling this on every
        // start command is harmless.
        channel.setSound(null, null);
        channel.setShowBadge(false);
        Object service = getSystemService(Context.NOTIFICATION_SERVICE);
        if (service instanceof NotificationManager) {
            NotificationManager notificationManager = (NotificationManager) service;
            notificationManager.createNotificationChannel(channel);
        } else {
            LogUtil.logInfo(TAG, "object is not instanceof NotificationManager");
        }
    }
}
