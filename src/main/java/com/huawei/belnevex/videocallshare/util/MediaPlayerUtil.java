/*
 * Plays looping sounds on two independent static MediaPlayer slots, one for alerts and one for
 * rings, chosen by TYPE_ALERT or TYPE_RING. Each play first releases the slot's old player and
 * stores a new one. stopRing and forceStopRing release the player and set its slot to null. Sounds
 * come either from an asset file through the four-argument playRing, or from a file path through
 * playAnswerRing, which uses the ring slot. Playback starts asynchronously once the player is
 * prepared and then loops until stopped.
 */
package com.huawei.belnevex.videocallshare.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class MediaPlayerUtil {
    /**
     * Selects sAlertMediaPlayer; TYPE_RING selects sRingMediaPlayer. forceStopRing, stopRing and
     * the three-argument playRing only log any other value.
     */
    public static final int TYPE_ALERT = 1;

    public static final int TYPE_RING = 2;

    public static final String TAG = MediaPlayerUtil.class.getSimpleName();

    /**
     * Legacy stream used for alert sounds. It is read each time an alert is played, so
     * setAlertType affects only later plays.
     */
    public static int sAlertType = AudioManager.STREAM_MUSIC;

    public static MediaPlayer sAlertMediaPlayer;

    public static MediaPlayer sRingMediaPlayer;

    /**
     * 强制停止铃声播放
     *
     * @param type 种类
     */
    public static void forceStopRing(int type) {
        LogUtil.d(TAG, "force stop ring");
        if (type == TYPE_ALERT) {
            LogUtil.d(TAG, "TYPE_ALERT");
            if (sAlertMediaPlayer != null) {
                LogUtil.d(TAG, "enter force stop ring");
                // reset is valid in any player state, including while preparing; release then
                // frees the native resources.
                sAlertMediaPlayer.reset();
                sAlertMediaPlayer.release();
                sAlertMediaPlayer = null;
            }
        } else if (type == TYPE_RING) {
            LogUtil.d(TAG, "TYPE_RING");
            if (sRingMediaPlayer != null) {
                LogUtil.d(TAG, "enter force stop ring");
                sRingMediaPlayer.reset();
                sRingMediaPlayer.release();
                sRingMediaPlayer = null;
            }
        } else {
            LogUtil.d(TAG, "other type");
        }
    }

    /**
     * 通话请求应答铃声播放
     *
     * @param path 文件路径
     */
    public static void playAnswerRing(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil.e(TAG, "file path is empty");
            return;
        }
        // Releases any ring still playing, so that two rings never overlap.
        forceStopRing(TYPE_RING);
        LogUtil.d(TAG, "play ring");
        sRingMediaPlayer = new MediaPlayer();
        sRingMediaPlayer.reset();
        try {
            sRingMediaPlayer.setDataSource(path);
            AudioAttributes attributes =
                    new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build();
            sRingMediaPlayer.setAudioAttributes(attributes);
            // Preparation runs in the background; once it completes, the listener starts playback
            // and turns on looping.
            sRingMediaPlayer.prepareAsync();
            sRingMediaPlayer.setOnPreparedListener(player -> {
                sRingMediaPlayer.start();
                sRingMediaPlayer.setLooping(true);
            });
        } catch (IOException e) {
            // setDataSource throws IOException for an unreadable path. The new player then stays
            // in the slot unprepared until a later stop clears it.
            LogUtil.e(TAG, "ring file not found");
        }
    }

    /**
     * 铃声播放
     *
     * @param context Context
     * @param filePath 文件路径
     * @param type 种类
     */
    public static void playRing(Context context, String filePath, int type) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            LogUtil.d(TAG, "invalid parameter");
            return;
        }
        // Only the old player of the same slot is released; the other slot keeps playing.
        forceStopRing(type);
        LogUtil.d(TAG, "play ring");
        if (type == TYPE_ALERT) {
            LogUtil.d(TAG, "TYPE_ALERT");
            sAlertMediaPlayer = new MediaPlayer();
            // The slot is assigned before the four-argument playRing runs, so stopRing can reach
            // the player even while it prepares.
            playRing(context, filePath, TYPE_ALERT, sAlertMediaPlayer);
        } else if (type == TYPE_RING) {
            LogUtil.d(TAG, "TYPE_RING");
            sRingMediaPlayer = new MediaPlayer();
            playRing(context, filePath, TYPE_RING, sRingMediaPlayer);
        } else {
            LogUtil.d(TAG, "other type");
        }
    }

    /**
     * 设置提示音种类
     *
     * @param alertType 提示音种类
     */
    public static void setAlertType(int alertType) {
        MediaPlayerUtil.sAlertType = alertType;
    }

    /**
     * 停止铃声播放
     *
     * @param type 种类
     */
    public static void stopRing(int type) {
        LogUtil.d(TAG, "stop ring");
        if (type == TYPE_ALERT) {
            LogUtil.d(TAG, "TYPE_ALERT");
            if (sAlertMediaPlayer == null) {
                return;
            }
            // stop is used only while playing. Any other state goes through reset in
            // forceStopRing, which is valid in every state.
            if (sAlertMediaPlayer.isPlaying()) {
                LogUtil.d(TAG, "enter stop ring");
                sAlertMediaPlayer.stop();
                sAlertMediaPlayer.release();
                sAlertMediaPlayer = null;
            } else {
                forceStopRing(TYPE_ALERT);
            }
        } else if (type == TYPE_RING) {
            LogUtil.d(TAG, "TYPE_RING");
            if (sRingMediaPlayer == null) {
                return;
            }
            if (sRingMediaPlayer.isPlaying()) {
                LogUtil.d(TAG, "enter stop ring");
                sRingMediaPlayer.stop();
                sRingMediaPlayer.release();
                sRingMediaPlayer = null;
            } else {
                forceStopRing(TYPE_RING);
            }
        } else {
            LogUtil.d(TAG, "other type");
        }
    }

    /**
     * filePath is an asset path inside the APK, opened through AssetManager, not a file-system
     * path as in playAnswerRing.
     */
    public static void playRing(Context context, String filePath, int type, MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(filePath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed once setDataSource returns, because the player keeps
            // its own reference.
            afd.close();
            if (type == TYPE_ALERT) {
                // Alerts use sAlertType, which is STREAM_MUSIC unless changed; rings always use
                // the ring stream.
                AudioAttributes attributes =
                        new AudioAttributes.Builder().setLegacyStreamType(sAlertType).build();
                mediaPlayer.setAudioAttributes(attributes);
            } else if (type == TYPE_RING) {
                AudioAttributes attributes =
                        new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_RING).build();
                mediaPlayer.setAudioAttributes(attributes);
            } else {
                // An unknown type still plays, only without audio attributes.
                LogUtil.d(TAG, "other type");
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            });
        } catch (IOException e) {
            // openFd throws IOException when the asset cannot be opened; the player is then left
            // unprepared.
            LogUtil.e(TAG, "ring file not found");
        }
    }
}
