/*
 * Implements ResultCallback with an empty onResult, so every delivered result is discarded.
 */
package account.login;

import app.device.callback.ResultCallback;

public final class NoOpResultCallback implements ResultCallback {
    @Override
    public void onResult(int errorCode, String description, Object data) {
    }
}
