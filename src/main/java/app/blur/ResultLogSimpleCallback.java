/*
 * Ignores data. It logs each result code and passes it only to MessageSender.handleErrorCode,
 * without calling onLongConnectionFailed.
 */
package app.blur;

import app.voice.play.ResponseCallback;

public final class ResultLogSimpleCallback implements ResponseCallback {
    public ResultLogSimpleCallback() {
        super();
    }

    @Override
    public void onData(String message) {
    }

    @Override
    public void onSuccess(int code) {
        LogUtil.logTrace(MessageSender.TAG, "result code : " + code);
        MessageSender.handleErrorCode(code);
    }
}
