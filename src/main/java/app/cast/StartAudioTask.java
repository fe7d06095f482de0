/*
 * Runnable that starts an AudioEncoder's codec and then its recorder. Each step has its own try,
 * so a failure in one does not skip the other, and a null field is logged instead of being
 * started.
 */
package app.cast;

import app.log3.Logger;

/**
 * start audioencoder and audiorecord called by handler
 */
public class StartAudioTask implements Runnable {
    public final AudioEncoder owner;

    public StartAudioTask(final AudioEncoder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.info("start audio encoder");
        // Starting the codec begins the onInputBufferAvailable callbacks. Until startRecording
        // below succeeds, feedInput queues empty buffers.
        try {
            if (owner.codec != null) {
                owner.codec.start();
            } else {
                Logger.error("mAudioEncoder:" + owner.codec);
            }
        } catch (IllegalStateException e) {
            Logger.error("start AudioEncoder happen IllegalStateException");
        }

        Logger.info("start audio record");
        try {
            if (owner.audioRecord != null) {
                owner.audioRecord.startRecording();
            } else {
                Logger.error("mAudioRecord:" + owner.audioRecord);
            }
        } catch (IllegalStateException e) {
            Logger.error("startRecording AudioRecord happen IllegalStateException");
        }
    }
}
