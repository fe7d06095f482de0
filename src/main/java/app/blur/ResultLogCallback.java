/*
 * Ignores data. For a result code, it logs the code and then passes it to
 * MessageSender.handleErrorCode and then onLongConnectionFailed, in that order.
 */
package app.blur;

import app.voice.play.ResponseCallback;

public final class ResultLogCallback implements ResponseCallback {
    public ResultLogCallback() {
        super();
    }

    @Override
    public void onData(String message) {
    }

    @Override
    public void onSuccess(int code) {
        LogUtil.logTrace(MessageSender.TAG, "result code:" + code);
        MessageSender.handleErrorCode(code);
        MessageSender.onLongConnectionFailed(code);
    }
}
