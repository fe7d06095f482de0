package local.connection;

import android.text.TextUtils;
import android.util.Log;

import app.connection.utils.ConnectionLog;

public abstract class LocalRawReceiver {

    // Base implementation has no callback and only logs the incoming message.
    public void onRawMessage(String rawMessage) {
        // TextUtils.isEmpty treats null and "" alike, so both get the empty-message warning and
        // return here.
        if (TextUtils.isEmpty(rawMessage)) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Raw | receive empty raw message.");

            return;
        }

        ConnectionLog.log(Log.WARN, "[LocalConnection] Raw | receive raw message, but callback is null.");
    }

}
