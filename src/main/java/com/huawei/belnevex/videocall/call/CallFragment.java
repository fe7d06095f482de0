/*
 * Base class for the call screen fragments. onActivityCreated takes the host CallActivity and
 * copies its session id, call holder and remote nickname, along with the VoipCallManager
 * singleton, into public fields that subclasses read. The other methods are hooks with empty
 * bodies or a false result, which subclasses override for the events they handle. Subclasses must
 * call super.onActivityCreated before using these fields.
 */
package com.huawei.belnevex.videocall.call;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * Call Fragment class.
 */
public abstract class CallFragment extends Fragment {
    public static final String TAG = CallFragment.class.getSimpleName();

    public CallActivity mActivity;
    public int mSessionId;
    public int mCallHolder;
    public String mRemoteNickName;
    public VoipCallManager mVoipCallManager;

    /**
     * Does nothing until onActivityCreated has set the manager; answerType is passed through
     * together with the session id.
     */
    public void checkRtcAndAnswer(int answerType) {
        if (mVoipCallManager != null) {
            mVoipCallManager.checkRtcAndAnswer(mSessionId, answerType);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A host that is not a CallActivity makes the app exit and returns early, leaving every
        // field at its default value.
        if (activity instanceof CallActivity) {
            mActivity = (CallActivity) activity;
        } else {
            LogUtil.e(TAG, "getActivity error");
            AppUtil.exitApp(BaseApplication.sContext);
            return;
        }

        mSessionId = mActivity.getSessionId();
        mCallHolder = mActivity.getCallHolder();
        mRemoteNickName = mActivity.getRemoteNickName();
        mVoipCallManager = VoipCallManager.getInstance();
    }

    public boolean onCallDisconnected(int sessionId, int callState, String reason) {
        return false;
    }

    public void onSetupLocalSurface() {
    }

    public void onSetupRemoteSurface() {
    }

    public void onUserEnableLocalVideo(boolean isEnabled) {
    }

    public void onEnableLocalVideo(boolean isEnabled) {
    }

    public void onActive() {
    }

    public void changeSoundStatus(boolean isSpeakerPhone) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean dispatchDismissEvent(boolean isDismissing) {
        return false;
    }

    public void updateCallTime(int callTime) {
    }
}
