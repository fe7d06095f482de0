/*
 * Shows an incoming call and lets the user answer it as video or audio, or reject it. It alerts
 * the user by ringing or vibrating according to the ringer mode. onCreate reads the session id
 * from the launching intent, builds buttons that fit the call type, and registers several
 * listeners: with VoipCallManager and LoginCommIdManager, for phone calls, and for ringer-mode and
 * screen broadcasts. It also starts CallService, and onDestroy releases each of these again.
 * Answering passes a bundle to CallActivity, after a confirmation dialog when on a mobile network.
 * mRingerMode, mIsHandleRingModeCompleted and mIsKeyDownOperated decide when the alert may start
 * again or must stay silent.
 */
package com.huawei.belnevex.videocall.call;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.Helpers;
import app.blur.ScreenUtils;
import app.blur.WeakHandler;
import app.security.flags.SecurityFlags;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocall.common.ForceLogoutResultListener;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.tools.AudioFocusManager;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.MediaPlayerUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

public class AnswerActivity extends Activity {
    public static final String TAG = AnswerActivity.class.getSimpleName();

    /**
     * Intent extra key for the session id; onCreate falls back to -1 when the extra is absent.
     */
    public static final String ANSWER_INTENT_SESSION_ID = "sessionId";

    /**
     * Intent extra key for the foreground flag; it defaults to true and is passed on to
     * CallActivity as "IsForeground".
     */
    public static final String ANSWER_INTENT_IS_FOREGROUND = "isForeground";

    /**
     * onRequestPermissionsResult only inspects the grant results for this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * First entry of the waveform timings in startVibrate, which VibrationEffect.createWaveform
     * treats as off time: 1000 ms of pause, then 1400 ms of vibration, repeating every 2400 ms.
     */
    public static final int VIBRATOR_PERIOD = 1000;

    public static final int VIBRATOR_DURATION = 1400;

    /**
     * Dialog margin in dp, converted to pixels with the display density in doAnswer.
     */
    public static final int MARGIN_BOTTOM = 16;

    /**
     * The margin is subtracted once per side, so the dialog width is the screen width minus two
     * margins.
     */
    public static final int MASK_MARGIN_MULTIPLE = 2;

    /**
     * Sentinel that differs from every AudioManager ringer mode, so the first handleRingMode call
     * never takes the "unchanged" early return.
     */
    public static final int INVALID_RINGER_MODE = -1;

