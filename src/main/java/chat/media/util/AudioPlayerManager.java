/*
 * Keeps one shared MediaPlayer for chat voice clips and moves it through restart, start, pause and
 * stop, asking for audio focus on start and giving it up on pause and stop. restartPlayer is the
 * usual entry point. It halts any clip that is playing and tells the registered listener that its
 * clip finished. It then builds and synchronously prepares a player for the new path and calls
 * startPlayback. Every completion, natural or forced by a restart, goes through
 * notifyPlaybackCompleted, which resets the view of the item whose presenter was last passed to
 * setListener.
 */
package chat.media.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import app.log2.Logger;
import app.chat.adapter.item.ChatAudioViewHolder;
import app.chat.adapter.item.ItemPresenter;

import com.huawei.belnevex.videocallshare.tools.AudioFocusManager;

import java.io.IOException;
import java.lang.ref.SoftReference;

/**
 * Note: Audio player manager.
 */
public class AudioPlayerManager {
    public static final Object instanceLock = new Object();

    public static final String logTag = "d";

    /**
     * Created lazily under instanceLock, so all callers share one player and one listener slot;
     * Context arguments after the first call have no effect.
     */
    public static AudioPlayerManager instance;

    public MediaPlayer mediaPlayer;

    /**
     * Held softly, so the garbage collector may clear it under memory pressure;
     * notifyPlaybackCompleted then quietly does nothing.
     */
    public SoftReference<PlaybackListener> listenerRef;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * first getInstance call must come from a thread that has one, such as the main thread.
     */
    public AudioFocusManager audioFocusManager = new AudioFocusManager(new Handler(), 2, 1);

    public AudioPlayerManager(Context context) { }

    public static AudioPlayerManager getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new AudioPlayerManager(context);
            }

            return instance;
        }
    }

    /**
     * Start audio player.
     */
    public void startPlayback() {
        Logger.info(true, logTag, "startAudioPlayer");
        audioFocusManager.requestAudioFocus(2);
        Logger.info(true, logTag, "startAudio");
        if (mediaPlayer == null) {
            Logger.error(true, logTag, "startAudio: the mPlayer is null, Please init player first.");
            return;
        }

        // Attached again on every start, so a player created by restartPlayer just before still
        // reports its completion.
        mediaPlayer.setOnCompletionListener(new CompletionListener());
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            Logger.error(true, logTag, "startAudio: mPlayer start occur exception");
        }
    }

    /**
     * Stop audio player.
     */
    public void stopPlayback() {
        Logger.info(true, logTag, "stopAudioPlayer");
        audioFocusManager.abandonAudioFocus();
        if (mediaPlayer == null) {
            Logger.info(true, logTag, "stopAudio: the mPlayer is null, return.");
            return;
        }

        // Stop and release happen only while playing; a paused player stays allocated and a later
        // startPlayback resumes it.
        if (mediaPlayer.isPlaying()) {
            Logger.info(true, logTag, "stopAudio: the mPlayer is playing, and stopAndRelease it.");
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Logger.error(true, logTag, "stopAudio: mPlayer stopAndRelease occur exception");
            }

            // Release runs even when stop threw, and the field is cleared so later calls take the
            // null branches instead of using a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pause audio player.
     */
    public void pausePlayback() {
        Logger.info(true, logTag, "pauseAudioPlayer");
        if (mediaPlayer == null) {
            Logger.info(true, logTag, "pauseAudioPlayer: the mPlayer is null, return.");
            return;
        }
        audioFocusManager.abandonAudioFocus();
        if (mediaPlayer == null) {
            Logger.info(true, logTag, "pauseAudio: the mPlayer is null, return.");
            return;
        }

        if (mediaPlayer.isPlaying()) {
            Logger.info(true, logTag, "pauseAudio: the mPlayer is playing, and pause it.");
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                Logger.error(true, logTag, "pauseAudio: mPlayer pause occur exception");
            }
        }
    }

    /**
     * Restart audio player.
     */
    public void restartPlayer(String audioPath) {
        Logger.info(true, logTag, "reStartAudioPlayer");

        Logger.info(true, logTag, "initAudioPlayer");

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                Logger.info(true, logTag, "initAudioPlayer : mPlayer is playing.");
                mediaPlayer.stop();
            }

            // Notifies whichever listener is registered right now, so calling setListener before
            // restartPlayer resets the new item rather than the previous one.
            notifyPlaybackCompleted();
        }

        try {
            // An empty or null path keeps the existing player and creates none; startPlayback
            // still runs afterwards.
            if (TextUtils.isEmpty(audioPath)) {
                Logger.info(true, logTag, "initAudioPlayer: the audioPath is null , return");
            } else {
                Logger.info(true, logTag, "initAudioPlayer : begin");

                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                // prepare() is synchronous and blocks the calling thread until the file is ready;
                // an IOException from setDataSource or prepare is only logged.
                mediaPlayer.prepare();
                Logger.error(true, logTag, "initAudioPlayer : end");
            }
        } catch (IOException e1) {
            Logger.error(true, logTag, "initAudioPlayer: record file not find.");
        }

        // Runs whether or not preparation succeeded; an IllegalStateException from start is caught
        // and logged inside startPlayback.
        startPlayback();
    }

    public final void notifyPlaybackCompleted() {
        if (listenerRef == null) {
            return;
        }

        PlaybackListener listener = listenerRef.get();
        if (listener == null) {
            return;
        }

        // The cast requires every listener given to setListener to be an ItemPresenter, or a
        // ClassCastException is thrown; the owner holder is then shown as stopped with its played
        // time set to zero.
        ItemPresenter presenter = (ItemPresenter) listener;
        Logger.info(true, ChatAudioViewHolder.TAG, "startAudioPlayer : audio play is completed.");
        presenter.owner.showStopAudioView();
        ChatAudioViewHolder.setPlayedTime(presenter.owner, 0L);
    }

    /**
     * Set playback listener.
     */
    public void setListener(PlaybackListener listener) {
        listenerRef = new SoftReference<>(listener);
    }

    public static void onAudioCompleted(AudioPlayerManager manager) {
        manager.notifyPlaybackCompleted();
    }

    /**
     * Items notifying events of playback.
     */
    public interface PlaybackListener { }

    /**
     * Non-static inner class so onCompletion can reach the enclosing manager and route through
     * onAudioCompleted to notifyPlaybackCompleted.
     */
    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.info(true, logTag, "AudioPlayerOnCompletionListener: onCompletion audio play completed");
            AudioPlayerManager.onAudioCompleted(AudioPlayerManager.this);
        }
    }
}
