/*
 * Requests and releases audio focus for one AudioAttributes setup and passes focus changes to the
 * owner's Handler as messages. The owner builds it with a Handler and an attribute usage and
 * content type, then calls requestAudioFocus before playing and abandonAudioFocus when done. The
 * focus listener is registered on that same Handler and guards mIsResumeOnFocusGain with
 * mFocusLock. If the AUDIO_SERVICE lookup gives null, both calls only log and return.
 */
package com.huawei.belnevex.videocallshare.tools;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class AudioFocusManager {
    public static final String TAG = AudioFocusManager.class.getSimpleName();

    public static final int BUILD_VERSION_CODES_P = 28;

    public final Object mFocusLock = new Object();

    public Handler mHandler;

    public AudioManager mAudioManager;

    public AudioFocusRequest mFocusRequest;

    public AudioAttributes mPlaybackAttributes;

    public boolean mIsPlayAuthorized = false;

    /**
     * Set on the first loss and cleared on the next gain, so a run of losses sends the loss
     * message only once.
     */
    public boolean mIsResumeOnFocusGain = false;

    public AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Transient and permanent loss are handled alike.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    synchronized (mFocusLock) {
                        LogUtil.d(TAG, "AUDIOFOCUS_LOSS, mIsResumeOnFocusGain is:" + mIsResumeOnFocusGain);
                        if (!mIsResumeOnFocusGain) {
                            mIsResumeOnFocusGain = true;
                            // focus lost message for the owner's handler
                            mHandler.sendEmptyMessage(1283);
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    synchronized (mFocusLock) {
                        LogUtil.d(TAG, "AUDIOFOCUS_GAIN, mIsResumeOnFocusGain is:" + mIsResumeOnFocusGain);
                        if (mIsResumeOnFocusGain) {
                            mIsResumeOnFocusGain = false;
                        }
                        // focus gained message for the owner's handler
                        mHandler.sendEmptyMessage(1282);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AudioFocusManager(Handler handler, int usage, int contentType) {
        mAudioManager = (AudioManager) BaseApplication.sContext.getSystemService(Context.AUDIO_SERVICE);
        // Usage and content type are fixed here and applied to every request this instance makes.
        mPlaybackAttributes = new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
        mHandler = handler;
        mFocusRequest = null;
    }

    public void abandonAudioFocus() {
        if (mAudioManager == null) {
            LogUtil.e(TAG, "mAudioManager is null, do nothing");
            return;
        }
        synchronized (mFocusLock) {
            // The last request is released whether it was granted, still waits for a delayed
            // gain, or has lost focus.
            if (mFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest);
                // Cleared so that a second call does nothing.
                mFocusRequest = null;
            }
        }
    }

    public boolean requestAudioFocus(int audioStreamType) {
        if (mAudioManager == null) {
            LogUtil.e(TAG, "mAudioManager is null, do nothing");
            return false;
        }
        // The argument becomes the builder's focus gain type. Delayed gain is accepted, so the
        // system may answer AUDIOFOCUS_REQUEST_DELAYED and grant focus later through the listener.
        mFocusRequest = new AudioFocusRequest.Builder(audioStreamType).setAudioAttributes(mPlaybackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(mAudioFocusChangeListener, mHandler)
                .build();
        int ret = mAudioManager.requestAudioFocus(mFocusRequest);
        synchronized (mFocusLock) {
            // Only an immediate grant authorizes play; a delayed or failed answer makes this
            // return false.
            if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mIsPlayAuthorized = false;
            } else {
                mIsPlayAuthorized = true;
            }
        }
        LogUtil.d(TAG, "Gain mIsPlayAuthorized is " + mIsPlayAuthorized);
        return mIsPlayAuthorized;
    }
}
