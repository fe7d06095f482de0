// Stand-in for Huawei SecurityBase's SafeBroadcastReceiver (com.huawei.secure.android.common.intent,
// a vendor SDK with no served package): a receiver that hands each non-null intent to onReceiveMsg
// and keeps a failing subclass from crashing the process.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "SafeBroadcastReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            onReceiveMsg(context, intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "onReceiveMsg failed: " + e.getClass().getSimpleName());
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
