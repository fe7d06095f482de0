package account.login;

import app.device.callback.ResultCallback2;

/**
 * Discards every result, for calls that require a callback but ignore replies.
 */
public final class NoOpResultCallback implements ResultCallback2 {
    @Override
    public void onResult(int errorCode, String description, Object data) {
    }
}
