/*
 * Runs record requests on the Looper thread of this Handler: what 1 starts and what 2 stops
 * recording for the held recorder through AudioRecordManager; other codes are only logged.
 */
package chat.media.util;

import android.os.Handler;
import android.os.Message;

import app.log2.Logger;

/**
 * the handler of audio recording
 */
public class RecordHandler extends Handler {

    public final AudioRecordManager recorder;

    /**
     * The no-argument Handler constructor uses the current thread's Looper, so build this on a
     * Looper thread.
     */
    public RecordHandler(AudioRecordManager recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Logger.info(true, AudioRecordManager.logTag, "handler: start audio record.");
                AudioRecordManager.handleStartRecord(recorder);
                break;
            case 2:
                Logger.info(true, AudioRecordManager.logTag, "handler: stop audio record.");
                AudioRecordManager.handleStopRecord(recorder);
                break;
            default:
                Logger.info(true, AudioRecordManager.logTag, "default case.");
                break;
        }
    }
}
