/*
 * Manages transient audio focus for voice playback through the system AudioManager. requestFocus
 * builds a focus request with media attributes and the inner listener, then records under
 * focusLock whether the grant came back. abandonFocus gives that request back and drops the stored
 * object. The listener reacts to focus loss by cutting AudioPlayer off from writing and stopping
 * the voice session. AudioPlayer owns one static instance of this class and calls abandonFocus
 * before requestFocus on each start.
 */
package app.voice.play;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import app.blur.LogUtil;
import app.blur.SendVoiceController;
import app.blur.ToastHelper;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.R;

public class AudioFocusManager2 {
    public static final String TAG = AudioFocusManager2.class.getSimpleName();
    /**
     * Guards isPlayAuthorized and the loss handling in the listener, so a grant result and a loss
     * reaction are not interleaved.
     */
    public final Object focusLock = new Object();
    public AudioManager audioManager;
    public AudioAttributes audioAttributes;
    public AudioFocusRequest focusRequest;
    /**
     * Holds only the last requestFocus outcome; it stays true after abandonFocus, since nothing
     * here resets it.
     */
    public boolean isPlayAuthorized = false;
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();

    public AudioFocusManager2() {
        // The cast is guarded, so audioManager stays null when the service is missing or of
        // another type, and both public methods then return early.
        Object object = AppEnvironment.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (object instanceof AudioManager) {
            audioManager = (AudioManager) object;
        }

        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build();
        // Null means no focus request is held; abandonFocus uses this together with
        // isPlayAuthorized to decide whether there is anything to give back.
        focusRequest = null;
    }

    public boolean requestFocus() {
        int requestResult;
        if (audioManager == null) {
            LogUtil.logInfo(TAG, "mAudioManager is null, do nothing");
            return false;
        }

        // On API 28 and up the request is kept in focusRequest so the same object can be abandoned
        // later; the other branch builds a throwaway request that is never stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Delayed gain is accepted, so the call can return AUDIOFOCUS_REQUEST_DELAYED; that is
            // not GRANTED, so isPlayAuthorized becomes false even though focus may arrive later.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
            requestResult = audioManager.requestAudioFocus(focusRequest);
        } else {
            AudioAttributes build = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            AudioFocusRequest request = new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(build)
                    .build();
            requestResult = audioManager.requestAudioFocus(request);
        }

        synchronized (focusLock) {
            isPlayAuthorized = requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }

        // The field is read outside the lock here, so a concurrent request could change it between
        // the log and the return.
        String logMessage = "Gain mIsPlayAuthorized is " + isPlayAuthorized;
        LogUtil.logTrace(TAG, logMessage);
        return isPlayAuthorized;
    }

    public void abandonFocus() {
        if (audioManager == null) {
            LogUtil.logInfo(TAG, "mAudioManager is null, do nothing");
            return;
        }

        // Nothing is abandoned unless the last request was granted or a request object is still held.
        synchronized (focusLock) {
            if (!isPlayAuthorized && focusRequest == null) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Copied to a local so the null check and the abandon call use the same object.
            AudioFocusRequest focusRequest = this.focusRequest;
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
                // Clearing the field lets a later abandonFocus with no grant return at the guard
                // above.
                this.focusRequest = null;
            }
        } else {
            // Abandons using a new request that carries the same listener and gain type as the
            // older request branch.
            audioManager.abandonAudioFocusRequest(new AudioFocusRequest.Builder(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build());
        }
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only permanent and transient loss are handled; duck-able loss and focus gain are
            // ignored.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                synchronized (focusLock) {
                    LogUtil.logMessage(true, TAG, "AUDIOFOCUS_LOSS, focusChange is " + focusChange);
                    // With focus marked lost, AudioPlayer.writeToTrack drops every buffer from now
                    // on, while the play loop itself keeps running.
                    AudioPlayer.INSTANCE.setGainFocus(false);
                    SendVoiceController.INSTANCE.sendAbnormalPrompt();
                    SendVoiceController.INSTANCE.stopAbnormal();
                    ToastHelper.showToastRes(com.huawei.belderel.R.string.send_voice_play_failed);
                }
            }
        }
    }
}
