/*
 * Marks its key as acknowledged in MessageSender.ackStatus for any result, including a null or
 * empty one.
 */
package app.blur;

import app.connection.StringCallback;

public final class MarkSuccessCallback implements StringCallback {
	
	public final String key;

	public MarkSuccessCallback(String key) {
		this.key = key;
	}

	@Override
	public void onResult(String result) {
		MessageSender.ackStatus.put(this.key,true);
	}
}