    /**
     * Both permissions are requested together as soon as either one is missing.
     */
    public String[] mVideoCallPermissions = new String[]{
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Set when onCreate finishes early for a null intent, so onDestroy skips cleanup of objects
     * that were never set up.
     */
    public boolean mIsIntentNull = false;

    public TextView mNickName;

    public ImageView mLeftButton;

    public TextView mLeftText;

    public ImageView mCenterButton;

    public TextView mCenterText;

    public ImageView mRightButton;

    public TextView mRightText;

    public Vibrator mVibrator;

    public int mSessionId;

    /**
     * 1 means video and 0 means audio; initUi rejects the call for any other value.
     */
    public int mCallType;

    public VoipCallManager mVoipCallManager;

    /**
     * Guards unregisterReceiver in onDestroy, which would throw for a receiver that was never
     * registered.
     */
    public boolean mIsBroadcastRegistered = false;

    public boolean mIsForeGround;

    /**
     * Becomes true after the first handleRingMode run; until then volume keys and screen events do
     * not silence anything.
     */
    public boolean mIsHandleRingModeCompleted = false;

    // use for judging wheter need to stopRing
    public boolean mIsKeyDownOperated = false;

    public PhoneReceiverHelper mPhoneReceiverHelper;

    public BroadcastReceiver mBroadcastReceiver;

    public AudioFocusManager mAudioFocusManager;

    /**
     * Makes stopCallService run only once, because both dismissAndStopRing and onDestroy call it.
     */
    public boolean mIsCallServiceStopped;

    public Handler mHandler;

    public LoginCommIdManager mLoginCommIdManager;

    /**
     * Last ringer mode acted on, compared in handleRingMode so repeated broadcasts do not restart
     * the ring.
     */
    public int mRingerMode = INVALID_RINGER_MODE;

    private Dialog mAnswerDialog;

    private Dialog mDeniedDialog;

    /**
     * The runnable given to ForceLogoutResultListener rejects the current session without a toast.
     */
    public LoginCommIdManager.LoginResultListener mLoginResultListener =
        new ForceLogoutResultListener(this, () -> {
            if (mVoipCallManager != null) {
                mVoipCallManager.rejectCall(mSessionId, true);
            }
        });

    public VoipCallManager.AnswerResultCallback mAnswerResultCallback =
        new VoipCallManager.AnswerResultCallback() {
        @Override
        public void onAnswerDisconnected(int sessionId, int disconnectCause) {
            Helpers.logWithValue("receive onAnswerDisconnected disconnectCause ",
                disconnectCause, TAG);
            // Disconnects for other sessions are ignored; only this screen's session ends it.
            if (sessionId == mSessionId) {
                dismissAndStopRing();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // No session can be read, so the activity finishes at once and mIsIntentNull makes
        // onDestroy return early.
        if (intent == null) {
            LogUtil.d(TAG, "intent is null");
            mIsIntentNull = true;
            finish();
            return;
        }
        // Presumably shows the window full screen over the lock screen; the keyguard dismiss
        // request below can then unlock it.
        ActivityUtil.changeFullScreenWindow(this);
        // dismiss keyguard
        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        // An empty callback does what null does on Android; the host (Robolectric) calls it without a null check.
        keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
        });
        setContentView(R.layout.activity_answer);

        mSessionId = intent.getIntExtra(ANSWER_INTENT_SESSION_ID, -1);
        mIsForeGround = intent.getBooleanExtra(ANSWER_INTENT_IS_FOREGROUND, true);

        mVoipCallManager = VoipCallManager.getInstance();
        // When no manager exists, initUi keeps the layout defaults and the reject paths do
        // nothing.
        if (mVoipCallManager != null) {
            mVoipCallManager.addAnswerResultCallback(mAnswerResultCallback);
        }

        mLoginCommIdManager = LoginCommIdManager.getInstance();
        // Without the login manager the activity finishes before any UI, receiver or service is
        // set up.
        if (mLoginCommIdManager == null) {
            LogUtil.e(TAG, "mLoginCommIdManager is null");
            finish();
            return;
        }
        mLoginCommIdManager.addLoginResultListener(mLoginResultListener);

        // initUi must run first, because initEvent attaches listeners to the views it looks up and
        // relies on mCallType.
        initUi();
        initEvent();
        // The handler must exist before AudioFocusManager is created below, since the focus
        // manager receives it.
        mHandler = new LocalHandler(this);
        monitorTelPhoneCall();
        // An active telephone call rejects the VoIP call at once; the rejection is posted to the
        // main looper, so the rest of onCreate still runs.
        if (ActivityUtil.isTelephoneInUse(AnswerActivity.this)) {
            LogUtil.d(TAG, "telephone in use");
            reject(mSessionId, false);
        }
        mAudioFocusManager = new AudioFocusManager(mHandler, AudioManager.STREAM_RING, 1);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null) {
                    return;
                }
                // A ringer-mode change re-evaluates ring or vibration; screen on and screen off
                // both silence the alert.
                if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
                    LogUtil.i(TAG, "RINGER_MODE_CHANGED_ACTION");
                    handleRingMode();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                    || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    LogUtil.i(TAG, "ACTION_SCREEN_OFF or ACTION_SCREEN_ON");
                    handleScreenOff();
                } else {
                    LogUtil.i(TAG, "other type action");
                }
            }
        };
        // The flag is set right after registration so that onDestroy knows to unregister.
        registerBroadcast();
        mIsBroadcastRegistered = true;
        // Makes the initial decision between ringing, vibrating or staying silent, based on the
        // current ringer mode.
        handleRingMode();
        startCallService();
        checkAndRequestPermission();
    }

    @Override
    public Resources getResources() {
        // Each call creates a new configuration context from a Configuration reset to defaults and
        // returns its Resources; getString and the density used in doAnswer go through it.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res = createConfigurationContext(config).getResources();
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleanup dismisses dialogs, then releases receivers, audio focus, the service, the alert
        // and the callbacks, and finally clears SecurityFlags.enabled.
        super.onDestroy();
        if (mIsIntentNull) {
            return;
        }
        ActivityUtil.clearScreenWindowFlag(this);
        if (mAnswerDialog != null && mAnswerDialog.isShowing()) {
            mAnswerDialog.dismiss();
        }
        if (mDeniedDialog != null && mDeniedDialog.isShowing()) {
            mDeniedDialog.dismiss();
        }
        if (mIsBroadcastRegistered) {
            unregisterReceiver(mBroadcastReceiver);
        }
        abandonAudioFocus();
        stopCallService();
        stopRingAndVibrate();
        unMonitorTelPhoneCall();
        if (mVoipCallManager != null) {
            mVoipCallManager.removeAnswerResultCallback(mAnswerResultCallback);
        }
        if (mLoginCommIdManager != null) {
            mLoginCommIdManager.removeLoginResultListener(mLoginResultListener);
        }
        SecurityFlags.enabled = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        // Any single denied permission shows the denied dialog once; an empty result array shows
        // nothing.
        super.onRequestPermissionsResult(requestCode, permissions, result);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                for (int grant : result) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        showDeniedDialog();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing for this function
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first volume key press after the ringer mode has been handled silences the
        // alert; later presses fall through to the default handling.
        if (mIsHandleRingModeCompleted && !mIsKeyDownOperated) {
            // when volume key down, stop ring
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                stopRingAndVibrate();
                mIsKeyDownOperated = true;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUi() {
        mNickName = findViewById(R.id.user_nickname);
        mLeftButton = findViewById(R.id.answer_btn_left);
        mLeftText = findViewById(R.id.answer_title_left);
        mCenterButton = findViewById(R.id.answer_btn_center);
        mCenterText = findViewById(R.id.answer_title_center);
        mRightButton = findViewById(R.id.answer_btn_right);
        // Rotates the answer icon by 180 degrees in right-to-left layouts.
        ScreenUtils.mirrorViewIfRtl(mRightButton, 180.0f);
        mRightText = findViewById(R.id.answer_title_right);

        if (mVoipCallManager != null) {
            mCallType = mVoipCallManager.getCallType(mSessionId);
            // 1 is a video call, 0 is an audio call
            if (!(mCallType == 1 || mCallType == 0)) {
                reject(mSessionId, false);
                finish();
                return;
            }
            TextView promptView = findViewById(R.id.video_call_prompt);
            // The prompt text reflects the incoming call type, not the mode chosen later by the
            // user.
            String prompt = (mCallType == 1)
                ? getString(R.string.call_log_video_type)
                : getString(R.string.audio_call_type);
            promptView.setText(prompt);
            // For audio calls the layout collapses to two buttons: left becomes hang-up, right
            // becomes answer-audio, and the labels and center button are hidden.
            if (mCallType == 0) {
                mLeftButton.setImageResource(R.drawable.hang_up);
                mLeftText.setVisibility(View.GONE);
                mCenterButton.setVisibility(View.GONE);
                mCenterText.setVisibility(View.GONE);
                mRightButton.setImageResource(R.drawable.ic_answer_audio);
                mRightText.setVisibility(View.GONE);
            }
            // The remote info and its phone number are used without a null check.
            EnContactInfo contactInfo = mVoipCallManager.getRemoteInfo(mSessionId);
            String phoneNumber = contactInfo.getPhoneNumber();
            String nickname = EnContactInfoUtil.getNickNameWithPhoneNumber(
                contactInfo.getCallContactCommid(), phoneNumber);
            // An empty nickname falls back to the formatted phone number.
            if (TextUtils.isEmpty(nickname)) {
                mNickName.setText(PhoneFormatUtil.formatPhoneNumber(phoneNumber));
            } else {
                mNickName.setText(nickname);
            }
        }
    }

    private void initEvent() {
        // For a video call the left button answers in audio mode (0); for an audio call it
        // rejects.
        mLeftButton.setOnClickListener(view -> {
            // Clicks that AppUtil.isFastClick reports for the view are dropped, so a double tap
            // cannot answer or reject twice.
            if (AppUtil.isFastClick(view)) {
                return;
            }
            LogUtil.d(TAG, "callType: " + mCallType);
            if (mCallType == 1) {
                doAnswer(0);
            } else if (mCallType == 0) {
                reject(mSessionId, true);
            } else {
                LogUtil.e(TAG, "error callType");
            }
        });
        // Only a video call has a visible center button, and it rejects the call.
        mCenterButton.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            LogUtil.d(TAG, "callType: " + mCallType);
            if (mCallType == 1) {
                reject(mSessionId, true);
            }
        });
        // For a video call the right button answers with video (1); for an audio call it answers
        // with audio (0).
        mRightButton.setOnClickListener(view -> {
            if (AppUtil.isFastClick(view)) {
                return;
            }
            LogUtil.d(TAG, "callType: " + mCallType);
            if (mCallType == 1) {
                doAnswer(1);
            } else if (mCallType == 0) {
                doAnswer(0);
            } else {
                LogUtil.e(TAG, "error callType");
            }
        });
    }

    private void doAnswer(int callType) {
        // On a mobile network the user must confirm before answering; the cancel button only
        // closes the dialog and leaves the call ringing.
        if (AppUtil.isMobileNetwork(this)) {
            final Dialog answerDialog = new Dialog(this, R.style.dialog_common);
            // Kept in a field so onDestroy can dismiss the dialog if it is still showing.
            mAnswerDialog = answerDialog;
            View answerDialogView = View.inflate(this, R.layout.dialog_answer_prompt,
                null);
            answerDialog.setContentView(answerDialogView);

            // ok
            Button confirmBtn = answerDialogView.findViewById(R.id.dialog_answer_confirm);
            confirmBtn.setOnClickListener(view -> {
                answerCall(mSessionId, callType);
                answerDialog.dismiss();
            });
            // cancel
            Button cancelBtn = answerDialogView.findViewById(R.id.dialog_answer_cancel);
            cancelBtn.setOnClickListener(view -> answerDialog.dismiss());
            // get window
            Window window = answerDialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.2f);
                window.setGravity(Gravity.BOTTOM);
                // get window layoutParams
                WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
                // Floating matter margin is 16
                int viewMargin = (int) (getResources().getDisplayMetrics().density * MARGIN_BOTTOM);
                // get the size of the screen
                Point size = new Point();
                window.getWindowManager().getDefaultDisplay().getSize(size);
                windowLayoutParams.width = size.x - MASK_MARGIN_MULTIPLE * viewMargin;
                windowLayoutParams.y = viewMargin;
                // Set floating matter position
                window.setAttributes(windowLayoutParams);
            }

            answerDialog.show();
        } else {
            answerCall(mSessionId, callType);
        }
    }

    private void checkAndRequestPermission() {
        LogUtil.d(TAG, "checkAndRequestPermission");
        // Stops at the first missing permission and requests both, so at most one request is made.
        for (String permissionStr : mVideoCallPermissions) {
            if (checkSelfPermission(permissionStr) != PackageManager.PERMISSION_GRANTED) {
                // failed to obtain permission, please applay for permission
                requestPermissions(mVideoCallPermissions, PERMISSION_REQUEST_CODE);
                break;
            }
        }
    }

    private void answerCall(int sessionId, int callType) {
        LogUtil.d(TAG, "accept video call");
        // The local camera is enabled even when answering in audio mode; getInstance is not
        // null-checked here, unlike in onCreate.
        VoipCallManager.getInstance().enableLocalCamera(true);
        Intent answerIntent = new Intent(AnswerActivity.this, CallActivity.class);
        Bundle bundleExtras = new Bundle();
        // These bundle keys and the "CallActivityBundle" extra name are what CallActivity reads to
        // answer the given session.
        bundleExtras.putString("CallActivityIntentType", "Answer");
        bundleExtras.putBoolean("IsForeground", mIsForeGround);
        bundleExtras.putInt("SessionId", sessionId);
        bundleExtras.putInt("callType", callType);
        answerIntent.putExtra("CallActivityBundle", bundleExtras);
        startActivity(answerIntent);
        new BiReport.Report("answer_mode")
            .addDefaultProperty("" + callType)
            .reportWithSessionId();
        // Finishing after the handoff makes onDestroy release everything, while CallActivity takes
        // over the call.
        dismissAndStopRing();
    }

    private void dismissAndStopRing() {
        stopCallService();
        stopRingAndVibrate();
        finish();
    }

    private void monitorTelPhoneCall() {
        mPhoneReceiverHelper = new PhoneReceiverHelper(this);
        // Both an outgoing phone call and any phone state change reject the VoIP call without a
        // toast.
        mPhoneReceiverHelper.setOnListener(new PhoneReceiver.OnPhoneListener() {
            @Override
            public void onPhoneOutCall() {
                LogUtil.d(TAG, "telephone call onPhoneOutCall");
                reject(mSessionId, false);
            }

            @Override
            public void onPhoneStateChange(int state) {
                LogUtil.d(TAG, "telephone call onPhoneStateChange");
                reject(mSessionId, false);
            }
        });
        mPhoneReceiverHelper.register();
    }

    private void unMonitorTelPhoneCall() {
        if (mPhoneReceiverHelper != null) {
            mPhoneReceiverHelper.unregister();
            mPhoneReceiverHelper = null;
        }
    }

    private void startCallService() {
        // Uses the same argument 1 as stopCallService, so the two calls refer to the same service
        // instance.
        CallService.startCallService(this, 1);
        mIsCallServiceStopped = false;
    }

    private void stopCallService() {
        if (!mIsCallServiceStopped) {
            mIsCallServiceStopped = true;
            CallService.stopCallService(this, 1);
        } else {
            LogUtil.d(TAG, "CallService is stopped");
        }
    }

    private void handleRingMode() {
        LogUtil.i(TAG, "handleRingMode");
        // Once the alert was silenced by a volume key or a screen event, ringer-mode changes no
        // longer restart it.
        if (mIsKeyDownOperated) {
            LogUtil.i(TAG, "handleRingMode key down operated");
            return;
        }
        Object audioManager = getSystemService(Context.AUDIO_SERVICE);
        if (audioManager instanceof AudioManager) {
            AudioManager manager = (AudioManager) audioManager;
            int ringerMode = manager.getRingerMode();
            // For example, switching from normal to vibrate stops the ring and starts vibration,
            // while a repeated broadcast for vibrate returns here without restarting it.
            if (mRingerMode == ringerMode) {
                return;
            }
            mRingerMode = ringerMode;
            // The current alert is always stopped first, so ring and vibration never run together.
            stopRingAndVibrate();
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_NORMAL:
                    startRing();
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    startVibrate();
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    // processing RINGER_MODE_SILENT situation
                    LogUtil.i(TAG, "RINGER_MODE_SILENT");
                    break;
                default:
                    break;
            }
        }
        // Set even when the audio service lookup fails, which enables volume-key and screen
        // silencing anyway.
        mIsHandleRingModeCompleted = true;
    }

    private void handleScreenOff() {
        // Screen on and screen off silence the alert only once, and they share the flag with the
        // volume-key path.
        if (mIsHandleRingModeCompleted && !mIsKeyDownOperated) {
            stopRingAndVibrate();
            mIsKeyDownOperated = true;
        }
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void reject(int sessionId, boolean withToast) {
        // The rejection is posted to the main looper and can run after the activity has started
        // finishing; the screen itself closes through onAnswerDisconnected.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            LogUtil.d(TAG, "reject video call");
            if (mVoipCallManager != null) {
                mVoipCallManager.rejectCall(sessionId, withToast);
            }
        });
    }

    private void startRing() {
        // The ring plays only when audio focus is granted at once.
        if (mAudioFocusManager.requestAudioFocus(AudioManager.STREAM_RING)) {
            MediaPlayerUtil.playRing(this, "audio/AnswerRing.ogg",
                AudioManager.STREAM_RING);
        }
    }

    private void stopRingAndVibrate() {
        LogUtil.i(TAG, "stopRingAndVibrate");
        MediaPlayerUtil.stopRing(AudioManager.STREAM_RING);
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private void abandonAudioFocus() {
        if (mAudioFocusManager != null) {
            mAudioFocusManager.abandonAudioFocus();
        }
        // clear Ring cycle
        if (mHandler != null) {
            // Drops pending ring and stop messages so that LocalHandler cannot replay the ring
            // after teardown.
            mHandler.removeMessages(1282);
            mHandler.removeMessages(1283);
        }
    }

    private void startVibrate() {
        // The vibrator is looked up lazily and cached for both vibrating and cancelling.
        if (mVibrator == null) {
            Object vibratorService = getSystemService(Context.VIBRATOR_SERVICE);
            if (vibratorService instanceof Vibrator) {
                mVibrator = (Vibrator) vibratorService;
            }
        }
        long[] vibratorPattern = {VIBRATOR_PERIOD, VIBRATOR_DURATION};
        AudioAttributes vibratorAttributes = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
        if (mVibrator != null) {
            // Repeat index 0 loops the pattern until stopRingAndVibrate cancels it.
            mVibrator.vibrate(VibrationEffect.createWaveform(vibratorPattern, 0),
                vibratorAttributes);
        }
    }

    private void showDeniedDialog() {
        // The dialog cannot be cancelled, and both buttons reject the call with a toast; the
        // settings button also opens the app settings.
        mDeniedDialog = new CommCustomDialog.Builder(this)
            .setMsg(R.string.msg_permission_call)
            .setCancelable(false)
            .setCancelButtonClickListener(R.string.quit_prompt_cancel,
                (dialog, renderView, button) -> {
                    LogUtil.d(TAG, "onclick cancel");
                    // Dismiss is skipped while the activity is finishing or destroyed, because
                    // onDestroy already dismisses the dialog.
                    if (null != dialog && !isFinishing() && !isDestroyed()) {
                        dialog.dismiss();
                    }
                    reject(mSessionId, true);
                })
            .setOkButtonClickListener(R.string.confirm_setting,
                (dialog, renderView, button) -> {
                    LogUtil.d(TAG, "onclick setting");
                    if (null != dialog && !isFinishing() && !isDestroyed()) {
                        dialog.dismiss();
                    }
                    reject(mSessionId, true);
                    AppUtil.startAppSetting(this);
                })
            .create();
        mDeniedDialog.show();
    }

    /**
     * Ring messages are delivered with the activity reference, which handleMessage checks for
     * null.
     */
    private static class LocalHandler extends WeakHandler<AnswerActivity> {
        public LocalHandler(AnswerActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(AnswerActivity ref, Message msg) {
            switch (msg.what) {
                case 1282:
                    // After gaining audio focus, play the Ring
                    if (ref != null && VoipCallManager.isCallInComing(ref.mSessionId)) {
                        MediaPlayerUtil.playRing(ref, "audio/AnswerRing.ogg",
                            AudioManager.STREAM_RING);
                    }
                    break;
                case 1283:
                    MediaPlayerUtil.stopRing(AudioManager.STREAM_RING);
                    break;
                default:
                    break;
            }
        }
    }
}
