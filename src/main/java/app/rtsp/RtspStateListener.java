/*
 * Callbacks that RtspClient invokes after SETUP, PLAY and SOUND, and on close.
 */
package app.rtsp;

public interface RtspStateListener {
    void onSetupComplete(RtspSession rtspSession);

    void onPlayComplete(RtspSession rtspSession);

    void onSoundState(String state);

    void onClosed(RtspSession rtspSession);
}
