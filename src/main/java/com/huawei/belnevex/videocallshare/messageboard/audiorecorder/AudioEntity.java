/*
 * Holds one recorded audio clip as three mutable values: file path, duration and a waveform
 * string. They are exposed both as public fields and through getters and setters. The two-argument
 * constructor leaves the waveform null, and the no-argument constructor leaves all three at their
 * defaults.
 */
package com.huawei.belnevex.videocallshare.messageboard.audiorecorder;

public class AudioEntity {
    public int audioDuration;
    public String audioPath;
    public String audioWave;

    public AudioEntity() {

    }

    public AudioEntity(String audioPath, int audioDuration) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
        this.audioWave = null;
    }

    public AudioEntity(String audioPath, int audioDuration, String audioWave) {
        this.audioPath = audioPath;
        this.audioDuration = audioDuration;
        this.audioWave = audioWave;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioWave() {
        return audioWave;
    }

    public void setAudioWave(String audioWave) {
        this.audioWave = audioWave;
    }
}
