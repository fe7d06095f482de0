/*
 * Plays one audio tone at a time on the voice-call stream, from either a raw resource or a path,
 * through a single MediaPlayer kept in a field, and tells a caller-supplied listener when playback
 * ends. Each real startTone variant first calls stopTone, so any earlier player is released and
 * its listener fired before a new player is built with this object as completion and error
 * listener. Natural completion and playback errors both route into stopTone, which releases the
 * player, clears the field, invokes the pending listener and then clears it so it is not called
 * again. The getResId helpers resolve a resource name to an id inside the app's own package.
 */
package com.huawei.caas.calladapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.huawei.caas.common.utils.HwLogUtil;

import java.io.IOException;

/**
 * Base Player
 *
 */
public class BasePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static final String TAG = "BasePlayer";
    /**
     * Returned when the context is null; getIdentifier also yields 0 for an unknown name, so
     * callers can test one value for both cases.
     */
    public static final int INVALID_RES_ID = 0;

    public MediaPlayer mMediaPlayer = null;
    public final static String RESOURCE_IDENTIFIER_DEFAULT_TYPE = "raw";
    public OnCompletionListener mToneCompletionListener = null;

    /**
     * OnCompletionListener.
     */
    public interface OnCompletionListener {
        /**
         * 播放完成回调
         */
        void onCompletion();
    }

    /**
     * Looks the name up under the "raw" type in the caller's package, so "ring" resolves to the
     * raw resource of that name, or 0 if it is absent.
     */
    public int getResId(Context context, String resIDName) {
        if (context == null) {
            return INVALID_RES_ID;
        }
        return context.getResources().getIdentifier(resIDName, RESOURCE_IDENTIFIER_DEFAULT_TYPE,
            context.getPackageName());
    }

    public int getResId(Context context, String resIDName, String resType) {
        if (context == null) {
            return INVALID_RES_ID;
        }
        return context.getResources().getIdentifier(resIDName, resType, context.getPackageName());
    }

    public void startTone(Context context, int resId, OnCompletionListener listener)
        throws IOException {
    }

    /**
     * onCompletion.
     *
     * @param mp MediaPlayer
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        HwLogUtil.i(TAG, "onCompletion", true);
        stopTone();
    }

    /**
     * onError
     *
     * @param mp MediaPlayer
     * @param what int
     * @param extra int
     * @return boolean
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        HwLogUtil.i(TAG, "onError", true);
        stopTone();
        // Returning true marks the error as handled, so MediaPlayer does not follow it with an
        // onCompletion call; cleanup has already happened in stopTone.
        return true;
    }

    /**
     * 根据比特流播放指定音频
     *
     * @param context Context
     * @param resId 资源ID
     * @param listener OnCompletionListener
     * @param isLoop 是否循环播放声音
     * @throws IOException throw
     */
    public void startTone(Context context, int resId, OnCompletionListener listener,
        boolean isLoop)
        throws IOException {
        if (context == null) {
            HwLogUtil.e(TAG, "context is null", true);
            return;
        }
        // Stopping first fires the previous caller's listener before the new listener is stored,
        // so each caller receives its own completion.
        stopTone();
        HwLogUtil.i(TAG, "startTone resId, isLoop:" + isLoop, true);
        mToneCompletionListener = listener;
        mMediaPlayer = new MediaPlayer();
        // Routing on the voice-call stream plays the tone through the same audio path as call
        // audio.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        AssetFileDescriptor afd = null;
        try {
            afd = context.getResources().openRawResourceFd(resId);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        } catch (Resources.NotFoundException e) {
            // stopTone releases the half-built player and fires the newly stored listener, so the
            // caller still gets a completion even though nothing played.
            HwLogUtil.e(TAG, "startTone: catch NotFoundException.", true);
            stopTone();
            return;
        } finally {
            // The descriptor is closed on every path, after setDataSource has returned or failed.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    HwLogUtil.e(TAG, "An Exception occurs when closing AssetFileDescriptor",
                        true);
                }
            }
        }
        // prepare blocks until the source is ready; looping is set before start, and a looping
        // tone raises no completion, so it ends only through stopTone.
        mMediaPlayer.prepare();
        mMediaPlayer.setLooping(isLoop);
        mMediaPlayer.start();
    }

    /**
     * 根据文件路径播放指定音频
     *
     * @param uri 文件路径
     * @param listener OnCompletionListener
     * @param isLoop 是否循环播放声音
     * @throws IOException throw
     */
    public void startTone(String uri, OnCompletionListener listener,
        boolean isLoop)
        throws IOException {
        if (uri == null) {
            HwLogUtil.e(TAG, "uri is null", true);
            return;
        }
        stopTone();
        HwLogUtil.i(TAG, "startTone uri, isLoop:" + isLoop, true);
        mToneCompletionListener = listener;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // Accepts a file path or URI string; an IOException here propagates to the caller.
        mMediaPlayer.setDataSource(uri);
        mMediaPlayer.prepare();
        mMediaPlayer.setLooping(isLoop);
        mMediaPlayer.start();
    }

    /**
     * 停止播放音频
     */
    public void stopTone() {
        HwLogUtil.i(TAG, "stopTone", true);
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // Release runs whether or not the player was playing, so a prepared but stopped player
            // is also freed.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The listener fires on every stop, including explicit caller stops and the stop at the
        // start of the next startTone, not only on natural completion.
        if (mToneCompletionListener != null) {
            mToneCompletionListener.onCompletion();
            mToneCompletionListener = null;
        }
    }
}
