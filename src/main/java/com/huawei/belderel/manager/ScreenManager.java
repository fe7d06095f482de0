/*
 * Forwards system screen-on, screen-off and user-present broadcasts to a single
 * ScreenStateListener. start stores the listener and registers an inner receiver for those three
 * actions on the given context. The receiver checks for a listener and an intent, then
 * dispatchAction maps the action string to the matching callback. stop unregisters that same
 * receiver instance.
 */
package com.huawei.belderel.manager;

import app.log2.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;


/**
 * Screen Manager
 *
 */
public class ScreenManager {
    public static final String TAG = "ScreenManager";

    public Context context;

    public ScreenReceiver receiver;

    public static ScreenStateListener getListener(ScreenManager manager) {
        return manager.listener;
    }

    public ScreenStateListener listener;

    /**
     * Whether listening has been started
     */
    public boolean starting = false;

    public ScreenManager(Context context) {
        this.context = context;

        // One receiver per manager, created here so that start and stop register and unregister
        // the same object.
        receiver = new ScreenReceiver();
    }

    public void start(ScreenStateListener listener) {
        if (starting) {
            Logger.error(true, TAG, "ScreenManager is mIsStarting");
            return;
        }
        starting = true;
        this.listener = listener;
        if (context == null) {
            Logger.error(true, TAG, "mContext is null");
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on/off broadcasts reach only receivers registered in code, not ones declared in
        // the manifest.
        context.registerReceiver(receiver, intentFilter);
    }

    public void stop() {
        if (context == null) {
            Logger.error(true, TAG, "mContext is null");
            return;
        }
        context.unregisterReceiver(receiver);
    }

    public static void dispatchAction(ScreenManager manager, String action) {
        // A null listener or an empty action does nothing; actions other than the three registered
        // ones are only logged.
        if (manager.listener != null && !TextUtils.isEmpty(action)) {
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                manager.listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                manager.listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                manager.listener.onUserPresent();
            } else {
                Logger.debug(true, TAG, new Object[] {"action is not need"});
            }
        }
    }

    /**
     * Receives screen on, screen off and unlock broadcasts
     */
    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ScreenManager.getListener(ScreenManager.this) == null) {
                Logger.error(true, TAG, "mScreenStateListener is null");
                return;
            }
            if (intent == null) {
                Logger.error(true, TAG, "onReceive intent is null");
                return;
            }
            String action = intent.getAction();
            // An intent without an action is dropped and nothing is dispatched.
            if (action != null) {
                Logger.debug(true, TAG, new Object[] {"action = ", action});
                ScreenManager.dispatchAction(ScreenManager.this, action);
            }
        }
    }

    /**
     * Screen status listener
     *
     */
    public interface ScreenStateListener {
        /**
         * Called when the screen turns on
         */
        void onScreenOn();

        /**
         * Called when the screen turns off
         */
        void onScreenOff();

        /**
         * Receiving screen unlock broadcast
         */
        void onUserPresent();
    }
}
