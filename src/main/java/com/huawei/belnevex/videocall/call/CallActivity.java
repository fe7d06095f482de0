/*
 * Runs the screen for one VoIP call, identified by a session id read from the launching intent's
 * bundle, and shows an audio, video or live-view fragment for it. onCreate checks the intent,
 * registers with VoipCallManager and LoginCommIdManager, takes audio focus, starts the call
 * service and registers phone-state, headset and network listeners; onDestroy undoes these unless
 * mIsFinishBeforeInit marks an early exit. Call events arrive through CallResultCallback, which
 * forwards them to the current fragment, starts the per-second call timer once the call is active
 * and finishes the activity on disconnect. Headset and Bluetooth broadcasts, plus a headset check
 * at start, feed changeSoundStatus to choose between speaker and earpiece.
 */
package com.huawei.belnevex.videocall.call;

import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.locale.CountryUtils;
import app.blur.WeakHandler;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.ForceLogoutResultListener;
import com.huawei.belnevex.videocall.housekeeping.HousekeepingTypeCallFragment;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocallshare.call.CallHelper;
import com.huawei.belnevex.videocallshare.call.CallInfo;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.tools.AudioFocusManager;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.MediaPlayerUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * used for voip call activity
 */

public class CallActivity extends FragmentActivity {
    /**
     * log TAG
     */
    public static final String TAG = CallActivity.class.getSimpleName();

    /**
     * time period
     */
    public static final int TIME_PERIOD = 1000;

    /**
     * toolbox自动隐藏的延时
     */
    public static final int TOOLBOX_DISMISS_DELAY = 5000;

    /**
     * 语音通话类型
     */
    public static final int ACTIVITY_STATE_CALL = 0;

    /**
     * 视频通话类型
     */
    public static final int ACTIVITY_STATE_IN_CALL = 1;

    /**
     * user offline
     */
    public static final int REASON_CODE_USER_OFFLINE = 5;

    /**
     * query failed
     */
    public static final int REASON_CODE_QUERY_FAILED = 13;

    /**
     * list of headset audio devices
     */
    public static final List<Integer> HEADSET_AUDIO_DEVICE_LIST = Arrays.asList(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_USB_DEVICE,
            AudioDeviceInfo.TYPE_USB_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);

    /**
     * 数据统计的时间间隔: 5 s
     */
    public static final int STATISTICS_PERIOD = 5;

    /**
     * local receive broadcast
     */
    public HeadSetReceiver mHeadSetReceiver;

    /**
     * session id
     */
    public int mSessionId = -1;

    /**
     * 呼叫类型
     */
    public int mCallType;

    /**
     * 呼叫人 1-接收端(CALLEE)， 2-发起端(CALLER)
     */
    public int mCallHolder;

    /**
     * 是否为直播眼呼叫
     */
    public boolean mIsLiveView = false;

    /**
     * 是否已经从视频模式转为语音模式
     */
    public boolean mIsChangToAudio = false;

    /**
     * 本端Audio设置静音
     */
    public boolean mIsLocalAudioMuted = false;

    /**
     * 通话界面是否在前台打开
     */
    public boolean mIsForeground = true;

    /**
     * 开启免提
     */
    public boolean mIsSpeakerEnabled = false;

    /**
     * 是否在activity呈现前finish，true为异常场景，无需做后续处理
     */
    public boolean mIsFinishBeforeInit = false;

    /**
     * 远端通话者的信息
     */
    public ArrayList<CallInfo.RemoteCallInfo> mRemoteCallInfoList;

    /**
     * 通话UI管理类
     */
    public CallFragment mFragment;

    /**
     * Created in onCreate as a LocalHandler and handed to AudioFocusManager; abandonAudioFocus
     * removes its pending 1282 and 1283 messages.
     */
    public Handler mHandler;

    /**
     * Requests focus in onCreate; abandonAudioFocus releases it from onDestroy.
     */
    public AudioFocusManager mAudioFocusManager;

    /**
     * Holds the last dialog built by showQuitDialog, so onDestroy can dismiss it if it is still
     * showing.
     */
    private AlertDialog mQuitDialog;

    /**
     * onCreate exits the app if getInstance returns null, before any other code here uses it.
     */
    public VoipCallManager mVoipCallManager;

