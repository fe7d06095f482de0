/*
 * Drives the video-call screen: it shows local and remote camera feeds in two TextureViews, a
 * toolbox of call controls, and placeholder icons when either side's camera is off. The call
 * engine reaches it through overridden callbacks (onActive, onEnableLocalVideo, the surface setup
 * calls, updateCallTime), while clicks and lifecycle events go back out through mVoipCallManager
 * and mActivity. A video surface is handed to the engine only after both the view's SurfaceTexture
 * exists and the engine has asked for setup, whichever comes last. Camera enable requests are
 * serialised by mIsMuteOperating, which stays set until onEnableLocalVideo reports the result.
 * mCallActivityState (0 calling, 1 in call) decides which controls and masks are visible and
 * whether the two feeds may swap full and mini positions.
 */
package com.huawei.belnevex.videocall.call;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.blur.ScreenUtils;
import app.common.util.DeviceCheck;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.call.CallHelper;
import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.tools.BiReport;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * video call fragment
 *
 */
public class VideoTypeCallFragment extends CallFragment implements View.OnClickListener {
    public static final String TAG = "VideoTypeCallFragment";

    public static final int CAMERA_BACK_ID = 0;

    public static final int CAMERA_FRONT_ID = 1;

    /**
     * updateCallTime sends a screen-ratio report whenever the elapsed seconds are a multiple of
     * this value.
     */
    public static final int BI_RATIO_INTERVAL = 30;

    /**
     * Last elapsed second at which a ratio report is still sent; with the 30-second interval,
     * ticks 0, 30, ..., 300 qualify, eleven reports at most.
     */
    public static final int BI_RATIO_MAX_TIMES = 300;

    /**
     * Milliseconds the camera-closed prompt stays visible before a posted task hides it again.
     */
    public static final int PROMPT_SHOW_DELAY = 3000;

    public View mToolBox;

    public ImageView mHangUpView;

    public ImageView mMuteAudioView;

    public ImageView mSwitchCameraView;

    public ImageView mMuteVideoView;

    public ImageView mChangeToAudioView;

    public View mView;

    public Surface mLocalVideoSurface;

    public Surface mRemoteVideoSurface;

    public TextureView mLocalVideoView;

    public TextureView mRemoteVideoView;

    public View mFullScreenMask;

    public View mBigMask;

    // 0 calling, 1 in video call
    public int mCallActivityState;

    /**
     * True while the local feed fills the screen and the remote feed sits in the mini window;
     * switchFullAndMini flips it on every swap.
     */
    public boolean mIsLocalVideoViewFull = true;

    /**
     * Mirrors the last state the engine reported through onEnableLocalVideo, not the last request
     * sent.
     */
    public boolean mIsVideoMuted = false;

    /**
     * Set while an enableLocalCamera request is pending; muteVideo ignores new requests until
     * onEnableLocalVideo or a failed call clears it.
     */
    public boolean mIsMuteOperating = false;

    /**
     * Set from the peer's state in onUserEnableLocalVideo and used to pick the remote placeholder
     * icon.
     */
    public boolean mIsRemoteVideoMuted = false;

    /**
     * The engine's setup request for the local surface; setLocalVideoView needs both this and a
     * live surface.
     */
    public boolean mIsOnSetupLocalView = false;

    public boolean mIsOnSetupRemoteView = false;

    /**
     * True when the last muteVideo call came from the user's button, so onStart does not undo a
     * mute the user chose.
     */
    public boolean mIsVideoMuteByOperation = false;

    /**
     * Marks a camera switch requested while video was muted; onEnableLocalVideo performs it once
     * the camera state callback arrives.
     */
    public boolean mIsSwitchCamera = false;

    public View mBigIconView;

    public View mMiniIconView;

    public TextView mSwitchCameraText;

    public TextView mMuteVideoText;

    public TextView mMuteAudioText;

    public TextView mChangeToAudioText;

    /**
     * True between onStart and onStop, i.e. while the fragment is visible.
     */
    public boolean mIsShow = false;

    public TextView mCallTime;

    public TextView mBigIconNickName;

    public TextView mMiniIconNickName;

    public TextView mCloseCameraPrompt;

    public TextView mNickName;

    public ConstraintLayout mPeerInfo;

