/*
 * Runnable that frees an AudioEncoder's resources in a fixed order: recorder, then encoder, then
 * handler thread. Each field is nulled, so a repeated run skips what is already gone.
 */
package app.cast;

import app.log3.Logger;

/**
 * release audioencoder and audiorecord called by handler
 */
public class ReleaseAudioTask implements Runnable {
    public final AudioEncoder owner;

    public ReleaseAudioTask(final AudioEncoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.info("release audio record");
        // Each release has its own try, so an exception from the recorder still lets the codec and
        // the thread be released.
        try {
            if (owner.audioRecord != null) {
                owner.audioRecord.release();
                owner.audioRecord = null;
            }
        } catch (IllegalStateException exception) {
            Logger.error("release AudioRecord happen IllegalStateException");
        }

        Logger.info("release audio encoder");
        try {
            if (owner.codec != null) {
                owner.codec.release();
                owner.codec = null;
            }
        } catch (IllegalStateException e) {
            Logger.error("release AudioEncoder happen IllegalStateException");
        }

        // quitSafely lets messages that are already due finish before the looper stops.
        if (owner.thread != null) {
            owner.thread.quitSafely();
            owner.thread = null;
        }
    }
}