    /**
     * Bound to mSessionId in onCreate; the timer uses it for audio stats and onCallDisconnected
     * uses it for the disconnect prompt.
     */
    public CallHelper mCallHelper;

    /**
     * Non-null only while a timer runs; startCallTimer cancels the previous timer first, so at
     * most one timer ticks.
     */
    public Timer mCallTimer;

    /**
     * Time of the last touch-up or timer start; each tick hides the toolbox once this is more than
     * TOOLBOX_DISMISS_DELAY ms old.
     */
    public long mLastOperatedTime;

    /**
     * Only getRemoteNickName fills this, and isCallOwnDeviceFailed compares it with the user's own
     * number.
     */
    public String mRemotePhoneNumber;

    /**
     * Created in monitorTelPhoneCall, then unregistered and set to null in unMonitorTelPhoneCall.
     */
    public PhoneReceiverHelper mPhoneReceiverHelper;

    /**
     * 是否收集远端音频
     */
    public boolean mIsCollectRemoteAudioStats;

    /**
     * May stay null if getInstance returns null, so each use checks it first.
     */
    public LoginCommIdManager mLoginCommIdManager;

    /**
     * Set after the callback is registered, so onDestroy unregisters only a callback that was
     * registered; early exits from onCreate never set it.
     */
    public boolean mIsRegisterNetworkCallback;

