/*
 * Shows a one-way video call screen in which only the remote side's video is seen. The local
 * camera and microphone are both switched through their helpers when the call becomes active.
 * Lifecycle callbacks bind the views in initUi, then move the screen between the connecting state
 * (0) and the in-call state (1), keeping the state in mCallState. On a rotation,
 * onConfigurationChanged rebuilds the layout and replays that state. Disconnects with a known
 * error code, or with the user-offline reason, stop the timer and ring and show a
 * CustomAlertDialog whose confirm button closes the activity.
 */
package com.huawei.belnevex.videocall.housekeeping;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import com.huawei.belnevex.videocall.call.CallFragment;
import com.huawei.belnevex.videocall.util.RemoteStateController;
import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.login.HiCallLoginManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.MediaPlayerUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class HousekeepingTypeCallFragment extends CallFragment implements View.OnClickListener {
    public static final String TAG = HousekeepingTypeCallFragment.class.getSimpleName();

    /**
     * Maps disconnect error codes, as strings, to message resources shown in the disconnect
     * dialog. Several codes share a message, for example "6" and "9" both give remote_hangup and
     * "3" and "13" both give camera_in_use. A code that is not in the map gets no dialog.
     */
    public static final Map<String, Integer> HOUSEKEEPING_ERROR_PROMOTES = Collections.unmodifiableMap(
        new HashMap<String, Integer>() {
            public static final long serialVersionUID = -8690054551188288119L;

            {
                put("1", R.string.call_disconnect_desc_housekeeping_switch_off);
                put("2", R.string.call_disconnect_desc_camera_switch_off);
                put("3", R.string.call_disconnect_desc_camera_in_use);
                put("4", R.string.call_disconnect_desc_invalid_user);
                put("5", R.string.call_disconnect_desc_invalid_call_type);
                put("6", R.string.call_disconnect_desc_remote_hangup);
                put("7", R.string.call_disconnect_desc_remote_housekeeping_switch_off);
                put("8", R.string.call_disconnect_desc_remote_user_stand_by);
                put("9", R.string.call_disconnect_desc_remote_hangup);
                put("10", R.string.call_disconnect_desc_remote_videocall_switch_off);
                put("13", R.string.call_disconnect_desc_camera_in_use);
                put("14", R.string.call_disconnect_desc_camera_not_installed);
                put("15", R.string.call_disconnect_desc_camera_removed);
                put("16", R.string.call_disconnect_desc_virtual_camera);
                put("17", R.string.call_disconnect_desc_mult_window);
                put("18", R.string.call_disconnect_desc_system_busy);
                put("19", R.string.call_disconnect_desc_no_permission);
            }
        });

    // 用户离线的断开原因码
    public static final int REASON_CODE_USER_OFFLINE = 5;

    public RemoteStateController mRemoteStateController;

    public TextureView mRemoteVideoView;

    public View mView;

    public View mTitleView;

    public View mToolBox;

    public ViewGroup mRemoteViewContainer;

    public TextView mCallTime;

    public ImageView mConnectingImage;

    public ImageView mTitleBackButton;

    public ImageView mFullScreenButton;

    public ImageView mMuteRemoteAudioButton;

    /**
     * Last value passed to setCallActivityState, kept so that a layout rebuilt after a rotation
     * can be put back into the same state.
     */
    public int mCallState;

    public View mConnectingView;

    @Override
    public boolean onBackPressed() {
        mActivity.showQuitDialog(R.string.quit_prompt_housekeeping);
        // Returning true consumes the back press, so leaving always goes through the quit dialog.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            // A null inflater leaves mView unset, and initUi would then fail, so a view is only
            // created when an inflater is supplied.
            return null;
        }
        mView = inflater.inflate(R.layout.fragment_housekeeping_type_call,
            container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller must exist before initUi, which reads its mute state and hands it the
        // texture view.
        mRemoteStateController = new RemoteStateController(true);
        initUi();
        initCallActivityState();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.mute_audio_button) {
            LogUtil.d(TAG, "mute audio button click");
            muteRemoteAudio(!mRemoteStateController.isRemoteAudioMuted());
        } else if (id == R.id.full_screen_button) {
            // Toggles the orientation: when the current configuration is landscape it requests
            // portrait, and from any other orientation it requests landscape.
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            mActivity.setRequestedOrientation(orientation);
            LogUtil.d(TAG, "orientation screen changed:" + orientation);
        } else if (id == R.id.title_back) {
            LogUtil.d(TAG, "back button click");
            mActivity.showQuitDialog(R.string.quit_prompt_housekeeping);
        } else {
            LogUtil.e(TAG, "invalid resourceId " + id);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        View root = getView();
        // Clears the old children and inflates the layout again into the same root, so that
        // orientation-specific resources are picked up. All view fields are then stale until
        // initUi rebinds them.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).removeAllViewsInLayout();
        }
        mView = LayoutInflater.from(getActivity())
            .inflate(R.layout.fragment_housekeeping_type_call, (ViewGroup) root);
        initUi();
        // initUi resets the status bar to portrait, so the switch below has to run after it to
        // apply the bar for the real orientation.
        setCallActivityState(mCallState);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setStatusBarForOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setStatusBarForOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mTitleView.setVisibility(View.VISIBLE);
                break;
            default:
                setStatusBarForOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }

    @Override
    public boolean dispatchDismissEvent(boolean isAutoDismissToolbox) {
        // Does nothing if the toolbox already matches the request. For example, a request to
        // auto-dismiss while the toolbox is visible gives true != false and goes on to hide it.
        // The method returns false on every path.
        if (isAutoDismissToolbox == isToolboxInvisible()) {
            return false;
        }
        if (!isAdded()) {
            return false;
        }
        // The toolbox is only auto-hidden or shown in landscape; in portrait it stays as
        // setCallActivityState left it.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        final int visibility = isAutoDismissToolbox ? View.INVISIBLE : View.VISIBLE;
        mToolBox.setVisibility(visibility);
        return false;
    }

    @Override
    public void updateCallTime(int period) {
        // Guards against time ticks that arrive before initUi has bound the views.
        if (mCallTime != null) {
            mCallTime.setText(TextUtil.secondToCallTime(period));
        }
    }

    @Override
    public boolean onCallDisconnected(int reason, int localReason, String errorCode) {
        // Because && binds before ||, this reads as a known non-empty error code, or the offline
        // reason whatever the code is. For example, errorCode "2" with localReason 0 shows the
        // camera-off message, while errorCode "11" with localReason 0 takes the else branch.
        if (!TextUtils.isEmpty(errorCode) && HOUSEKEEPING_ERROR_PROMOTES.containsKey(errorCode)
                || localReason == REASON_CODE_USER_OFFLINE) {
            mActivity.stopCallTimer();
            MediaPlayerUtil.stopRing(1);
            Resources resource = AppEnvironment.appContext.getResources();
            String msg;
            // 用户离线时提示详情，否则提示错误码对应的原因
            if (localReason == REASON_CODE_USER_OFFLINE) {
                msg = resource.getString(R.string.videocall_dialog_detail, 1, 2, 3);
            } else {
                msg = resource.getString(HOUSEKEEPING_ERROR_PROMOTES.get(errorCode));
            }
            // In portrait the dialog keeps the base placement; in landscape it is full width, and
            // with setCancelable(false) it can only be closed through the confirm button.
            boolean isVertical = mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
            Optional<CustomAlertDialog> alert = new CustomAlertDialog.Builder(mActivity).setMsg(msg)
                .setCancelable(false)
                .setDialogGravity(isVertical)
                .setCancelButtonClickListener(R.string.videocall_dialog_confirm,
                    (dialog, view, text) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Confirming always finishes the activity, even when the dialog reference
                        // passed in is null.
                        mActivity.finish();
                    })
                .build();
            if (alert.isPresent()) {
                alert.get().show();
                return true;
            } else {
                // Returns true only when a dialog was actually shown; otherwise false.
                return false;
            }
        } else {
            // 同步本端设备信息
            HiCallLoginManager hiCallLoginManager = new HiCallLoginManager(null);
            // For codes with no dialog, the own-device list is fetched again using the stored HMS
            // info, and false is returned.
            hiCallLoginManager.getOwnDevices(SharedPreferencesUtil.getHmsInfo(mActivity));
            return false;
        }
    }

    @Override
    public void onActive() {
        LogUtil.d(TAG, "onActive");
        // Both helpers pass true through: muteLocalVideo hands it to enableLocalCamera, and
        // muteLocalAudio to setLocalAudioMuted.
        muteLocalVideo(true);
        muteLocalAudio(true);
        // 通话中状态
        setCallActivityState(1);
    }

    @Override
    public void onEnableLocalVideo(boolean enabled) {
        LogUtil.d(TAG, "onUserEnableLocalVideo");
    }

    @Override
    public void onSetupLocalSurface() {
        LogUtil.d(TAG, "onSetupLocalSurface");
    }

    @Override
    public void onSetupRemoteSurface() {
        LogUtil.d(TAG, "onSetupRemoteSurface");
        // 设置对端画面
        mRemoteStateController.setupRemoteSurface(this.mSessionId);
        // Reapplies the controller's current mute state, so a choice made while connecting also
        // holds for the newly bound remote stream.
        this.muteRemoteAudio(mRemoteStateController.isRemoteAudioMuted());
        //  显示对端画面
        mConnectingView.setVisibility(View.INVISIBLE);
        mRemoteViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserEnableLocalVideo(boolean enabled) {
        LogUtil.d(TAG, "onUserEnableLocalVideo");
    }

    private void initUi() {
        mTitleView = mView.findViewById(R.id.housekeeping_title);
        mTitleBackButton = mView.findViewById(R.id.title_back);
        // Listeners are registered here rather than in onCreateView because onConfigurationChanged
        // inflates new views and calls this method again.
        mTitleBackButton.setOnClickListener(this);

        mConnectingView = mView.findViewById(R.id.connecting);
        mConnectingImage = mView.findViewById(R.id.connecting_image);
        com.bumptech.glide.Glide.with(this).asGif().load(Integer.valueOf(R.drawable.connecting_gif))
            .into(mConnectingImage);

        mRemoteViewContainer = mView.findViewById(R.id.remote_view_container);
        mRemoteVideoView = mView.findViewById(R.id.remote_video_view);
        mCallTime = mView.findViewById(R.id.call_time);

        mToolBox = mView.findViewById(R.id.housekeeping_toolbox);
        mFullScreenButton = mView.findViewById(R.id.full_screen_button);
        mFullScreenButton.setOnClickListener(this);

        mMuteRemoteAudioButton = mView.findViewById(R.id.mute_audio_button);
        // This selected state is replaced straight away by muteRemoteAudio, which sets both the
        // icon and the selection from the controller's state.
        mMuteRemoteAudioButton.setSelected(true);
        mMuteRemoteAudioButton.setOnClickListener(this);
        // mMuteRemoteAudioButton must already be bound here, because muteRemoteAudio dereferences
        // it.
        this.muteRemoteAudio(mRemoteStateController.isRemoteAudioMuted());

        setStatusBarForOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mRemoteStateController.setupTextureView(mRemoteVideoView);
    }

    private void initCallActivityState() {
        // Only when mCallHolder is 2 does the screen enter the connecting state; any other value
        // is logged and leaves the views as the layout inflated them.
        if (mCallHolder == 2) {
            LogUtil.d(TAG, "call-change state to Call and callManager dial");
            // 呼出状态
            setCallActivityState(0);
        } else {
            LogUtil.d(TAG, "call holder error:" + mCallHolder);
        }
    }

    private void muteLocalAudio(boolean enabled) {
        // Skips the call when the current mute state already matches. A non-zero result from
        // setLocalAudioMuted is treated as failure and only logged.
        if (mActivity.isLocalAudioMuted() == enabled) {
            return;
        }
        int result = mActivity.setLocalAudioMuted(enabled);
        if (result != 0) {
            LogUtil.e(TAG, "muteLocalAudio failed");
        }
    }

    private void muteLocalVideo(boolean enabled) {
        LogUtil.i(TAG, "muteLocalVideo:" + enabled);
        // With no call manager the request is silently dropped; a non-zero return from
        // enableLocalCamera is only logged.
        if (mVoipCallManager != null) {
            if (mVoipCallManager.enableLocalCamera(mSessionId, enabled) != 0) {
                LogUtil.e(TAG, "muteLocalVideo failed");
            }
        }
    }

    private void muteRemoteAudio(boolean mute) {
        LogUtil.i(TAG, "muteRemoteAudio:" + mute);
        mRemoteStateController.muteRemoteAudio(mute);
        // Remote audio statistics are collected only while remote audio is audible. The icon and
        // selection read the controller's state after the change, not the argument.
        mActivity.setCollectRemoteAudioStats(!mRemoteStateController.isRemoteAudioMuted());
        mMuteRemoteAudioButton.setImageResource(mRemoteStateController.isRemoteAudioMuted()
                ? R.drawable.ic_volume_close
                : R.drawable.ic_volume_open);
        mMuteRemoteAudioButton.setSelected(mRemoteStateController.isRemoteAudioMuted());
    }

    private void setCallActivityState(int state) {
        // The state is stored before the switch, so a value other than 0 or 1 is still remembered,
        // even though it changes no view.
        mCallState = state;
        LogUtil.d(TAG, "setCallActivityState " + state);
        switch (state) {
            case 0:
                mConnectingView.setVisibility(View.VISIBLE);
                mRemoteViewContainer.setVisibility(View.INVISIBLE);
                mCallTime.setVisibility(View.INVISIBLE);
                mRemoteVideoView.setAlpha(1f);
                // 呼出状态，显示工具栏和声音开关
                mToolBox.setVisibility(View.VISIBLE);
                mMuteRemoteAudioButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                mConnectingView.setVisibility(View.INVISIBLE);
                // In landscape the back icon is white, presumably to stand out against the
                // full-screen video; in portrait the normal icon is used.
                mTitleBackButton.setImageResource(isFullscreen()
                        ? R.drawable.ic_back_white
                        : R.drawable.ic_back);
                mRemoteViewContainer.setVisibility(View.VISIBLE);
                mRemoteVideoView.setAlpha(1f);
                mCallTime.setVisibility(View.VISIBLE);
                mMuteRemoteAudioButton.setVisibility(View.VISIBLE);
                mToolBox.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private boolean isFullscreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private boolean isToolboxInvisible() {
        return mToolBox.getVisibility() != View.VISIBLE;
    }

    private void setStatusBarForOrientation(int orientation) {
        Window window = mActivity.getWindow();
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                // Portrait draws an opaque white status bar behind the content and leaves
                // full-screen mode.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setStatusBarColor(Color.WHITE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                // Landscape goes full screen with a translucent, transparent status bar and stops
                // the app drawing the bar background; any other value is only logged.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                break;
            default:
                LogUtil.w(TAG, "unknow orientation");
                break;
        }
    }
}
