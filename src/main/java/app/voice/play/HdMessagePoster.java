/*
 * Wraps each string result in a MessageResponse with code 0 and an empty second field, then posts
 * it on the default EventBus for subscribers.
 */
package app.voice.play;

import app.connection.StringCallback;

import com.huawei.belnevex.launcher.data.remotesearch.MessageResponse;

import org.greenrobot.eventbus.EventBus;

public final class HdMessagePoster implements StringCallback {
    @Override
    public void onResult(String hdMessage) {
        MessageResponse response = new MessageResponse(0, "", hdMessage);
        EventBus.getDefault().post(response);
    }
}