    /**
     * WeakHandler with this activity as owner; handleMessage is given the owner, and the ring case
     * checks it for null before use.
     */
    private static class LocalHandler extends WeakHandler<CallActivity> {
        public LocalHandler(CallActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(CallActivity owner, Message msg) {
            switch (msg.what) {
                // Plays the ring again only while the session is still alerting, so a message that
                // arrives after answer or hang-up stays silent.
                case 1282:
                    if (owner == null) {
                        return;
                    }
                    if (VoipCallManager.isAlerting(owner.mSessionId)) {
                        MediaPlayerUtil.playRing(owner, "audio/CallRing.wav", 1);
                    }
                    break;
                // Stops the ring player with the same argument used when starting it elsewhere in
                // this class.
                case 1283:
                    MediaPlayerUtil.stopRing(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registered for validated cellular or Wi-Fi networks, but it shows a toast only when the
     * network that becomes available is validated and cellular; the text resource depends on
     * CountryUtils.isNotChina.
     */
    public ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            LogUtil.i(TAG, "network is available");
            super.onAvailable(network);
            // Capabilities are looked up again because onAvailable only supplies the Network
            // handle; a null result skips the toast.
            ConnectivityManager connectivityManager =
                    BaseApplication.sContext.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                int tipRid;
                if (CountryUtils.isNotChina()) {
                    tipRid = R.string.mobile_traffic_notification;
                } else {
                    tipRid = R.string.mobile_traffic_notification_wlan;
                }
                ToastUtil.showShortToast(BaseApplication.sContext, tipRid);
            }
        }
    };

    /**
     * 获取呼叫方角色
     */
    public int getCallHolder() {
        return mCallHolder;
    }

    /**
     * 开始计时
     */
    public void startCallTimer() {
        LogUtil.i(TAG, "startCallTimer");
        // Cancels any running timer first, so a second call (for example a repeated onActive)
        // restarts the count at zero instead of running two timers.
        stopCallTimer();
        // Resets the idle clock so the toolbox is not hidden on the first ticks.
        mLastOperatedTime = System.currentTimeMillis();

        // The task runs at once and then every TIME_PERIOD ms on the Timer's own thread; each tick
        // is posted to the UI thread because it touches the fragment.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            // Elapsed seconds, held by this task, so each new timer counts from zero; it is
            // changed only inside the UI-thread runnable.
            public int mCount = 0;

            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Pre-increment: the first tick runs at delay 0 and shows 1, the sixth shows
                    // 6.
                    mFragment.updateCallTime(++mCount);
                    // 每5s收集一次对端音频数据
                    if (mIsCollectRemoteAudioStats
                            && mCount % STATISTICS_PERIOD == 0
                            && mCallHelper != null) {
                        // With STATISTICS_PERIOD 5 this runs on ticks 5, 10, 15 and so on, and
                        // only while collection is on and the helper exists.
                        mCallHelper.collectAudioStat();
                    }
                    // Example: last touch at t=0; the tick near 5000 ms fails the strict
                    // greater-than test, the tick near 6000 ms passes, and every later tick
                    // dismisses again until a touch resets mLastOperatedTime.
                    if (System.currentTimeMillis() - mLastOperatedTime
                            > TOOLBOX_DISMISS_DELAY) {
                        mFragment.dispatchDismissEvent(true);
                    }
                });
            }
        }, 0, TIME_PERIOD);
    }

    /**
     * 停止通话计时
     */
    public void stopCallTimer() {
        LogUtil.i(TAG, "stopCallTimer");
        // Returns quietly when no timer runs, as on the first startCallTimer or in onDestroy after
        // an early finish.
        if (mCallTimer == null) {
            return;
        }
        mCallTimer.cancel();
        // Nulling the field lets getCallTimer report that no timer is active.
        mCallTimer = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate");
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The flag added here is cleared in onDestroy, including after an early finish.
        ActivityUtil.addScreenWindowFlag(this);
        setContentView(R.layout.activity_call);
        // A launch without a valid bundle and type is rejected; mIsFinishBeforeInit tells
        // onDestroy that no listeners were registered.
        if (!initIntentData()) {
            LogUtil.e(TAG, "CallActivity intent error");
            mIsFinishBeforeInit = true;
            finish();
            return;
        }
        // if connect is disconnected,trigger when activity was killed
        if (VoipCallManager.isDisconnected(mSessionId)) {
            LogUtil.d(TAG, "already disconnected");
            mIsFinishBeforeInit = true;
            finish();
            return;
        }
        mVoipCallManager = VoipCallManager.getInstance();
        // Exits the app here without setting mIsFinishBeforeInit, so onDestroy runs its teardown
        // and relies on the null checks of each member.
        if (mVoipCallManager == null) {
            LogUtil.e(TAG, "CallManager getInstance null exit app");
            AppUtil.exitApp(this);
            return;
        }
        // Stats collection starts on; setCollectRemoteAudioStats can turn it off later.
        mIsCollectRemoteAudioStats = true;
        // The same callback instance is removed in onDestroy. Events for other sessions are
        // filtered inside the callback.
        mVoipCallManager.addCallResultCallback(mCallResultCallback);

        // Must be read before initUi and startCallService, which both branch on it.
        mIsLiveView = mVoipCallManager.isLiveView(mSessionId);

        mLoginCommIdManager = LoginCommIdManager.getInstance();
        if (mLoginCommIdManager != null) {
            mLoginCommIdManager.addLoginResultListener(mLoginResultListener);
        }

        // initUi needs mCallType and mIsLiveView already set, plus mVoipCallManager for speaker
        // routing.
        initUi();
        mHandler = new LocalHandler(this);
        mAudioFocusManager = new AudioFocusManager(mHandler, 2, 1);
        mAudioFocusManager.requestAudioFocus(2);
        mCallHelper = new CallHelper(mSessionId);
        startCallService();
        monitorTelPhoneCall();
        // Only a toast; the call continues even when audio is reported unavailable.
        if (!AppUtil.isAudioAvailable()) {
            ToastUtil.showShortToast(BaseApplication.sContext, R.string.call_audio_not_available);
        }
        // The receiver and the network callback are both unregistered in onDestroy.
        registerHeadSetBroadcast();
        registerNetworkCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
        // The timer and the window flag do not depend on initialisation, so they are cleaned up
        // before the early-exit check.
        stopCallTimer();
        ActivityUtil.clearScreenWindowFlag(this);
        // After an early finish in onCreate nothing below was set up, so teardown stops here.
        if (mIsFinishBeforeInit) {
            return;
        }

        if (mVoipCallManager != null) {
            mVoipCallManager.removeCallResultCallback(mCallResultCallback);
            // The result callback is removed before the manager's destroy-time hang-up is
            // requested for this session.
            mVoipCallManager.onDestroyHangUp(mSessionId);
        }
        if (mLoginCommIdManager != null) {
            mLoginCommIdManager.removeLoginResultListener(mLoginResultListener);
        }
        if (mQuitDialog != null && mQuitDialog.isShowing()) {
            mQuitDialog.dismiss();
        }
        // Also removes pending ring messages from the handler.
        abandonAudioFocus();
        // Stops any ringback started in onJoinRoom.
        MediaPlayerUtil.stopRing(1);
        stopCallService();
        unMonitorTelPhoneCall();
        if (mHeadSetReceiver != null) {
            unregisterReceiver(mHeadSetReceiver);
        }
        unregisterNetworkCallback();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event is reported as not handled.
        if (ev == null) {
            return false;
        }
        // Every finger lift resets the idle clock that the timer uses to hide the toolbox.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mLastOperatedTime = System.currentTimeMillis();
            // When the fragment reports that it handled the event, the touch is consumed and never
            // reaches child views.
            if (mFragment.dispatchDismissEvent(false)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 展示退出对话框
     *
     * @param promptResId 标题 resource id
     */
    public void showQuitDialog(int promptResId) {
        LogUtil.d(TAG, "show quit dialog");
        // Each call builds a new dialog and stores it in mQuitDialog, so onDestroy dismisses only
        // the latest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View quitView =
                View.inflate(CallActivity.this, R.layout.dialog_quit, null);
        Button cancelBtn = quitView.findViewById(R.id.quit_cancel_button);
        TextView tipView = quitView.findViewById(R.id.quit_prompt);
        tipView.setText(promptResId);
        AlertDialog dialog = builder.setView(quitView).create();
        mQuitDialog = dialog;
        Window dialogWindow = dialog.getWindow();
        // The dialog is shown only when it has a window; its width comes from quit_dialog_width
        // and its height wraps the content.
        if (dialogWindow != null) {
            dialog.show();
            dialogWindow.setLayout(getResources().getDimensionPixelSize(R.dimen.quit_dialog_width),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            LogUtil.e(TAG, "showAnswerDialog dialogWindow null");
        }
        cancelBtn.setOnClickListener(v -> {
            LogUtil.d(TAG, "quit dialog cancel");
            dialog.dismiss();
        });
        Button quitBtn = quitView.findViewById(R.id.quit_button);
        // This handler does not finish the activity; finish() is called later from
        // onCallDisconnected.
        quitBtn.setOnClickListener(v -> {
            LogUtil.d(TAG, "quit dialog quit");
            dialog.dismiss();
            // 通话未建立通知对端挂断,建立后挂断有其他事件通知，防止多次挂断
            mVoipCallManager.hangUp(mSessionId);
        });
    }

    /**
     * 获取当前通话对端的昵称
     */
    public String getRemoteNickName() {
        String nickname;
        String remotePhoneNumber;
        // The callee path never fills mRemoteCallInfoList, so for answered calls the name comes
        // from the manager's remote info, using its comm id and phone number.
        if (mRemoteCallInfoList == null || mRemoteCallInfoList.isEmpty()) {
            EnContactInfo remoteInfo = mVoipCallManager.getRemoteInfo(mSessionId);
            remotePhoneNumber = remoteInfo.getPhoneNumber();
            nickname = EnContactInfoUtil.getNickNameWithPhoneNumber(
                    remoteInfo.getCallContactCommid(),
                    remotePhoneNumber);
        } else {
            // Only the first remote entry is used.
            CallInfo.RemoteCallInfo remoteCallInfo = mRemoteCallInfoList.get(0);
            if (remoteCallInfo != null) {
                remotePhoneNumber = remoteCallInfo.getPhoneNumber();
                nickname = remoteCallInfo.getNickName();
            } else {
                // A null entry keeps the previously cached number.
                nickname = "";
                remotePhoneNumber = mRemotePhoneNumber;
            }
        }
        // Caches the number for isCallOwnDeviceFailed.
        mRemotePhoneNumber = remotePhoneNumber;
        // With no nickname, the formatted phone number is used as the display name.
        if (TextUtils.isEmpty(nickname)) {
            nickname = PhoneFormatUtil.formatPhoneNumber(mRemotePhoneNumber);
        }
        return nickname;
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; only if it does not consume it does the quit
        // dialog appear, so back never leaves the call directly.
        if (!mFragment.onBackPressed()) {
            showQuitDialog(R.string.quit_prompt);
        }
    }

    @Override
    public void finish() {
        // Portrait is requested on every finish, including the early exits from onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d(TAG, "onTouchEvent");
        return super.onTouchEvent(event);
    }

    /**
     * 获取session id
     */
    public int getSessionId() {
        return mSessionId;
    }

    /**
     * 是否已经转为语音模式
     */
    public boolean isChangToAudio() {
        return mIsChangToAudio;
    }

    /**
     * 本端audio是否静音
     */
    public boolean isLocalAudioMuted() {
        return mIsLocalAudioMuted;
    }

    /**
     * 移除视频
     */
    public void removeVideo() {
        // The flag is set before the manager call, so a later changeCallTypeToAudio for this
        // switch skips its toast.
        mIsChangToAudio = true;
        mVoipCallManager.removeVideo(mSessionId);

        new BiReport
                .Report("change_video_voice")
                .addDefaultProperty("0")
                .reportWithSessionId();
    }

    /**
     * 本端mute audio
     *
     * @param muted true mute, false unmute
     */
    public int setLocalAudioMuted(boolean muted) {
        // Muting to the current state returns 0 without calling the manager; on a nonzero result
        // the flag stays unchanged and that code is returned.
        if (muted == mIsLocalAudioMuted) {
            return 0;
        }
        int ret = mVoipCallManager.muteAudio(mSessionId, muted);
        if (ret != 0) {
            return ret;
        }
        mIsLocalAudioMuted = muted;
        return 0;
    }

    public void setSpeakerEnabled(boolean enabled) {
        mIsSpeakerEnabled = enabled;
    }

    public boolean isSpeakerEnabled() {
        return mIsSpeakerEnabled;
    }

    /**
     * 设置是否收集远端音频
     *
     * @param isCollect 是否收集
     */
    public void setCollectRemoteAudioStats(boolean isCollect) {
        mIsCollectRemoteAudioStats = isCollect;
    }

    /**
     * 获取定时器
     *
     * @return 定时器
     */
    public Timer getCallTimer() {
        return mCallTimer;
    }

    /**
     * @return 通话Resources
     */
    @Override
    public Resources getResources() {
        // The super result is dropped; resources come from a context built on a default
        // Configuration, so settings such as font scale use defaults instead of the user's values,
        // and a new context is built on each call.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources = createConfigurationContext(configuration).getResources();
        return resources;
    }

    /**
     * Events that carry a session id are ignored unless it matches mSessionId; the video-enable
     * and local-surface events carry none and always go to the current fragment.
     */
    private class CallResultCallback implements VoipCallManager.CallResultCallback {

        @Override
        public void onActive(int sessionId) {
            // When the call becomes active, ringing stops, stats are reset and the fragment
            // switches to its active state.
            if (sessionId == mSessionId) {
                LogUtil.d(TAG, "receive onActive");
                MediaPlayerUtil.stopRing(1);
                mVoipCallManager.clearStats();
                mFragment.onActive();
            }
            if (sessionId != mSessionId) {
                return;
            }
            // bring call activity to front when not in foreground
            if (!AppUtil.isForeground(CallActivity.this)) {
                Intent intent = new Intent(CallActivity.this,
                        CallActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // The timer starts only once the call is active, so the displayed time excludes
            // ringing.
            startCallTimer();
        }

        @Override
        public void onAlert(int sessionId) {
            if (sessionId == mSessionId) {
                LogUtil.d(TAG, "receive onAlert");
            }
        }

        @Override
        public void onCallDisconnected(int sessionId, int endReason, int disconnectCause,
                                       String description) {
            LogUtil.d(TAG, "receive onCallDisconnected disconnectCause " + disconnectCause);
            if (sessionId != mSessionId) {
                return;
            }
            // The fragment may take over the disconnect; the activity then stays open and no
            // prompt is shown.
            if (mFragment.onCallDisconnected(endReason, disconnectCause, description)) {
                return;
            }
            // A non-live-view call to one's own number that fails with cause 5 or 13 clears
            // setOwnHdConnected instead of showing a prompt; every other case shows the prompt.
            if (!mIsLiveView && isCallOwnDeviceFailed(disconnectCause)) {
                LogUtil.d(TAG, "setOwnHdConnected false");
                BaseApplication.getInstance().setOwnHdConnected(false);
            } else {
                mCallHelper.showDisconnectedPrompt(mCallHolder, endReason, disconnectCause);
            }
            // Both branches stop the ring and close the activity.
            MediaPlayerUtil.stopRing(1);
            finish();
        }

        @Override
        public void onCallTypeChanged(int modifyCallType, int sessionId) {
            if (sessionId == mSessionId) {
                LogUtil.d(TAG, "receive onCallTypeChanged");
                // Only a change from video to audio is handled; other type changes are ignored.
                if (mCallType == ACTIVITY_STATE_IN_CALL && modifyCallType == ACTIVITY_STATE_CALL) {
                    changeCallTypeToAudio();
                }
            }
        }

        @Override
        public void onEnableLocalVideo(boolean isEnabled, int persistInfo, String sdkTraceId) {
            LogUtil.i(TAG, "receive onEnableLocalVideo " + isEnabled);
            mFragment.onEnableLocalVideo(isEnabled);
        }

        @Override
        public void onJoinRoom(String roomId) {
            LogUtil.i(TAG, "onJoinRoom");
            // Holder 2 is set for the "Call" intent, so only the caller side plays this ring.
            if (mCallHolder == 2) {
                // caller plays the ringback tone
                if (mCallType == 1) {
                    MediaPlayerUtil.sAlertType = 3;
                } else {
                    MediaPlayerUtil.sAlertType = 0;
                }
                MediaPlayerUtil.playRing(CallActivity.this, "audio/CallRing.wav", 1);
            }
        }

        @Override
        public void onLeaveRoom(String roomId) {
            LogUtil.i(TAG, "onLeaveRoom");
        }

        @Override
        public void onSetupLocalSurface() {
            LogUtil.d(TAG, "receive onSetupLocalSurface");
            mFragment.onSetupLocalSurface();
        }

        @Override
        public void onSetupRemoteSurface(int sessionId) {
            if (sessionId == mSessionId) {
                LogUtil.d(TAG, "receive onSetupRemoteSurface");
                mFragment.onSetupRemoteSurface();
            }
        }

        @Override
        public void onUserEnableLocalVideo(String userId, boolean isEnabled) {
            LogUtil.i(TAG, "receive onUserEnableLocalVideo isEnabled " + isEnabled);
            mFragment.onUserEnableLocalVideo(isEnabled);
        }
    }

    /**
     * 判断呼叫失败原因是否是因为设备未登录 / 网络异常;
     *
     * @param disconnectCause 失败原因
     * @return true/false, true表示呼叫自己是失败的, false表示呼叫他人导致的失败
     */
    private boolean isCallOwnDeviceFailed(int disconnectCause) {
        // Relies on mRemotePhoneNumber, which only getRemoteNickName fills.
        return DeviceInfoManager.isMyOwnNumber(mRemotePhoneNumber)
                && (disconnectCause == REASON_CODE_USER_OFFLINE
                || disconnectCause == REASON_CODE_QUERY_FAILED);
    }

    private void registerHeadSetBroadcast() {
        // One receiver is registered under three filters, so the single unregisterReceiver in
        // onDestroy removes all of them.
        mHeadSetReceiver = new HeadSetReceiver();
        // register default bluetooth listener
        IntentFilter filterAdapter = new IntentFilter();
        // Wired headset plug events, using the literal action string.
        filterAdapter.addAction("android.intent.action.HEADSET_PLUG");
        // listen the headset broadcast
        filterAdapter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // listen the bluetooth broadcast
        filterAdapter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // listen bluetooth device connected
        IntentFilter filterConnected = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        // listen bluetooth device disconnected
        IntentFilter filterDisconnected = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mHeadSetReceiver, filterAdapter);
        registerReceiver(mHeadSetReceiver, filterConnected);
        registerReceiver(mHeadSetReceiver, filterDisconnected);
    }

    /**
     * A single instance, so the object added in onCreate is the same one removed in onDestroy.
     */
    public VoipCallManager.CallResultCallback mCallResultCallback = new CallResultCallback();

    private void abandonAudioFocus() {
        // Both are still null if onCreate exited before creating them.
        if (mAudioFocusManager == null || mHandler == null) {
            return;
        }
        mAudioFocusManager.abandonAudioFocus();
        mHandler.removeMessages(1282);
        mHandler.removeMessages(1283);
    }

    private void initUi() {
        // Audio calls and live-view video calls run in portrait; other video calls run in
        // landscape.
        if (mCallType == ACTIVITY_STATE_CALL) {
            mFragment = new AudioTypeCallFragment();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mCallType == ACTIVITY_STATE_IN_CALL) {
            if (mIsLiveView) {
                mFragment = new HousekeepingTypeCallFragment();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mFragment = new VideoTypeCallFragment();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            LogUtil.e(TAG, "Unknow Call Type:" + mCallType);
        }

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.call_fragment_layout, mFragment, null);
        transaction.commitAllowingStateLoss();
        // default enable the speaker when headset is not in
        changeSoundStatus(isHeadsetOn(CallActivity.this));
    }

    private boolean initIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        // All launch data comes from the "CallActivityBundle" extra; a missing intent, bundle or
        // type rejects the launch.
        Bundle bundle = intent.getBundleExtra("CallActivityBundle");
        if (bundle == null) {
            return false;
        }
        String intentType = bundle.getString("CallActivityIntentType");
        if (intentType == null) {
            return false;
        }
        // Callee: holder 1; the session id defaults to -1 and the call type to 1 when absent; the
        // foreground flag comes from the bundle.
        if ("Answer".equals(intentType)) {
            LogUtil.d(TAG, "answer-CALLEE");
            mCallHolder = 1;
            mSessionId = bundle.getInt("SessionId", -1);
            mCallType = bundle.getInt("callType", 1);
            mIsForeground = bundle.getBoolean("IsForeground", true);
            return true;
        } else if ("Call".equals(intentType)) {
            LogUtil.d(TAG, "call-CALLER");
            mCallHolder = 2;
            mIsForeground = true;
            mSessionId = bundle.getInt("SessionId", -1);
            mCallType = bundle.getInt("callType", 1);

            // An ArrayIndexOutOfBoundsException while reading the contact list rejects the launch
            // like any other bad intent.
            try {
                mRemoteCallInfoList =
                        bundle.getParcelableArrayList("RemoteContact");
            } catch (ArrayIndexOutOfBoundsException ex) {
                LogUtil.e(TAG, "ArrayIndexOutOfBoundsException when get remote contact");
                return false;
            }
            return true;
        } else {
            // An unknown type string also rejects the launch.
            return false;
        }
    }

    private void startCallService() {
        // Live-view calls pass their own title and notification text to the service.
        if (mIsLiveView) {
            CallService.startCallService(this, 2,
                    getString(R.string.housekeeping_title),
                    getString(R.string.housekeeping_notification));
        } else {
            CallService.startCallService(this, 2);
        }
    }

    private void stopCallService() {
        CallService.stopCallService(this, 2);
    }

    private void monitorTelPhoneCall() {
        mPhoneReceiverHelper = new PhoneReceiverHelper(this);
        // Placing a cellular call hangs up this session.
        mPhoneReceiverHelper.setOnListener(new PhoneReceiver.OnPhoneListener() {
            @Override
            public void onPhoneOutCall() {
                LogUtil.d(TAG, "telephone call onPhoneOutCall");
                // 电话呼出，终止微聊通话
                mVoipCallManager.hangUp(mSessionId);
            }

            @Override
            public void onPhoneStateChange(int state) {
                onCallStateChange(state);
            }
        });
        mPhoneReceiverHelper.register();
    }

    private void onCallStateChange(int state) {
        // Only OFFHOOK ends the VoIP session; idle and ringing are just logged, so an incoming
        // cellular call ends it only once answered.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                LogUtil.d(TAG, "telephone call onPhoneStateChange CALL_STATE_IDLE");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                LogUtil.d(TAG, "telephone call onPhoneStateChange CALL_STATE_RINGING");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                LogUtil.d(TAG, "telephone call onPhoneStateChange CALL_STATE_OFFHOOK");
                // 接电话，终止微聊通话
                mVoipCallManager.hangUp(mSessionId);
                break;
            default:
                break;
        }
    }

    private void unMonitorTelPhoneCall() {
        if (mPhoneReceiverHelper != null) {
            mPhoneReceiverHelper.unregister();
            mPhoneReceiverHelper = null;
        }
    }

    private void changeCallTypeToAudio() {
        LogUtil.d(TAG, "changeCallTypeToAudio");
        // mCallType is updated first, so later changeSoundStatus calls take the audio branch.
        mCallType = ACTIVITY_STATE_CALL;
        // Toasts appear only when removeVideo has not already set mIsChangToAudio, so a switch
        // this side requested shows none.
        if (!mIsChangToAudio) {
            // For an active call only a toast is shown; otherwise an enabled speaker is turned off
            // with its own toast, or a plain toast is shown.
            if (VoipCallManager.isActive(mSessionId)) {
                ToastUtil.showShortToast(BaseApplication.sContext, R.string.remote_change_to_audio);
            } else if (mIsSpeakerEnabled) {
                mIsSpeakerEnabled = false;
                mVoipCallManager.setEnableSpeakerPhone(mSessionId, false);
                ToastUtil.showShortToast(BaseApplication.sContext, R.string.remote_audio_answer_speaker);
            } else {
                ToastUtil.showShortToast(BaseApplication.sContext, R.string.remote_audio_answer);
            }
        }
        mIsChangToAudio = true;
        // A new audio fragment replaces the current one, and mFragment now points to it.
        mFragment = new AudioTypeCallFragment();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.call_fragment_layout, mFragment, null);
        transaction.commitAllowingStateLoss();
    }

    private boolean isHeadsetOn(Context context) {
        Object audioService = context.getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is not an AudioManager, this reports no headset, so speaker routing
        // is chosen.
        if (!(audioService instanceof AudioManager)) {
            return false;
        }
        AudioManager audioManager = (AudioManager) audioService;
        // Any output device whose type is in HEADSET_AUDIO_DEVICE_LIST counts, including Bluetooth
        // A2DP; Bluetooth SCO is not in the list.
        for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (HEADSET_AUDIO_DEVICE_LIST.contains(info.getType())) {
                return true;
            }
        }
        return false;
    }

    private void changeSoundStatus(boolean isHeadsetOn) {
        // For audio calls the fragment is told the headset state, and the speaker is turned off at
        // the manager unless mIsSpeakerEnabled is set.
        if (mCallType == ACTIVITY_STATE_CALL) {
            mFragment.changeSoundStatus(isHeadsetOn);
            if (mIsSpeakerEnabled) {
                mFragment.changeSoundStatus(isHeadsetOn);
            } else {
                mVoipCallManager.setEnableSpeakerPhone(mSessionId, false);
            }
        } else {
            // For video calls the speaker follows the headset: plugged in gives true here and sets
            // speaker false; unplugged sets speaker true.
            mIsSpeakerEnabled = !isHeadsetOn;
            mVoipCallManager.setEnableSpeakerPhone(mSessionId, mIsSpeakerEnabled);
        }
    }

    private void registerNetworkCallback() {
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        // Asks for validated networks on cellular or Wi-Fi; onAvailable narrows this down to
        // cellular before showing a toast.
        connectivityManager.registerNetworkCallback(
                new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build(),
                mNetworkCallback);
        mIsRegisterNetworkCallback = true;
    }

    private void unregisterNetworkCallback() {
        if (mIsRegisterNetworkCallback) {
            ConnectivityManager connectivityManager =
                    getSystemService(ConnectivityManager.class);
            connectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }
    }

    /**
     * Wraps a hang-up of this session in ForceLogoutResultListener; it is added in onCreate and
     * removed in onDestroy.
     */
    public LoginCommIdManager.LoginResultListener mLoginResultListener = new ForceLogoutResultListener(this,
            () -> {
                if (mVoipCallManager != null) {
                    mVoipCallManager.hangUp(mSessionId);
                }
            });

    /**
     * 耳机或蓝牙连接状态变化时切换声音输出
     */
    public class HeadSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null context or intent is ignored.
            if (context == null || intent == null) {
                return;
            }
            // A2DP connect counts as headset on and disconnect as off; a missing EXTRA_STATE
            // defaults to 0, which equals STATE_DISCONNECTED, and connecting or disconnecting
            // states change nothing.
            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                LogUtil.d(TAG, "state :" + state);
                switch (state) {
                    case BluetoothProfile.STATE_CONNECTED:
                        LogUtil.d(TAG, "BluetoothProfile.STATE_CONNECTED");
                        changeSoundStatus(true);
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        LogUtil.d(TAG, "BluetoothProfile.STATE_DISCONNECTED");
                        changeSoundStatus(false);
                        break;
                    default:
                        break;
                }
            } else {
                // Every other action (wired plug, headset profile, ACL connect or disconnect)
                // rescans the output devices.
                changeSoundStatus(isHeadsetOn(CallActivity.this));
            }
        }
    }
}
