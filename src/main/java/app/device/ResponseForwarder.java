/*
 * Adapts a string reply for VideoRecordManager: onResult passes the response, with the stored
 * callback and category, to dispatchRecordResponse, which merges the records and notifies the
 * callback.
 */
package app.device;

import app.connection.StringCallback;
import app.voice.play.VideoListCallback;

public class ResponseForwarder implements StringCallback {

    public final VideoRecordManager owner;

    public final VideoListCallback callback;

    public final String category;

    public ResponseForwarder(VideoRecordManager owner, VideoListCallback callback, String category) {
        this.owner = owner;
        this.callback = callback;
        this.category = category;
    }

    @Override
    public void onResult(String response) {
        VideoRecordManager.dispatchRecordResponse(owner, response, callback, category);
    }
}
