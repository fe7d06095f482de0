/*
 * Shows the audio-only call screen inside CallActivity: it inflates the layout, binds the
 * nickname, call time, mute, speaker and hang-up views, and sends their clicks to the shared
 * VoipCallManager session. onCreateView must run before onActivityCreated because initUi reads
 * mView. The base class's onActivityCreated must run first so that mActivity, mSessionId,
 * mCallHolder and mVoipCallManager are set before initUi uses them. Mute and speaker state are
 * kept on the host activity, and the icons are redrawn from those flags, so a call switched from
 * video keeps its state. mCallActivityState, which is 0 or 1, decides whether the mute button can
 * be used.
 */
package com.huawei.belnevex.videocall.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blur.ScreenUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

public class AudioTypeCallFragment extends CallFragment implements View.OnClickListener {
    public static final String TAG = AudioTypeCallFragment.class.getSimpleName();
    public TextView mNickName;
    public TextView mCallTypeText;
    public int mCallActivityState;
    public TextView mCallTime;
    public ImageView mMuteAudio;
    public ImageView mHangUp;
    public ImageView mEnableSpeaker;
    public View mView;
    /**
     * True when the host reports that the call was switched to audio; initCallActivityState then
     * skips its holder-based setup.
     */
    public boolean mIsChangeToAudio = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsChangeToAudio = mActivity.isChangToAudio();
        initUi();
        // A call switched to audio is already in progress, so it goes straight to state 1. The
        // icons are then restored from the activity's mute and speaker flags, replacing the
        // unmuted icon that state 1 just set.
        if (mIsChangeToAudio) {
            setCallActivityState(1);
            if (mActivity.isLocalAudioMuted()) {
                mMuteAudio.setImageResource(R.drawable.audio_call_audio);
            }
            if (mActivity.isSpeakerEnabled()) {
                mEnableSpeaker.setImageResource(R.drawable.audio_call_speaker_on);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int resourceId = view.getId();
        if (resourceId == R.id.hang_up) {
            LogUtil.d(TAG, "hangUp button click");
            hangUp();
        } else if (resourceId == R.id.enable_speaker) {
            LogUtil.d(TAG, "enable speaker button click");
            enableSpeaker();
        } else if (resourceId == R.id.mute_audio) {
            LogUtil.d(TAG, "mute audio button click");
            // Toggles the flag on the activity, then reads it back to pick the icon: muted shows
            // audio_call_audio and unmuted shows audio_call_audio_open.
            mActivity.setLocalAudioMuted(!mActivity.isLocalAudioMuted());
            mMuteAudio.setImageResource(mActivity.isLocalAudioMuted()
                    ? R.drawable.audio_call_audio
                    :R.drawable.audio_call_audio_open);
        } else {
            LogUtil.e(TAG, "invalid resourceId " + resourceId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        mView = inflater.inflate(R.layout.fragment_audio_type_call, container, false);
        return mView;
    }

    /**
     * Acts only when isSpeakerPhone is true: it then turns the speaker off on the session and on
     * the activity and shows the off icon. A false argument, or a missing view or manager, changes
     * nothing.
     */
    @Override
    public void changeSoundStatus(boolean isSpeakerPhone) {
        if (isSpeakerPhone && mEnableSpeaker != null && mVoipCallManager != null) {
            mEnableSpeaker.setImageResource(R.drawable.audio_call_speaker);
            mVoipCallManager.setEnableSpeakerPhone(mSessionId, false);
            mActivity.setSpeakerEnabled(false);
        }
    }

    @Override
    public void updateCallTime(int callTime) {
        if (mCallTime != null) {
            mCallTime.setText(TextUtil.secondToCallTime(callTime));
        }
    }

    /**
     * Flips speaker state using the activity's flag as the source of truth, so the icon, the
     * session setting and the activity flag stay in step. For example, an enabled speaker becomes
     * disabled and shows the audio_call_speaker icon.
     */
    private void enableSpeaker() {
        if (mEnableSpeaker == null || mVoipCallManager == null) {
            LogUtil.w(TAG, "invalid audio call");
            return;
        }
        if (mActivity.isSpeakerEnabled()) {
            mEnableSpeaker.setImageResource(R.drawable.audio_call_speaker);
            mVoipCallManager.setEnableSpeakerPhone(mSessionId, false);
            mActivity.setSpeakerEnabled(false);
        } else {
            mEnableSpeaker.setImageResource(R.drawable.audio_call_speaker_on);
            mVoipCallManager.setEnableSpeakerPhone(mSessionId, true);
            mActivity.setSpeakerEnabled(true);
        }
    }

    private void hangUp() {
        if (mVoipCallManager != null) {
            mVoipCallManager.hangUp(mSessionId);
        }
    }

    /**
     * For a call this side placed (holder 2) that is still in state 0, becoming active enables
     * muting; the state check keeps repeated calls from resetting the mute icon.
     */
    @Override
    public void onActive() {
        if (mCallHolder == 2 && mCallActivityState != 1) {
            setCallActivityState(1);
        }
    }

    /**
     * Holder 1 is an answered call: it goes to state 1 and runs an answer check of type 0 on the
     * session. Holder 2 is a dialed call that waits in state 0 until onActive. Any other value
     * only logs.
     */
    private void initCallActivityState() {
        LogUtil.i(TAG, "initCallActivityState mCallHolder " + mCallHolder);
        if (mIsChangeToAudio) {
            return;
        }
        if (mCallHolder == 1) {
            LogUtil.d(TAG, "answer-change state to InCall and callManager answer");
            setCallActivityState(1);
            checkRtcAndAnswer(0);
        } else if (mCallHolder == 2) {
            LogUtil.d(TAG, "call-change state to Call and callManager dial");
            setCallActivityState(0);
        } else {
            LogUtil.d(TAG, "call holder error");
        }
    }

    private void initUi() {
        mNickName = mView.findViewById(R.id.user_nickname);
        mNickName.setText(mRemoteNickName);
        mCallTypeText = mView.findViewById(R.id.call_type);
        mCallTime = mView.findViewById(R.id.call_time);
        mMuteAudio = mView.findViewById(R.id.mute_audio);
        mHangUp = mView.findViewById(R.id.hang_up);
        mEnableSpeaker = mView.findViewById(R.id.enable_speaker);
        ScreenUtils.mirrorViewIfRtl(mEnableSpeaker, 180.0F);
        mMuteAudio.setOnClickListener(this);
        mEnableSpeaker.setOnClickListener(this);
        mHangUp.setOnClickListener(this);
        // Runs last because setCallActivityState touches mMuteAudio and mCallTypeText, which must
        // already be bound.
        initCallActivityState();
    }

    /**
     * State 0 disables the mute button and shows its disabled icon; state 1 enables it, shows the
     * unmuted icon and hides the call type text. Other values are stored but change no view.
     */
    private void setCallActivityState(int state) {
        LogUtil.d(TAG, "setCallActivityState " + state);
        mCallActivityState = state;
        switch (state) {
            case 0:
                mMuteAudio.setEnabled(false);
                // change image to audio_call_audio_disable
                mMuteAudio.setImageResource(R.drawable.audio_call_audio_disable);
                break;
            case 1:
                mMuteAudio.setEnabled(true);
                mMuteAudio.setImageResource(R.drawable.audio_call_audio_open);
                mCallTypeText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
