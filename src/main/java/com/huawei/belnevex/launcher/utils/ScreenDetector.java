/*
 * Forwards screen-on, screen-off and user-present broadcasts to a listener. setStateListener
 * stores the listener and registers the inner receiver with the stored context. Each broadcast
 * then passes the receiver's null checks and reaches dispatchAction, which calls the matching
 * GameScreenStateListener method. stop() unregisters the receiver.
 */
package com.huawei.belnevex.launcher.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.log2.Logger;
import app.launcher.listeners.GameScreenStateListener;

/**
 * 监听屏幕状态
 */
public class ScreenDetector {
    public static final String tag = ScreenDetector.class.getSimpleName();

    /**
     * 接口回调，让外部可知道屏幕状态
     */
    public interface ScreenStateListener {
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Events that arrive before a listener is set are dropped here.
            if (listener == null) {
                Logger.error(true, tag, "mScreenStateListener is null");
                return;
            }

            if (intent == null) {
                Logger.error(true, tag, "onReceive intent is null");
                return;
            }

            String action = intent.getAction();
            if (action != null) {
                Logger.info(true, tag, "action = ", action);
                dispatchAction(action);
            }
        }

    }

    public Context context;

    public ScreenReceiver screenReceiver;

    public ScreenStateListener listener;

    /**
     * Set on the first setStateListener call and never cleared, not even by stop(), so a detector
     * registers at most once.
     */
    public boolean isStarting = false;

    public ScreenDetector(Context context) {
        this.context = context;
        this.screenReceiver = new ScreenReceiver();
    }

    public void setStateListener(ScreenStateListener listener) {
        if (isStarting) {
            Logger.error(true, tag, "ScreenManager is mIsStarting");
            return;
        }
        // The flag is set before the context check. With a null context nothing is registered, and
        // later calls are still refused.
        isStarting = true;
        this.listener = listener;
        if (this.context == null) {
            Logger.error(true, tag, "mContext is null");
        } else {
            IntentFilter filter = new IntentFilter();
            // These broadcasts are delivered only to receivers registered at runtime, which is why
            // a filter is built here.
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            this.context.registerReceiver(this.screenReceiver, filter);
        }
    }

    public void stop() {
        if (context == null) {
            Logger.error(true, tag, "mContext is null");
        } else {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Call this only once, and only after a setStateListener call that reached
            // registerReceiver.
            this.context.unregisterReceiver(this.screenReceiver);
        }
    }

    /**
     * Any other action is only logged. A listener that is not a GameScreenStateListener throws
     * ClassCastException here.
     */
    private void dispatchAction(String action) {
        if (null != listener && !TextUtils.isEmpty(action)) {
            // 监听者需为GameScreenStateListener
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                ((GameScreenStateListener) listener).onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                ((GameScreenStateListener) listener).onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                ((GameScreenStateListener) listener).onUserPresent();
            } else {
                Logger.info(true, tag, "invalid screen action");
            }
        }
    }
}
