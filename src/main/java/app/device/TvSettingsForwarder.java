/*
 * Adapts a string reply to the settings request for VideoRecordManager.dispatchKidMode, which
 * reports the kid-mode state to the stored callback on the main thread.
 */
package app.device;

import app.connection.StringCallback;
import app.voice.play.VideoListCallback;

public class TvSettingsForwarder implements StringCallback {

    public final VideoRecordManager owner;

    public final VideoListCallback callback;

    public TvSettingsForwarder(VideoRecordManager owner, VideoListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String response) {
        VideoRecordManager.dispatchKidMode(owner, response, callback);
    }
}
