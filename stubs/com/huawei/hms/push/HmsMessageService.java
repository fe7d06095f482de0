// Stand-in for the HMS push SDK's HmsMessageService (a vendor SDK with no served package). It replaces
// the service the push kit delivers tokens and data messages to; with no push kit on this host,
// whoever holds a token or message calls onNewToken / onMessageReceived on the subclass directly.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
