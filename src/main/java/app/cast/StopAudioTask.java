/*
 * Runnable posted by AudioEncoder.scheduleStop that stops the recorder and then the codec, leaving
 * both objects in place for ReleaseAudioTask to free.
 */
package app.cast;

import app.log3.Logger;

/**
 * stop audioencoder and audiorecord called by handler
 */
public class StopAudioTask implements Runnable {
    public final AudioEncoder owner;

    public StopAudioTask(final AudioEncoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The recorder stops first, so feedInput sees it is no longer recording and queues empty
        // buffers while the codec is still running.
        Logger.info("stop audio record");
        try {
            if (owner.audioRecord != null) {
                owner.audioRecord.stop();
            }
        } catch (IllegalStateException exception) {
            Logger.error("stop AudioRecord happen IllegalStateException");
        }

        Logger.info("stop audio encoder");
        try {
            if (owner.codec != null) {
                owner.codec.stop();
            }
        } catch (IllegalStateException e) {
            Logger.error("stop AudioEncoder happen IllegalStateException");
        }
    }
}
