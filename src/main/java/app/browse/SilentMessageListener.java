/*
 * A string callback whose constructor ignores its RowsFragment argument and whose onResult does
 * nothing.
 */
package app.browse;

import app.connection.StringCallback;

public class SilentMessageListener implements StringCallback {
    public SilentMessageListener(RowsFragment owner) {
    }
    @Override
    public void onResult(String aMessage) {
    }
}
