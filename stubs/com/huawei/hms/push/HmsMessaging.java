// Stand-in for the HMS push SDK's HmsMessaging (a vendor SDK with no served package). It replaces
// the push service's switch for showing notification messages: with no push service on this host,
// the switch is kept in the app's preferences and the returned task completes once it is stored.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.task.Task;
import app.task.TaskCompletionSource;

public class HmsMessaging {
    private static final String PREFS = "hms_messaging";

    private static final String KEY_PUSH_ON = "push_on";

    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        return setPush(true);
    }

    public Task<Void> turnOffPush() {
        return setPush(false);
    }

    private Task<Void> setPush(boolean on) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (prefs.edit().putBoolean(KEY_PUSH_ON, on).commit()) {
            source.task.setResult(null);
        } else {
            source.task.setException(new IllegalStateException("push switch not stored"));
        }
        return source.task;
    }
}
