/*
 * Ignores data. For each result code it logs the code, then calls MessageSender.handleErrorCode
 * followed by MessageSender.onLongConnectionFailed with it.
 */
package app.blur;

import app.voice.play.ResponseCallback;

public final class ResultLogNotifyCallback implements ResponseCallback {
    public ResultLogNotifyCallback() {
        super();
    }

    @Override
    public void onData(String message) {
    }

    @Override
    public void onSuccess(int code) {
        LogUtil.logTrace(MessageSender.TAG, "result code : " + code);
        MessageSender.handleErrorCode(code);
        MessageSender.onLongConnectionFailed(code);
    }
}
