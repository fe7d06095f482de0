/*
 * Connects the remote video and audio of one VoIP session to a TextureView. The session id arrives
 * through setupRemoteSurface and the drawing surface through the texture listener, in either
 * order. trySetupRemoteState runs after each one and hands both to VoipCallManager only once both
 * are present, applying the stored remote-audio mute flag at the same time. The surface is
 * released and cleared when the texture is destroyed.
 */
package com.huawei.belnevex.videocall.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.huawei.belnevex.videocallshare.call.VoipCallManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * remote state controller
 */
public class RemoteStateController {
    public static final String TAG = RemoteStateController.class.getSimpleName();

    /**
     * Desired remote mute state, kept here so it can be applied when the video is set up.
     */
    public boolean mIsRemoteAudioMuted;

    /**
     * Surface wrapping the TextureView's texture; null until the texture is available and again
     * after it is destroyed.
     */
    public Surface mRemoteVideoSurface;

    /**
     * -1 means there is no session yet, which blocks trySetupRemoteState.
     */
    public int mSessionId;

    public TextureView mTextureView;

    public VoipCallManager mVoipCallManager = VoipCallManager.getInstance();

    public TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture base,
                int width, int height) {
            LogUtil.d(TAG,  "onSurfaceTextureAvailable remote width "
                    + width + " height "+ height);
            if (base != null) {
                // Each new texture gets a new Surface, and setup runs at once if the session id is
                // already known.
                mRemoteVideoSurface = new Surface(base);
                trySetupRemoteState();
            } else {
                LogUtil.e(TAG, "remote surface null");
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture base,
                int width, int height) {
            LogUtil.d(TAG,  "onSurfaceTextureSizeChanged width " + width + " height " + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture base) {
            LogUtil.d(TAG, "onSurfaceTextureDestroyed");
            // Releases the Surface made in onSurfaceTextureAvailable; clearing the field keeps
            // trySetupRemoteState from using it.
            if (mRemoteVideoSurface != null) {
                mRemoteVideoSurface.release();
            }
            mRemoteVideoSurface = null;
            // Returning true means the TextureView releases the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture base) {
        }
    };

    public RemoteStateController(boolean isCallAudioMuted) {
        // Construction fails when VoipCallManager.getInstance() returned null.
        if (mVoipCallManager == null) {
            throw new IllegalArgumentException("sdk is not init");
        }
        mSessionId = -1;
        mTextureView = null;
        mIsRemoteAudioMuted = isCallAudioMuted;
    }

    /**
     * if the remote surface is init, can set it in the sdk
     */
    private void trySetupRemoteState() {
        // Both inputs are needed, and whichever arrives second triggers the setup.
        if (mSessionId != -1 && mRemoteVideoSurface != null) {
            LogUtil.d(TAG, "setupRemoteVideo");
            mVoipCallManager.setupRemoteVideo(mSessionId, mRemoteVideoSurface);
            int ret = mVoipCallManager.muteRemoteAudio(mSessionId, mIsRemoteAudioMuted);
            if (ret != 0) {
                LogUtil.e(TAG, "muteRemoteAudio failed:" + ret);
            }
        }
    }

    public void muteRemoteAudio (boolean isCallAudioMuted) {
        LogUtil.i(TAG, "muteRemoteAudio:" + isCallAudioMuted);
        // An unchanged value returns without calling the manager.
        if (mIsRemoteAudioMuted == isCallAudioMuted) {
            //do nothing if the state not change
            return;
        }

        mIsRemoteAudioMuted = isCallAudioMuted;
        // The new state goes to the manager for the current mSessionId; a non-zero return is only
        // logged.
        int ret = mVoipCallManager.muteRemoteAudio(mSessionId, mIsRemoteAudioMuted);
        if (ret != 0) {
            LogUtil.e(TAG, "setRemoteAudioMuted failed:" + ret);
        }
    }

    /**
     * set remote session id to controller
     *
     * @param sessionId session id
     */
    public void setupRemoteSurface(int sessionId) {
        LogUtil.d(TAG, "onSetupRemoteSurface");
        mSessionId = sessionId;
        trySetupRemoteState();
    }

    /**
     * get remote session id
     *
     * @return session id
     */
    public int getSessionId() {
        return mSessionId;
    }

    /**
     * textureView must be non-null, and the remote surface only arrives once this listener is
     * attached.
     */
    public void setupTextureView(TextureView textureView) {
        mTextureView = textureView;
        mTextureView.setSurfaceTextureListener(mTextureListener);
    }

    public boolean isRemoteAudioMuted() { return mIsRemoteAudioMuted; }
}
