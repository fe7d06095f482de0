/*
 * A string callback that ignores the RowsFragment it is given and discards every message.
 */
package app.browse;

import app.connection.StringCallback;

public class NullMessageListener implements StringCallback {
    public NullMessageListener(RowsFragment owner) {
    }
    @Override
    public void onResult(String aMessage) {
    }
}
