/*
 * Marks its key as acknowledged in MessageSender.ackStatus only when the result is non-empty and
 * does not contain "failed". In every other case the status is left unchanged.
 */
package app.blur;

import android.text.TextUtils;

import app.connection.StringCallback;

public final class MarkSuccessFilterCallback implements StringCallback {
	
	public final String key;

	public MarkSuccessFilterCallback(String key) {
		this.key = key;
	}

	@Override
	public void onResult(String result) {
		if(TextUtils.isEmpty(result)) {
			return;
		}
		boolean contains = result.contains("failed");
		if(!contains) {
			MessageSender.ackStatus.put(this.key,true);
		}
	}
}
