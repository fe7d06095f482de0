/*
 * Runs a screen-cast session as a foreground service. onStartCommand starts Wi-Fi P2P discovery
 * for a target and shows a notification. NetworkCallback methods then create an RTSP client bound
 * to the local P2P address, and RtspStateListener methods pick the video mime type, store the
 * played session and tear down on close. ControlBinder.startCapture feeds screen and audio capture
 * into that stored session. stopCast, the STOP_CAST broadcast and onDestroy release the same
 * shared fields, and each release is guarded by a null check so the paths can overlap.
 */
package com.huawei.tshare.source.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.cast.AudioEncoder;
import app.cast.AudioSource;
import app.cast.CaptureCallback;
import app.cast.CaptureConfig;
import app.cast.NetworkCallback;
import app.cast.ReleaseAudioTask;
import app.cast.ScreenCapture;
import app.cast.StartAudioTask;
import app.log3.Logger;
import app.rtsp2.RtspReceiver;
import app.control.ServiceCountDownTimer;
import app.control.StartPlayTask;
import app.rtsp.RtspClient;
import app.rtsp.RtspSession;
import app.rtsp.RtspStateListener;
import app.res.HomeUtils;
import app.log.Helpers;

import com.huawei.belderel.R;
import com.huawei.tshare.source.control.NetworkConnectState;
import com.huawei.tshare.source.control.WifiP2pControl;
import com.huawei.tshare.source.jni.RtpSourceJni;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * ControlService
 *
 */
public class ControlService extends Service implements NetworkCallback, RtspStateListener {
    /**
     * ControlBinder
     *
     */
    public class ControlBinder extends Binder implements BackgroundStopTask {
        /**
         * Start capture
         *
         * @param projection projection for screen cast
         */
        public void startCapture(MediaProjection projection) {
            // Needs mOutput, which is only set by onPlayComplete. If it is called before playback
            // has started, the session is stopped instead.
            Logger.info("startCapture");
            if (mCaptureControl == null || mOutput == null) {
                Logger.error(Helpers.newBuilderOf("mCaptureControl:").append(mCaptureControl)
                        .append(" mOutput:").append(mOutput)
                        .toString());
                // The broadcast is sent with the permission that StopCastReceiver was registered
                // with in onCreate. That receiver calls stopCast, so this failure path tears down
                // whatever was already started.
                sendBroadcast(new Intent("com.huawei.tshare.action.STOP_CAST"), "com.huawei.permission.STOP_CAST");
                return;
            }
            ((ScreenCapture) mCaptureControl).startCapture(projection, mOutput);
            // The video capture has already started at this point. A missing audio encoder
            // therefore still triggers the full stop broadcast, so video does not keep running
            // alone.
            if (mRecordControl == null) {
                Logger.error(Helpers.newBuilderOf("mRecordControl:").append(mRecordControl)
                        .toString());
                sendBroadcast(new Intent("com.huawei.tshare.action.STOP_CAST"), "com.huawei.permission.STOP_CAST");
                return;
            }
            ((AudioEncoder) mRecordControl).configure(mOutput);
            AudioEncoder encoder = (AudioEncoder) mRecordControl;
            // Starting the audio is posted to the encoder's own handler, so it runs on that
            // handler's thread after configure. When the handler is null, audio is skipped without
            // any error.
            Handler handler = encoder.handler;
            if (handler != null) {
                handler.post(new StartAudioTask(encoder));
            }
        }

        /**
         * stopCast
         */
        @Override
        public void stopCast() {
            // Can be reached from the notification button, the home-key-independent stop broadcast
            // or onError. Because every resource is null-checked, it can be run more than once.
            Logger.info(Helpers.newBuilderOf("mCaptureControl:").append(mCaptureControl)
                    .append(",mRecordControl:").append(mRecordControl)
                    .toString());
            // Cancels the 32-second countdown started in onStartCommand, so it cannot fire after
            // the cast has ended.
            if (mCastTimer != null) {
                mCastTimer.cancel();
            }
            if (mCaptureControl != null) {
                ((ScreenCapture) mCaptureControl).release();
            }
            if (mRecordControl != null) {
                ((AudioEncoder) mRecordControl).scheduleStop();
                // The stop is scheduled first and the release is then posted to the encoder
                // handler, so the release runs after any audio work already queued there.
                AudioEncoder encoder = (AudioEncoder) mRecordControl;
                Handler handler = encoder.handler;
                if (handler != null) {
                    handler.post(new ReleaseAudioTask(encoder));
                }
            }
            // With an active RTSP client, the teardown is scheduled and the foreground
            // notification is removed, but the service is not stopped here. Without a client, the
            // service is stopped directly. Clearing mRtspClient lets onStartCommand accept a new
            // target.
            if (mRtspClient != null) {
                mRtspClient.scheduleTeardown();
                mRtspClient = null;
                stopForeground(true);
            } else {
                stopSelf();
            }
            if (mNotification != null) {
                mNotification = null;
            }
        }
    }

