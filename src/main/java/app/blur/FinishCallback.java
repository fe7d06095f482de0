/*
 * ResponseCallback that ignores data and, for any result code, logs the code and then sets
 * CatalogList.sIsFinish to true.
 */
package app.blur;

import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.data.entity.CatalogList;

public final class FinishCallback implements ResponseCallback {
	public FinishCallback() {
		super();
	}

	@Override
	public void onData(String message) {
	}

	@Override
	public void onSuccess(int code) {
		LogUtil.logTrace(MessageSender.TAG, "result code : " + code);
		CatalogList.sIsFinish = true;
	}
}
