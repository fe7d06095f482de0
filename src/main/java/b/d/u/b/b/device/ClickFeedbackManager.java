/*
 * Plays one of two preloaded click sounds and, if asked, a short vibration, through a lazily
 * created shared instance. Callers must fill in the sound pools, sound ids, loop count, vibrator
 * and duration, which are public fields. They must also set the static loaded flag to true before
 * playClickSound plays any sound; until then it only logs.
 */
package b.d.u.b.b.device;

import android.media.SoundPool;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.common.util.VibratorHelper;
import app.log2.Logger;

/**
 * 点击音效和震动调度器
 */
public class ClickFeedbackManager {

    public SoundPool primarySoundPool;
    public int primarySoundId;

    public SoundPool secondarySoundPool;
    public int secondarySoundId;

    /**
     * loop is passed straight to SoundPool.play, where 0 plays once and -1 repeats forever.
     */
    public int loop;
    public float volume;

    public Vibrator vibrator;
    public long vibrateDuration;
    public boolean useSystemHaptic = false;

    public volatile static ClickFeedbackManager instance;
    public static final Object LOCK = new Object();


    public static boolean loaded;
    public static boolean vibrationEnabled = true;

    public static ClickFeedbackManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ClickFeedbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Values outside 0..1 are ignored and leave the previous volume in place. 0 is accepted, but
     * playClickSound later turns it into 1 and stores that.
     */
    public void setVolume(float volume) {
        if (volume < 0.0f || volume > 1.0f) {
            return;
        }
        this.volume = volume;
    }

    /**
     * soundType 1 picks the primary pool, 2 the secondary, and anything else plays no sound. The
     * vibration step runs whether or not a sound played.
     */
    public void playClickSound(boolean vibration, int soundType) {
        if (soundType == 1) {
            if (primarySoundPool != null && loaded) {
                if (Float.floatToIntBits(volume) == Float.floatToIntBits(0.0f)) {
                    volume = 1f;
                }
                primarySoundPool.play(primarySoundId, volume, volume, 0, loop, 1f);
            } else {
                Logger.log(true, "please init PlayClickStyleManager");
            }
        } else if (soundType == 2) {
            if (secondarySoundPool != null && loaded) {
                if (Float.floatToIntBits(volume) == Float.floatToIntBits(0.0f)) {
                    volume = 1f;
                }
                secondarySoundPool.play(secondarySoundId, volume, volume, 0, loop, 1f);
            } else {
                Logger.log(true, "init PlayClickStyleManager");
            }
        } else {
            Logger.log(true, "playSound other");
        }

        if (vibration && vibrationEnabled) {
            // With useSystemHaptic set, the vibrator field and vibrateDuration are not used.
            if (useSystemHaptic) {
                VibratorHelper.enableHwVibrator();
            } else if (vibrator != null) {
                // A duration of zero or less is replaced with 30 ms and stored, so later calls
                // reuse it.
                if (vibrateDuration <= 0) {
                    vibrateDuration = 30;
                }
                VibrationEffect effect = VibrationEffect.createOneShot(vibrateDuration, VibrationEffect.DEFAULT_AMPLITUDE);
                if (effect == null) {
                    Logger.print(true, "effect is null");
                } else {
                    vibrator.vibrate(effect);
                }
            }
        } else {
            Logger.log(true, "init PlayClickStyleManager make sure support vib");
        }
    }

}