    /**
     * StopCastReceiver
     *
     */
    private class StopCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds a fresh ControlBinder only to reach stopCast. The binder has no state of its
            // own and acts on the enclosing service's fields.
            if (intent == null) {
                Logger.warn("NotificationReceiver intent is NULL!");
                return;
            }
            String action = intent.getAction();
            Logger.discardLog(action);
            if ("com.huawei.tshare.action.STOP_CAST".equals(action)) {
                new ControlBinder().stopCast();
            }
        }
    }

    /**
     * HomeKeyReceiver
     *
     */
    private class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.error("Error! Intent is null!");
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                Logger.error("Error! action is null!");
                return;
            }
            // A CLOSE_SYSTEM_DIALOGS broadcast whose "reason" extra is "homekey" marks the home
            // key as pressed. Any other reason is ignored.
            if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    Logger.warn("receive HOME KEY broadcast.");
                    mHomeKeyPressed = true;
                }
            }
        }
    }

    /**
     * Discovers and connects to the peer over Wi-Fi P2P. It reports back through the
     * NetworkCallback methods of this service.
     */
    public WifiP2pControl mWifiP2pControl;

    /**
     * Always a ScreenCapture, and every use casts it back to that type. Null after onDestroy.
     */
    public CaptureCallback mCaptureControl;

    /**
     * Always an AudioEncoder, and every use casts it back to that type. Null after onDestroy.
     */
    public AudioSource mRecordControl;

    /**
     * Non-null while a session is being set up or is running. While it is set, onStartCommand
     * ignores new targets.
     */
    public RtspClient mRtspClient;

    /**
     * Optional extra listener. onPlayComplete and onClosed forward to it when it is set.
     */
    public RtspStateListener mListener;

    /**
     * Session handed over by onPlayComplete. Both capture sources write into it.
     */
    public RtspSession mOutput;

    /**
     * Created in onCreate on the thread that runs the service's callbacks. StartPlayTask is posted
     * to it.
     */
    public Handler mHandler;

    public BroadcastReceiver mStopCastReceiver;

    public BroadcastReceiver mHomeKeyReceiver;

    /**
     * Set by HomeKeyReceiver and reset on each new target in onStartCommand. It is volatile so
     * that a read from another thread sees the latest write.
     */
    public volatile boolean mHomeKeyPressed;

    /**
     * Cached so that a repeated onStartCommand reuses the existing notification. onStateChanged
     * replaces it.
     */
    public Notification mNotification;

    public NotificationManager mNotificationManager;

    /**
     * CountDownTimer semantics give a 32-second countdown with a tick every second. It is
     * restarted for each new target.
     */
    public CountDownTimer mCastTimer = new ServiceCountDownTimer(this, 32000L, 1000L);

    public ControlService() {
        this.mHomeKeyPressed = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder. They all share the service's fields, so which instance a
        // client holds does not matter.
        Logger.info("");
        return new ControlBinder();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig == null || mCaptureControl == null) {
            return;
        }
        // Orientation 2 is treated as landscape. Every other value, including undefined, goes down
        // the portrait path.
        if (newConfig.orientation == 2) {
            Logger.discardLog("LANDSCAPE");
            ((ScreenCapture) mCaptureControl).updateResolution(mOutput, true);
        } else {
            Logger.discardLog("PORTRAIT");
            ((ScreenCapture) mCaptureControl).updateResolution(mOutput, false);
        }
    }

    @Override
    public void onCreate() {
        Logger.info("Build time#2021/03/10 16:20:05");
        super.onCreate();
        // Created before any callback can post to it. onPlayComplete returns early if it is null.
        mHandler = new Handler();
        mCaptureControl = new ScreenCapture();
        mRecordControl = new AudioEncoder();
        mWifiP2pControl = new WifiP2pControl(this);
        mWifiP2pControl.setCallback(this);
        mWifiP2pControl.initialize();
        IntentFilter stopCastFilter = new IntentFilter("com.huawei.tshare.action.STOP_CAST");
        mStopCastReceiver = new StopCastReceiver();
        // The receiver only accepts STOP_CAST from senders holding the custom permission. The same
        // permission is used when startCapture broadcasts.
        registerReceiver(mStopCastReceiver, stopCastFilter, "com.huawei.permission.STOP_CAST", null);
        // The home-key receiver is only registered on SDK 29 and above. On older systems
        // mHomeKeyReceiver stays null and onDestroy skips unregistering it.
        if (Build.VERSION.SDK_INT >= 29) {
            IntentFilter homeKeyFilter = new IntentFilter();
            homeKeyFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            mHomeKeyReceiver = new HomeKeyReceiver();
            registerReceiver(mHomeKeyReceiver, homeKeyFilter);
        }
        Logger.info("create notification channel");
        CharSequence name = getString(R.string.cast_connection_status);
        // The channel id must match the one used in createNotificationBuilder, otherwise
        // notifications posted to it would have no channel.
        NotificationChannel channel = new NotificationChannel("huawei.tshare.control", name, 4);
        channel.enableLights(true);
        channel.setLightColor(-65536);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(1);
        mNotificationManager = getSystemService(NotificationManager.class);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);
        } else {
            Logger.warn("The notification manager is null!");
        }
    }

    @Override
    public void onDestroy() {
        Logger.warn("Destroy service");
        // Each field is released and then nulled, so callbacks that arrive after destruction find
        // null and do nothing. mCastTimer is only cancelled.
        if (mCaptureControl != null) {
            ((ScreenCapture) mCaptureControl).release();
            mCaptureControl = null;
        }
        if (mCastTimer != null) {
            mCastTimer.cancel();
        }
        if (mRecordControl != null) {
            ((AudioEncoder) mRecordControl).scheduleStop();
            AudioEncoder encoder = (AudioEncoder) mRecordControl;
            Handler handler = encoder.handler;
            if (handler != null) {
                handler.post(new ReleaseAudioTask(encoder));
            }
            mRecordControl = null;
        }
        if (mRtspClient != null) {
            mRtspClient.scheduleTeardown();
            mRtspClient = null;
        }
        if (mWifiP2pControl != null) {
            mWifiP2pControl.destroy();
            mWifiP2pControl = null;
        }
        if (mStopCastReceiver != null) {
            unregisterReceiver(mStopCastReceiver);
            mStopCastReceiver = null;
        }
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
        if (mNotification != null) {
            mNotification = null;
        }
        // Removes the foreground notification even when stopCast has already done so. A second
        // call has no further effect.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("start control service");
        WifiManager wifiManager = getSystemService(WifiManager.class);
        // Without Wi-Fi enabled, only a toast is shown. The same return code 2 is used on this
        // early exit and on the normal path.
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            Toast.makeText(this, getResources().getString(R.string.str_no_wifi_tips), 1).show();
            return 2;
        }
        // A new target is only taken when no RTSP client exists. A repeated start during a cast is
        // logged and ignored.
        if (intent != null && mRtspClient == null) {
            String target = intent.getStringExtra("huawei.tshare.extra.MAC_ADDRESS");
            if (!TextUtils.isEmpty(target) && mWifiP2pControl != null) {
                // Removes the prefix and every ";;" before discovery. For example,
                // "HuaweiTShare_ab12;;" becomes "ab12".
                String address = target.replace("HuaweiTShare_", "").replace(";;", "");
                mWifiP2pControl.startDiscover(address);
                // Cancelling before starting restarts the countdown from the full 32 seconds, even
                // if an earlier countdown was still running.
                mCastTimer.cancel();
                mCastTimer.start();
                this.mHomeKeyPressed = false;
                if (mNotification != null) {
                    Logger.info("notification isn't null!");
                } else {
                    Notification.Builder builder = createNotificationBuilder(
                            HomeUtils.getStringSafely(getResources(), R.string.str_default_connect_state));
                    mNotification = builder.build();
                    mNotification.defaults = 1;
                }
                // Uses id 110, the same id onStateChanged notifies with, so later state updates
                // replace this foreground notification.
                startForeground(110, mNotification);
            } else {
                Logger.warn(Helpers.newBuilderOf("target empty:").append(TextUtils.isEmpty(target))
                        .append(" WifiP2pControl:").append(mWifiP2pControl)
                        .toString());
            }
        } else {
            Logger.warn(Helpers.newBuilderStrObjStr("intent:", intent, " RtspSocketClient:")
                    .append(mRtspClient)
                    .toString());
        }
        super.onStartCommand(intent, flags, startId);
        return 2;
    }

    @Override
    public void onAddressFound(InetAddress address) {
        Logger.warn("Create and start RTSP client");
        // Replaces any previous client reference. mRtspClient is set before the address search, so
        // stopCast and onDestroy can already tear it down.
        mRtspClient = new RtspReceiver();
        // Look for the local Wi-Fi P2P address (192.168.49.x)
        InetAddress localAddress = null;
        // The labelled block lets a match jump past the trailing "return null" log. Without a
        // match, localAddress stays null and the client still starts.
        searchAddress:
        {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces == null || !networkInterfaces.hasMoreElements()) {
                    app.log2.Logger.debug("BelneVex", "no networks");
                    break searchAddress;
                }
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    if (networkInterface == null) {
                        continue;
                    }
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    if (inetAddresses == null || !inetAddresses.hasMoreElements()) {
                        app.log2.Logger.debug("BelneVex", "no addresses and continue");
                        continue;
                    }
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        if (!(inetAddress instanceof Inet4Address)) {
                            continue;
                        }
                        byte[] bytes = inetAddress.getAddress();
                        if (bytes == null || bytes.length < 1) {
                            continue;
                        }
                        StringBuilder ipBuilder = new StringBuilder(bytes.length);
                        ipBuilder.append(bytes[0] & 0xff);
                        for (int index = 1; index < bytes.length; index++) {
                            ipBuilder.append(".");
                            ipBuilder.append(bytes[index] & 0xff);
                        }
                        String ip = ipBuilder.toString();
                        if (TextUtils.isEmpty(ip) || !ip.startsWith("192.168.49.")) {
                            continue;
                        }
                        app.log2.Logger.info("BelneVex", "ip starts with P2P_IP_PREFIX,and return");
                        localAddress = inetAddress;
                        break searchAddress;
                    }
                }
            } catch (SocketException ex) {
                app.log2.Logger.error("BelneVex", "getP2pInetAddress happen socket error");
            }
            app.log2.Logger.info("BelneVex", "getP2pInetAddress address return null");
        }
        RtspClient rtspClient = mRtspClient;
        rtspClient.localAddress = localAddress;
        rtspClient.localPort = 8000;
        rtspClient.remoteAddress = address;
        rtspClient.remotePort = 7000;
        rtspClient.listener = this;
        // getAndSet makes sure the connect thread starts only if the client's running flag was
        // false, so a second call on the same client does not start a second thread.
        if (!rtspClient.running.getAndSet(true)) {
            Logger.info("RtspTask start...");
            new Thread(rtspClient.new RtspConnectTask(), "Rtsp").start();
        }
    }

    @Override
    public void onSoundState(String state) {
        Logger.discardLog("");
        if (TextUtils.isEmpty(state)) {
            return;
        }
        // Only plain digit strings get through. A digit string that is too long, such as
        // "99999999999", still overflows parseInt and ends in the catch below.
        if (!TextUtils.isDigitsOnly(state)) {
            return;
        }
        try {
            int audioState = Integer.parseInt(state, 10);
            // "0" schedules an audio stop and "1" posts a StartAudioTask to the encoder's handler.
            // Any other number is only logged.
            if (audioState == 0) {
                if (mRecordControl != null) {
                    ((AudioEncoder) mRecordControl).scheduleStop();
                }
            } else if (audioState == 1) {
                if (mRecordControl == null) {
                    return;
                }
                AudioEncoder encoder = (AudioEncoder) mRecordControl;
                Handler handler = encoder.handler;
                if (handler == null) {
                    return;
                }
                handler.post(new StartAudioTask(encoder));
            } else {
                Logger.discardLog("unknown state!");
            }
        } catch (NumberFormatException ex) {
            Logger.error("wrong state, is not numeric");
        }
    }

    @Override
    public void onError() {
        Logger.warn("WifiP2p disconnected, stop cast!");
        // A P2P failure runs the same full teardown as the notification's stop button.
        new ControlBinder().stopCast();
    }

    @Override
    public void onSetupComplete(RtspSession session) {
        if (session == null) {
            Logger.error("onSetUpNotify output is null");
            return;
        }
        CaptureConfig captureConfig = CaptureConfig.INSTANCE;
        // Either loop outcome leaves the capture config and the session on the AVC mime type. A
        // match on an hevc encoder only makes the method return early.
        MediaCodecList codecList = new MediaCodecList(1);
        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            if (codecInfo.isEncoder() && codecInfo.getName().contains("hevc")) {
                for (String type : codecInfo.getSupportedTypes()) {
                    Logger.discardLog(type);
                    if ("video/hevc".equals(type)) {
                        captureConfig.encoderConfig.setMimeType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        captureConfig.mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
                        ((RtspClient) session).codecType = MediaFormat.MIMETYPE_VIDEO_AVC;
                        return;
                    }
                }
            }
        }
        captureConfig.encoderConfig.setMimeType(MediaFormat.MIMETYPE_VIDEO_AVC);
        captureConfig.mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        ((RtspClient) session).codecType = MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    @Override
    public void onReady() {
        Logger.error("WifiP2p discover failed, stop service!");
        // Stops the service without going through stopCast. Remaining resources are released in
        // onDestroy.
        stopSelf();
    }

    @Override
    public void onPlayComplete(RtspSession session) {
        Logger.warn("Start play");
        // Stored before the play task is posted, so startCapture and onConfigurationChanged can
        // already use it when they are called.
        mOutput = session;
        if (mListener != null) {
            mListener.onPlayComplete(session);
        }
        if (mHandler == null) {
            return;
        }
        // The task receives this service twice, once as the service and once as the listener, plus
        // the session. It runs later on the service's handler.
        mHandler.post(new StartPlayTask(this, this, session));
    }

    @Override
    public void onStateChanged(NetworkConnectState state, String deviceName) {
        Logger.warn(Helpers.newBuilderOf("need show notification message:").append(deviceName)
                .toString());
        // Ordinal 1 is the connecting state, 2 the connected state
        int ordinal = state.ordinal();
        if (ordinal == 1) {
            Notification.Builder connectingBuilder =
                    createNotificationBuilder(String.format(Locale.ROOT,
                            HomeUtils.getStringSafely(getResources(), R.string.str_connecting_state), deviceName));
            mNotification = connectingBuilder.build();
        } else if (ordinal == 2) {
            Notification.Builder connectedBuilder =
                    createNotificationBuilder(String.format(Locale.ROOT,
                            HomeUtils.getStringSafely(getResources(), R.string.str_connected_state), deviceName));
            mNotification = connectedBuilder.build();
        } else {
            Notification.Builder defaultBuilder = createNotificationBuilder(
                    HomeUtils.getStringSafely(getResources(), R.string.str_default_connect_state));
            mNotification = defaultBuilder.build();
        }
        // Every branch assigns a fresh notification before this line, so the defaults and notify
        // always apply to the notification just built.
        mNotification.defaults = 1;
        mNotificationManager.notify(110, mNotification);
    }

    @Override
    public void onClosed(RtspSession session) {
        Logger.warn("Destroy transport!");
        // The native transport is destroyed before the listener and the stop, so nothing keeps
        // sending on it while the service shuts down.
        RtpSourceJni.instance.destroyTransport();
        if (mListener != null) {
            mListener.onClosed(session);
        }
        stopSelf();
    }

    public final Notification.Builder createNotificationBuilder(String state) {
        Logger.info("create notification builder");
        Intent stopCastIntent = new Intent("com.huawei.tshare.action.STOP_CAST");
        // Request code 0 and an identical intent make every call resolve to the same
        // PendingIntent. Tapping the disconnect view sends STOP_CAST to StopCastReceiver.
        PendingIntent stopCastPendingIntent = PendingIntent.getBroadcast(this, 0, stopCastIntent, 1073741824);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_item_layout);
        rv.setOnClickPendingIntent(R.id.tv_disconnect, stopCastPendingIntent);
        // The state text fills the custom layout. The title and content text are fixed strings.
        rv.setTextViewText(R.id.tv_connect_state, state);
        Notification.Builder builder = new Notification.Builder(this, "huawei.tshare.control").setSmallIcon(R.drawable.ic_shuangtou)
                .setCustomContentView(rv)
                .setContentTitle(getString(R.string.casting))
                .setContentText(getString(R.string.click_stop_cast))
                .setChannelId("huawei.tshare.control");
        return builder;
    }
}
