/*
 * Keeps a foreground notification up while a cast connection is active, always posted under id 10
 * on a channel named after the package. onStartCommand creates the channel, builds the shared
 * mNotifyBuilder with the connected device name and a tap target, and enters the foreground.
 * EventBus then delivers NameClassPair messages on the main thread, and these rewrite the text or
 * tap target on that same builder and post it again with startForeground. The voice and
 * async-control messages therefore rely on onStartCommand having built mNotifyBuilder first. The
 * service ends on a "stopService" message or when its task is removed.
 */
package com.huawei.belnevex.launcher.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.migration.CapabilityChecker;
import app.home.controller.link.NameClassPair;
import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.MainActivity;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A foreground service that shows the cast connection notification.
 */
public class CastPlusService extends Service {
    /**
     * PendingIntent flags used by setPendingIntent; 0 sets no PendingIntent flag.
     */
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Request code shared by every PendingIntent built in this class.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Every startForeground call reuses this id, so each update replaces the shown notification
     * instead of adding a second one.
     */
    public static final int CAST_NOTIFICATION_ID = 10;

    public static final String TAG = CastPlusService.class.getSimpleName();

    public static final String GAME_CONTROL_ACTIVITY =
        "com.huawei.belnevex.launcher.activity.GameControlActivity";

    public static final String ASYNC_PLAY_ACTIVITY =
        "com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity";

    public static final int INVALID_STREAM_TYPE = -1;

    /**
     * The notification most recently built from mNotifyBuilder; it is rebuilt after each text or
     * tap-target change.
     */
    public Notification mNotification;

    /**
     * Created in onStartCommand and edited in place by the event handler and setPendingIntent, so
     * the title, icons and channel carry over between updates.
     */
    public NotificationCompat.Builder mNotifyBuilder;

    /**
     * Set at the end of onStartCommand and cleared in onDestroy and onTaskRemoved; the
     * "stopService" message is ignored while it is false.
     */
    public boolean mIsServiceStarted = false;

    /**
     * Device name formatted into the already_connect text; it stays empty when BelneVexUtils
     * reports no current device.
     */
    public String mHdName = "";

    /**
     * Points the notification's tap action at the given activity and posts it again; a null class
     * leaves the notification as it is. CLEAR_TOP with SINGLE_TOP brings an existing instance of
     * that activity to the top rather than stacking a new one.
     */
    private void setPendingIntent(Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        Intent notificationIntent = new Intent(this, clazz);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent
            .getActivity(this, DEFAULT_REQUEST_CODE, notificationIntent, DEFAULT_FLAGS);
        mNotifyBuilder.setContentIntent(pendingIntent);
        mNotification = mNotifyBuilder.build();
        startForeground(CAST_NOTIFICATION_ID, mNotification);
    }

    /**
     * Runs on the main thread because it edits and posts the notification. Any message name other
     * than the five handled here is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(NameClassPair nameClassPair) {
        if (nameClassPair == null) {
            return;
        }
        String msgFromMobile = nameClassPair.name;
        if ("stopService".equals(msgFromMobile) && mIsServiceStarted) {
            stopForeground(true);
            stopSelf();
        } else if ("startSendVoice".equals(msgFromMobile)) {
            // The voice suffix is appended after the device-name text, so "stopSendVoice" removes
            // it simply by setting the plain device-name text again.
            mNotifyBuilder.setContentText(getString(com.huawei.belderel.R.string.already_connect, mHdName)
                + "\uff0c" + getString(com.huawei.belderel.R.string.send_voice_notification));
            mNotification = mNotifyBuilder.build();
            startForeground(CAST_NOTIFICATION_ID, mNotification);
        } else if ("stopSendVoice".equals(msgFromMobile)) {
            mNotifyBuilder.setContentText(getString(com.huawei.belderel.R.string.already_connect, mHdName));
            mNotification = mNotifyBuilder.build();
            startForeground(CAST_NOTIFICATION_ID, mNotification);
        } else if ("startAsyncControl".equals(msgFromMobile)) {
            setPendingIntent(nameClassPair.clazz);
        } else if ("stopAsyncControl".equals(msgFromMobile)) {
            // Restores the same default target that onStartCommand picks: MainActivity when
            // CapabilityChecker says so, SinkActivity otherwise.
            setPendingIntent(CapabilityChecker.shouldUseMainActivity() ? MainActivity.class : SinkActivity.class);
        } else {
            LogUtil.logInfo(TAG, "Invalid msg");
        }
    }

    /**
     * The service is used only through startService; returning null refuses any bind request.
     */
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logWarning(TAG, "castPlus service onBind");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.logWarning(TAG, "onCreate castPlus service");
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtil.logWarning(TAG, "onDestroy");
        super.onDestroy();
        // Unregistering keeps the event handler from touching this service after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopForeground(true);
        mIsServiceStarted = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logWarning(TAG, "castPlus service onStartCommand");
        // The default tap target is SinkActivity, replaced by MainActivity when CapabilityChecker
        // asks for it.
        Intent notificationIntent = new Intent(this, SinkActivity.class);
        if (CapabilityChecker.shouldUseMainActivity()) {
            notificationIntent = new Intent(this, MainActivity.class);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this,
            DEFAULT_REQUEST_CODE, notificationIntent, 0);
        // The channel, the builder and the notification are all created only when the system
        // returns a NotificationManager.
        Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
        if (systemService instanceof NotificationManager) {
            NotificationManager notificationManager = (NotificationManager) systemService;
            // The channel id is the package name, and the builder below must use the same id to
            // land on this channel. Sound is turned off. Creating an existing channel again does
            // not duplicate it.
            NotificationChannel channel = new NotificationChannel(getPackageName(),
                TAG, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
            if (currentBelneVex != null) {
                mHdName = currentBelneVex.getDevName();
            }
            mNotifyBuilder = new NotificationCompat.Builder(this, getPackageName())
                .setContentTitle(getString(com.huawei.belderel.R.string.cast_video_method))
                .setContentText(getString(com.huawei.belderel.R.string.already_connect, mHdName))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(com.huawei.belderel.R.mipmap.ic_send_voice)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), com.huawei.belderel.R.mipmap.ic_send_voice))
                .setAutoCancel(false)
                .setOngoing(false)
                .setContentIntent(pendingIntent);
            LogUtil.logMessage(true, TAG, "voiceStatus:" + MainActivity.isVoiceListening());
            // If voice listening is already on when the service starts, the suffix that
            // "startSendVoice" would add is shown from the start.
            if (MainActivity.isVoiceListening()) {
                mNotifyBuilder.setContentText(getString(com.huawei.belderel.R.string.already_connect, mHdName)
                    + ", " + getString(com.huawei.belderel.R.string.send_voice_notification));
            }

            mNotification = mNotifyBuilder.build();
        }
        startForeground(CAST_NOTIFICATION_ID, mNotification);
        mIsServiceStarted = true;
        return super.onStartCommand(notificationIntent, flags, startId);
    }

    /**
     * Removing the app's task ends the notification and the service, and clears the started flag
     * so that "stopService" is ignored until the next start.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        LogUtil.logWarning(TAG, "castPlus task removed");
        stopForeground(true);
        stopSelf();
        mIsServiceStarted = false;
    }
}
