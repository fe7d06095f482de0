/*
 * Acts on a reply only when it is non-empty and does not contain the text "failed". It then marks
 * its key as acknowledged in MessageSender.ackStatus and posts a MessageResponse with code 0, the
 * key and the raw reply on the default EventBus. Any other reply is dropped without a trace.
 */
package app.blur;

import android.text.TextUtils;

import app.connection.StringCallback;

import com.huawei.belnevex.launcher.data.remotesearch.MessageResponse;

import org.greenrobot.eventbus.EventBus;

public final class EventPostCallback implements StringCallback {
	
	public final String key;

	public EventPostCallback(String key) {
		this.key = key;
	}

	@Override
	public void onResult(String result) {
		if(TextUtils.isEmpty(result)) {
			return;
		}
		boolean failed = result.contains("failed");
		if(!failed) {
			MessageSender.ackStatus.put(this.key,true);
			EventBus.getDefault().post(new MessageResponse(0, this.key, result));
		}
	}
}
