/*
 * Keeps a foreground notification up for the length of a call. Callers go through
 * postCallServiceAction, which sets the static sNotificationType and sends a start or stop intent.
 * onStartCommand reads that type to make the notification open AnswerActivity for type 1 or
 * CallActivity for any other value. Channel name and content travel as optional extras and fall
 * back to app strings. The type is static rather than part of the intent, so a later post
 * overwrites it before earlier intents are handled.
 */
package com.huawei.belnevex.videocall.call;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class CallService extends Service {
    public static final String TAG = CallService.class.getSimpleName();
    public static final int NOTIFICATION_TYPE_ANSWER = 1;
    public static final int NOTIFICATION_TYPE_CALL = 2;
    public static final String CALL_SERVICE_ACTION_START = "startService";
    public static final String CALL_SERVICE_ACTION_STOP = "stopService";

    public static final String CALL_SERVICE_PARAM_CHANEL_CONTENT = "chanelContent";
    public static final String CALL_SERVICE_PARAM_CHANEL_NAME = "chanelName";

    public static int sNotificationType = NOTIFICATION_TYPE_CALL;

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        channel.setSound(null, null);
        channel.setShowBadge(false);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A missing intent or an empty content extra falls back to the call_notification string.
     */
    private String getChannelContent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(CALL_SERVICE_PARAM_CHANEL_CONTENT))) {
            return getString(R.string.call_notification);
        }

        return intent.getStringExtra(CALL_SERVICE_PARAM_CHANEL_CONTENT);
    }

    /**
     * A missing intent or an empty name extra falls back to the app_title string.
     */
    private String getChannelName(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(CALL_SERVICE_PARAM_CHANEL_NAME))) {
            return getString(R.string.app_title);
        }

        return intent.getStringExtra(CALL_SERVICE_PARAM_CHANEL_NAME);
    }

    public static void postCallServiceAction(Context context, String action, int type, String channelName, String channelContent) {
        // Any action other than start or stop is dropped before the type is changed. An empty name
        // or content is left out of the intent, so the service uses its default strings.
        if (!CALL_SERVICE_ACTION_START.equals(action) && !CALL_SERVICE_ACTION_STOP.equals(action)) {
            return;
        }

        Intent intent = new Intent(context, CallService.class);
        sNotificationType = type;
        intent.setAction(action);

        if (!TextUtils.isEmpty(channelName)) {
            intent.putExtra(CALL_SERVICE_PARAM_CHANEL_NAME, channelName);
        }
        if (!TextUtils.isEmpty(channelContent)) {
            intent.putExtra(CALL_SERVICE_PARAM_CHANEL_CONTENT, channelContent);
        }
        // From O on, a service started with startForegroundService must call startForeground soon
        // afterwards; onStartCommand does so on every start, including the stop action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void setNotificationType(int type) {
        sNotificationType = type;
    }

    public static void startCallService(Context context, int type) {
        postCallServiceAction(context, CALL_SERVICE_ACTION_START, type, "", "");
    }

    public static void stopCallService(Context context, int type) {
        postCallServiceAction(context, CALL_SERVICE_ACTION_STOP, type, "", "");
    }

    public static void startCallService(Context context, int type, String channelName, String channelContent) {
        postCallServiceAction(context, CALL_SERVICE_ACTION_START, type, channelName, channelContent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");

        // Channels exist only from O on; creating a channel again with the same id updates its
        // name instead of adding a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(this.getPackageName(), getChannelName(intent), NotificationManager.IMPORTANCE_DEFAULT);
        }
        Intent notificationIntent;
        if (sNotificationType == NOTIFICATION_TYPE_ANSWER) {
            notificationIntent = new Intent(this, AnswerActivity.class);
        } else {
            notificationIntent = new Intent(this, CallActivity.class);
        }
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this, this.getPackageName())
                .setContentTitle(getChannelName(intent))
                .setContentText(getChannelContent(intent))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_belnevex_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_belnevex_launcher))
                .setContentIntent(pendingIntent)
                .build();
        // A fixed id means each start replaces the same notification rather than adding another
        // one.
        int notificationId = 1;
        startForeground(notificationId, notification);

        // A stop request still goes through startForeground above, then removes the notification
        // and stops. stopSelf(startId) stops the service only if this is the latest start request.
        if (intent != null && CALL_SERVICE_ACTION_STOP.equals(intent.getAction())) {
            LogUtil.d(TAG, "CALL_SERVICE_ACTION_STOP");
            stopForeground(true);
            stopSelf(startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtil.d(TAG, "onTaskRemoved");
        stopForeground(true);
        stopSelf();
    }
}