    // 1 front cam, 0 back cam
    public int mCameraId = CAMERA_FRONT_ID;

    // call session is active
    public AtomicBoolean mIsSessionActive = new AtomicBoolean(false);

    /**
     * Created on the thread that builds the fragment, so the delayed prompt-hiding tasks run
     * there; onDestroy clears them.
     */
    public Handler mMainHandler = new Handler();

    @Override
    public void onActive() {
        LogUtil.info(TAG, "call onActive");
        mIsSessionActive.set(true);
        // The dialling side enters the in-call layout only when the peer answers, and swaps so the
        // remote feed fills the screen.
        if (mCallHolder == 2) {
            setCallActivityState(1);
            switchFullAndMini();
        }

        // For a front camera in isMatexFullScreen mode, mateX2CameraSwitch moves to the back
        // camera now that the session is active, then the rotation is recomputed for the new
        // camera id.
        if (DeviceCheck.isTxlModel() && CallHelper.isMatexFullScreen(mActivity)
                && (mCameraId == CAMERA_FRONT_ID)) {
            mateX2CameraSwitch();
            setCameraRotate();
        }
    }

    @Override
    public void onUserEnableLocalVideo(boolean enable) {
        // The peer's enable flag is inverted into a muted flag and only the remote placeholder
        // (first argument false) is refreshed.
        mIsRemoteVideoMuted = !enable;
        showIconView(false, mIsRemoteVideoMuted);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view; initUi later dereferences mView, so a
        // null inflater is not expected in practice.
        if (inflater == null) {
            return null;
        }

        mView = inflater.inflate(R.layout.fragment_video_type_call, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initUi runs here because it needs both the inflated mView and mActivity, which
        // CallFragment uses throughout.
        super.onActivityCreated(savedInstanceState);
        initUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsShow = true;
        // Restores video on return to the foreground only if it was muted by going to the
        // background rather than by the user's button.
        if (mIsVideoMuted && !mIsVideoMuteByOperation) {
            LogUtil.d(TAG, "muteVideo false");
            muteVideo(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsShow = false;
        if (!mIsVideoMuted) {
            LogUtil.d(TAG, "muteVideo true");
            muteVideo(false);
        }
    }

    @Override
    public void onEnableLocalVideo(boolean enable) {
        // Called when the engine reports the local camera result; the icon, the placeholder and
        // the pending-request flag all follow the reported state.
        mIsVideoMuted = !enable;
        if (mIsVideoMuted) {
            mMuteVideoView.setImageResource(R.drawable.video_close);
            mMuteVideoView.setSelected(true);
        } else {
            mMuteVideoView.setImageResource(R.drawable.video_open);
            mMuteVideoView.setSelected(false);
        }
        showIconView(true, mIsVideoMuted);
        // Clearing the flag here lets the next muteVideo call through; without it every later mute
        // or unmute would be ignored.
        mIsMuteOperating = false;
        setCameraRotate();
        // A switch requested while muted is done now, after the camera state changed, followed by
        // a second rotation update for the new camera id.
        if (mIsSwitchCamera) {
            appSwitchCamera();
            setCameraRotate();
            mIsSwitchCamera = false;
        }

        // While still dialling, a camera that came back muted but visible, or enabled but hidden,
        // gets another muteVideo request as a non-user operation.
        if ((mCallActivityState == 0) && mIsVideoMuted && mIsShow) {
            muteVideo(false);
        }

        if ((mCallActivityState == 0) && !mIsVideoMuted && !mIsShow) {
            muteVideo(false);
        }
        // Whenever the camera turns on, the camera choice is re-aligned with the screen mode, e.g.
        // back camera when isMatexFullScreen holds.
        if (enable) {
            mateX2CameraSwitch();
            setCameraRotate();
        }
    }

    @Override
    public void onSetupLocalSurface() {
        mIsOnSetupLocalView = true;
        setLocalVideoView();
    }

    @Override
    public void onSetupRemoteSurface() {
        mIsOnSetupRemoteView = true;
        setRemoteVideoView();
    }

    @Override
    public boolean dispatchDismissEvent(boolean isDismiss) {
        // Returns false when the toolbox is already in the requested state (dismiss and invisible,
        // or show and visible) and true only when visibility actually changed.
        if (isDismiss == isToolboxInvisible()) {
            return false;
        }

        mToolBox.setVisibility(isDismiss ? View.INVISIBLE : View.VISIBLE);

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int resourceId = v.getId();
        if (resourceId == R.id.local_video_view) {
            // Tapping the mini window swaps it to full; tapping the feed that is already full does
            // nothing.
            if (!mIsLocalVideoViewFull) {
                switchFullAndMini();
            }
        } else if (resourceId == R.id.remote_video_view) {
            if (mIsLocalVideoViewFull) {
                switchFullAndMini();
            }
        } else if (resourceId == R.id.hang_up_button) {
            LogUtil.d(TAG, "hangUp button click");
            handUp();
        } else if (resourceId == R.id.mute_audio_image) {
            LogUtil.d(TAG, "mute audio button click");
            // Toggles by asking for the opposite of the activity's current mute state.
            muteAudio(!mActivity.isLocalAudioMuted());
        } else if (resourceId == R.id.mute_video_image) {
            LogUtil.d(TAG, "mute video button click");
            muteVideo(true);
        } else if (resourceId == R.id.switch_camera_image) {
            LogUtil.d(TAG, "switch_video_button button click");
            // When muted the switch is deferred: mIsSwitchCamera is set and a camera request is
            // sent, and onEnableLocalVideo performs the switch afterwards.
            if (mIsVideoMuted) {
                mIsSwitchCamera = true;
                muteVideo(true);
            } else {
                appSwitchCamera();
                setCameraRotate();
            }
        } else if (resourceId == R.id.change_to_audio_image) {
            LogUtil.d(TAG, "remove audio click");
            mActivity.removeVideo();
        } else {
            LogUtil.e(TAG, "invalid resourceId " + resourceId);
        }
    }

    private void mateX2CameraSwitch() {
        // Acts only on isTxlModel devices with an active session; it switches only when video is
        // on and the current camera does not match the screen mode (front in isMatexFullScreen
        // mode, back otherwise).
        if (!DeviceCheck.isTxlModel() || !mIsSessionActive.get()) {
            return;
        }
        if (CallHelper.isMatexFullScreen(mActivity)) {
            if ((mCameraId == CAMERA_FRONT_ID) && !mIsVideoMuted) {
                appSwitchCamera();
            }
        } else {
            if ((mCameraId == CAMERA_BACK_ID) && !mIsVideoMuted) {
                appSwitchCamera();
            }
        }
    }

    private void muteAudio(boolean isMuted) {
        // No-op when the requested state already holds; the icon changes only after
        // setLocalAudioMuted returns 0, so a failure leaves the UI showing the old state.
        if (isMuted == mActivity.isLocalAudioMuted()) {
            return;
        }

        if (mActivity.setLocalAudioMuted(isMuted) != 0) {
            LogUtil.e(TAG, "muteAudio failed");
            return;
        }
        mMuteAudioView.setImageResource(isMuted ? R.drawable.audio_close : R.drawable.audio_open);
        mMuteAudioView.setSelected(isMuted);
    }

    /**
     * Sends an enableLocalCamera request chosen by the current mIsVideoMuted flag: false while
     * muted, true while not; the argument only records who asked.
     */
    private void muteVideo(boolean isVideoMuteByOperation) {
        // if mute by operation, should not be mute by foreground or background
        mIsVideoMuteByOperation = isVideoMuteByOperation;

        if (mIsVideoMuted && !mIsMuteOperating) {
            mIsMuteOperating = true;
            // A non-zero return means no callback will come, so the pending flag is reset at once;
            // with a null manager the flag stays set.
            if ((mVoipCallManager != null)
                    && (mVoipCallManager.enableLocalCamera(mSessionId, false) != 0)) {
                mIsMuteOperating = false;
            }
        } else if (!mIsVideoMuted && !mIsMuteOperating) {
            mIsMuteOperating = true;
            if ((mVoipCallManager != null)
                    && (mVoipCallManager.enableLocalCamera(mSessionId, true) != 0)) {
                mIsMuteOperating = false;
            }
        }
    }

    /**
     * Reached from both the surface-available callback and onSetupLocalSurface; only the later of
     * the two passes both checks and binds the surface.
     */
    private void setLocalVideoView() {
        if (mLocalVideoSurface == null) {
            LogUtil.d(TAG, "mLocalVideoSurface null");
            return;
        }

        if (!mIsOnSetupLocalView) {
            LogUtil.d(TAG, "mIsOnSetupLocalView false");
            return;
        }

        if (mVoipCallManager != null) {
            mVoipCallManager.setupLocalVideo(mSessionId, mLocalVideoSurface);
        }
        // When the surface is bound while the app is in the background and video is on, a camera
        // request follows at once.
        if (!mIsVideoMuted && !AppUtil.isForeground(mActivity)) {
            LogUtil.d(TAG, "setupLocalVideo isForeground false");
            muteVideo(false);
        }
    }

    private void setRemoteVideoView() {
        if (mRemoteVideoSurface == null) {
            LogUtil.d(TAG, "mRemoteSurface null");
            return;
        }

        // Like the local path, binding waits for both the TextureView's surface and the engine's
        // setup request.
        if (!mIsOnSetupRemoteView) {
            LogUtil.d(TAG, "mIsOnSetupRemoteView false");
            return;
        }

        if (mVoipCallManager != null) {
            mVoipCallManager.setupRemoteVideo(mSessionId, mRemoteVideoSurface);
        }
    }

    /**
     * Swaps the two views' layout params so the first argument takes the other's size and
     * position; only that view is clipped to the rounded outline.
     */
    private void switchFullAndMini(TextureView localVideoView, TextureView remoteVideoView) {
        ViewGroup.LayoutParams temp = localVideoView.getLayoutParams();
        localVideoView.setLayoutParams(remoteVideoView.getLayoutParams());
        remoteVideoView.setLayoutParams(temp);
        localVideoView.setClipToOutline(true);
        remoteVideoView.setClipToOutline(false);

        // restore the z-order of the overlays after swapping the video views
        mBigMask.bringToFront();
        mBigIconView.bringToFront();
        localVideoView.bringToFront();
        mMiniIconView.bringToFront();
        mToolBox.bringToFront();
        mCallTime.bringToFront();
    }

    private void switchFullAndMini() {
        // Swaps are allowed only in state 1, so a swap requested while still dialling is ignored.
        if (mCallActivityState != 1) {
            return;
        }

        LogUtil.d(TAG, "exchange local video view and remote video view");
        if (mIsLocalVideoViewFull) {
            switchFullAndMini(mLocalVideoView, mRemoteVideoView);
            mIsLocalVideoViewFull = false;
        } else {
            switchFullAndMini(mRemoteVideoView, mLocalVideoView);
            mIsLocalVideoViewFull = true;
        }

        // Both placeholders are refreshed because the big and mini icon views now belong to the
        // other side.
        showIconView(false, mIsRemoteVideoMuted);
        showIconView(true, mIsVideoMuted);

        // Reported as "0" when the local feed ends up full screen and "1" when the remote feed
        // does.
        String mainView = mIsLocalVideoViewFull ? "0" : "1";

        new BiReport.Report("change_screen").addProperty("main_view", mainView).reportWithSessionId();
    }

    /**
     * initUiItem must run before setCallActivityState inside initCallActivityState, since that
     * method touches the views looked up here.
     */
    private void initUi() {
        initTextureView();
        initUiItem();

        // The in-call controls start hidden; setCallActivityState(1) shows them once the call is
        // connected.
        mMuteAudioView.setVisibility(View.GONE);
        mMuteAudioText.setVisibility(View.GONE);

        mMuteVideoView.setVisibility(View.GONE);
        mMuteVideoText.setVisibility(View.GONE);

        mSwitchCameraView.setVisibility(View.GONE);
        mSwitchCameraText.setVisibility(View.GONE);

        mChangeToAudioView.setVisibility(View.GONE);
        mChangeToAudioText.setVisibility(View.GONE);

        mLocalVideoView.setOnClickListener(this);
        mRemoteVideoView.setOnClickListener(this);
        mHangUpView.setOnClickListener(this);
        mMuteAudioView.setOnClickListener(this);
        mSwitchCameraView.setOnClickListener(this);
        mMuteVideoView.setOnClickListener(this);
        mChangeToAudioView.setOnClickListener(this);

        initSurfaceTextureListener();
        initCallActivityState();
    }

    private void initTextureView() {
        mLocalVideoView = mView.findViewById(R.id.local_video_view);
        mRemoteVideoView = mView.findViewById(R.id.remote_video_view);

        // One rect sized like the mini window, with origin 0,0, and one corner radius serve both
        // views, since either one can be moved into the mini position.
        Rect rect =
                new Rect(
                        0,
                        0,
                        getResources().getDimensionPixelSize(R.dimen.mini_view_width),
                        getResources().getDimensionPixelSize(R.dimen.mini_view_height));
        int radius = getResources().getDimensionPixelSize(R.dimen.x_16);

        mLocalVideoView.setOutlineProvider(new TextureViewOutlineProvider(radius, rect));
        mRemoteVideoView.setOutlineProvider(new TextureViewOutlineProvider(radius, rect));

        // Clipping starts off for both; switchFullAndMini turns it on only for the view moved into
        // the mini window.
        mLocalVideoView.setClipToOutline(false);
        mRemoteVideoView.setClipToOutline(false);
    }

    private void initUiItem() {
        mPeerInfo = mView.findViewById(R.id.peer_info);
        mNickName = mView.findViewById(R.id.nick_name);
        mCallTime = mView.findViewById(R.id.call_time);

        mBigMask = mView.findViewById(R.id.big_mask);
        mFullScreenMask = mView.findViewById(R.id.full_screen_mask);
        mToolBox = mView.findViewById(R.id.toolbox);

        mHangUpView = mView.findViewById(R.id.hang_up_button);
        mMuteAudioView = mView.findViewById(R.id.mute_audio_image);
        mMuteAudioView.setSelected(false);
        // Both toggle icons are mirrored through ScreenUtils with a 180 degree value when the
        // layout runs right-to-left.
        ScreenUtils.mirrorViewIfRtl(mMuteAudioView, 180.0f);
        mMuteAudioText = mView.findViewById(R.id.mute_audio_text);

        mMuteVideoView = mView.findViewById(R.id.mute_video_image);
        ScreenUtils.mirrorViewIfRtl(mMuteVideoView, 180.0f);
        mMuteVideoView.setSelected(false);
        mMuteVideoText = mView.findViewById(R.id.mute_video_text);

        mSwitchCameraView = mView.findViewById(R.id.switch_camera_image);
        mSwitchCameraText = mView.findViewById(R.id.switch_camera_text);

        mChangeToAudioView = mView.findViewById(R.id.change_to_audio_image);
        mChangeToAudioText = mView.findViewById(R.id.change_to_audio_text);

        mBigIconView = mView.findViewById(R.id.big_icon_view);
        mBigIconNickName = mView.findViewById(R.id.big_nick_name);

        mMiniIconView = mView.findViewById(R.id.mini_icon_view);
        mMiniIconNickName = mView.findViewById(R.id.mini_nick_name);

        mCloseCameraPrompt = mView.findViewById(R.id.close_camera_prompt);
    }

    private void initCallActivityState() {
        // Holder 1 answers: it goes straight to the in-call layout with the remote feed full and
        // answers through checkRtcAndAnswer; holder 2 dials and waits in state 0 until onActive.
        if (mCallHolder == 1) {
            LogUtil.d(TAG, "answer-change state to InCall and callManager answer");
            setCallActivityState(1);
            switchFullAndMini();
            checkRtcAndAnswer(1);
        } else if (mCallHolder == 2) {
            LogUtil.d(TAG, "call-change state to Call and callManager dial");
            setCallActivityState(0);
        } else {
            LogUtil.d(TAG, "call holder error");
        }
    }

    private void setCallActivityState(int state) {
        LogUtil.d(TAG, "setCallActivityState " + state);
        mCallActivityState = state;
        // In state 0 the remote view is transparent (alpha 0) and the peer's nickname is shown
        // over the full-screen mask.
        if (state == 0) {
            mFullScreenMask.setVisibility(View.VISIBLE);
            mNickName.setVisibility(View.VISIBLE);
            mNickName.setText(mRemoteNickName);
            mPeerInfo.setVisibility(View.VISIBLE);

            mLocalVideoView.setAlpha(1);
            mRemoteVideoView.setAlpha(0);

            mCallTime.setVisibility(View.INVISIBLE);
            mToolBox.setVisibility(View.VISIBLE);

            mBigIconView.setVisibility(View.INVISIBLE);
            mMiniIconView.setVisibility(View.INVISIBLE);
        } else if (state == 1) {
            mFullScreenMask.setVisibility(View.INVISIBLE);
            mNickName.setVisibility(View.INVISIBLE);
            mPeerInfo.setVisibility(View.INVISIBLE);

            mLocalVideoView.setAlpha(1);
            mRemoteVideoView.setAlpha(1);

            mCallTime.setVisibility(View.VISIBLE);

            mMuteAudioView.setVisibility(View.VISIBLE);
            mMuteAudioText.setVisibility(View.VISIBLE);

            mMuteVideoView.setVisibility(View.VISIBLE);
            mMuteVideoText.setVisibility(View.VISIBLE);

            mChangeToAudioView.setVisibility(View.VISIBLE);
            mChangeToAudioText.setVisibility(View.VISIBLE);

            // The switch-camera button stays hidden in isMatexFullScreen mode, where
            // mateX2CameraSwitch picks the camera instead.
            if (!CallHelper.isMatexFullScreen(mActivity)) {
                mSwitchCameraView.setVisibility(View.VISIBLE);
                mSwitchCameraText.setVisibility(View.VISIBLE);
            }

            mToolBox.setVisibility(View.VISIBLE);
        }
    }

    private void initSurfaceTextureListener() {
        mLocalVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                LogUtil.d(TAG, "local surface width " + width + " height " + height);
                if (surface != null) {
                    // The surface is wrapped and kept so setLocalVideoView can bind it now or
                    // later when the engine asks for it.
                    mLocalVideoSurface = new Surface(surface);
                    setLocalVideoView();
                } else {
                    LogUtil.e(TAG, "local surface null");
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtil.d(TAG, "LocalVideoView onSurfaceTextureDestroyed");
                if (mLocalVideoSurface != null) {
                    // The wrapper is released and nulled so a later setup request does not bind a
                    // dead surface; returning true lets the TextureView release its
                    // SurfaceTexture.
                    mLocalVideoSurface.release();
                    mLocalVideoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });

        mRemoteVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                LogUtil.d(TAG, "remote surface width " + width + " height " + height);
                if (surface != null) {
                    mRemoteVideoSurface = new Surface(surface);
                    setRemoteVideoView();
                } else {
                    LogUtil.e(TAG, "remote surface null");
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtil.d(TAG, "RemoteVideoView onSurfaceTextureDestroyed");
                if (mRemoteVideoSurface != null) {
                    mRemoteVideoSurface.release();
                    mRemoteVideoSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
        });
    }

    /**
     * The first argument picks whose state is shown (local or remote), and mIsLocalVideoViewFull
     * decides whether that side uses the big or the mini icon.
     */
    private void showIconView(boolean hasLocalVideo, boolean isVideoMuted) {
        if (hasLocalVideo) {
            if (mIsLocalVideoViewFull) {
                if (isVideoMuted) {
                    mBigIconView.setVisibility(View.VISIBLE);
                    mBigIconNickName.setText(R.string.own_nickname);
                    mCloseCameraPrompt.setText(R.string.own_camera_close);
                    mCloseCameraPrompt.setVisibility(View.VISIBLE);
                    // Each muted report posts its own hide task, so the prompt vanishes 3000 ms
                    // after the latest show, with earlier tasks hiding it too.
                    mMainHandler.postDelayed(() -> mCloseCameraPrompt.setVisibility(View.INVISIBLE), PROMPT_SHOW_DELAY);
                } else {
                    mBigIconView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (isVideoMuted) {
                    mMiniIconView.setVisibility(View.VISIBLE);
                    mMiniIconNickName.setText(R.string.own_nickname);
                } else {
                    mMiniIconView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (mIsLocalVideoViewFull) {
                if (isVideoMuted) {
                    mMiniIconView.setVisibility(View.VISIBLE);
                    mMiniIconNickName.setText(mRemoteNickName);
                } else {
                    mMiniIconView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (isVideoMuted) {
                    mBigIconView.setVisibility(View.VISIBLE);
                    mBigIconNickName.setText(mRemoteNickName);
                    mCloseCameraPrompt.setText(R.string.remote_camera_close);
                    mCloseCameraPrompt.setVisibility(View.VISIBLE);
                    mMainHandler.postDelayed(() -> mCloseCameraPrompt.setVisibility(View.INVISIBLE), PROMPT_SHOW_DELAY);
                } else {
                    mBigIconView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void appSwitchCamera() {
        if (mVoipCallManager != null) {
            int ret = mVoipCallManager.appSwitchCamera();
            if (ret == 0) {
                // The stored camera id flips only when the engine returns 0, keeping mCameraId in
                // line with the camera actually in use.
                mCameraId = (mCameraId == CAMERA_FRONT_ID) ? CAMERA_BACK_ID : CAMERA_FRONT_ID;
            }
            LogUtil.info(TAG, "switch camera result : " + ret + " mCameraId: " + mCameraId);
        }
    }

    private void handUp() {
        if (mVoipCallManager != null) {
            mVoipCallManager.hangUp(mSessionId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");

        // Configuration changes can arrive before initUi has looked the views up, so nothing is
        // done until they exist.
        if ((mSwitchCameraView == null) || (mSwitchCameraText == null)) {
            LogUtil.w(TAG, "onConfigurationChanged view null");
            return;
        }

        if (CallHelper.isMatexFullScreen(mActivity)) {
            mSwitchCameraView.setVisibility(View.GONE);
            mSwitchCameraText.setVisibility(View.GONE);
        } else {
            // Leaving isMatexFullScreen mode re-shows the button only in state 1; while dialling
            // it stays hidden.
            if (mCallActivityState == 1) {
                mSwitchCameraView.setVisibility(View.VISIBLE);
                mSwitchCameraText.setVisibility(View.VISIBLE);
            } else {
                LogUtil.i(TAG, "other do nothing");
            }
        }
        mateX2CameraSwitch();
        setCameraRotate();
    }

    private void setCameraRotate() {
        LogUtil.i(TAG, "setCameraRotate");
        // Rotation defaults to 90 degrees; a front camera gets 270 on isTahModel outside
        // isMatexFullScreen mode, or on isTxlModel inside it. Example: isTxlModel, front camera,
        // full-screen mode gives 270; switching to the back camera returns 90.
        int degree = 90;
        if (DeviceCheck.isTahModel() && (mCameraId == CAMERA_FRONT_ID) && !CallHelper.isMatexFullScreen(mActivity)) {
            degree = 270;
        }
        if (DeviceCheck.isTxlModel() && (mCameraId == CAMERA_FRONT_ID) && CallHelper.isMatexFullScreen(mActivity)) {
            degree = 270;
        }
        LogUtil.info(TAG, "setCameraRotate  " + degree + " " + mCameraId);
        setVideoCameraRotate(degree);
    }

    private void setVideoCameraRotate(int degree) {
        if (mVoipCallManager != null) {
            mVoipCallManager.setVideoCameraRotate(degree);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending prompt-hiding tasks so none run after the fragment is gone.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void updateCallTime(int cumulateSeconds) {
        if (mCallTime != null) {
            mCallTime.setText(TextUtil.secondToCallTime(cumulateSeconds));
        }
        // report the remote video ratio every 30 seconds during the first 5 minutes
        if (mVoipCallManager != null && (cumulateSeconds % BI_RATIO_INTERVAL) == 0
                && cumulateSeconds <= BI_RATIO_MAX_TIMES) {
            // Stats are read through two separate getRemoteVideoStats calls; e.g. width 1280 and
            // height 720 are reported as "1280X720".
            int width = mVoipCallManager.getRemoteVideoStats().getWidth();
            int height = mVoipCallManager.getRemoteVideoStats().getHeight();
            new BiReport.Report("get_screen_ratio")
                    .addProperty("remote_video_role",
                            (mCallHolder == 2) ? "0" : "1")
                    .addProperty("ratio", width + "X" + height)
                    .reportWithSessionId();
        }
    }

    private boolean isToolboxInvisible() {
        return mToolBox.getVisibility() != View.VISIBLE;
    }
}
