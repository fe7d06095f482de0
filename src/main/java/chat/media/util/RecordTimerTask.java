/*
 * Each timer tick increments the recorder's frame count; once the count read back reaches 61 it
 * stops recording and cancels the timer.
 */
package chat.media.util;

import java.util.TimerTask;

public class RecordTimerTask extends TimerTask {

    public final AudioRecordManager recorder;

    public RecordTimerTask(AudioRecordManager recorder){
        this.recorder = recorder;
    }

    @Override
    public void run() {
        AudioRecordManager.increaseFrameCount(recorder);
        int frameCount = AudioRecordManager.getFrameCount(recorder);
        if(frameCount >= 61){
            recorder.stopRecording();
            AudioRecordManager.cancelTimer(recorder);
        }
    }
}
