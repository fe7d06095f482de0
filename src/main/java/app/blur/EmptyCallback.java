/*
 * StringCallback that discards every result, for sends whose reply is not needed.
 */
package app.blur;

import app.connection.StringCallback;

public final class EmptyCallback implements StringCallback {
    public EmptyCallback() {
        super();
    }

    @Override
    public void onResult(String result) {
    }
}
