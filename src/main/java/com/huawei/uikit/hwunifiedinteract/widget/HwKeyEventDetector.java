package com.huawei.uikit.hwunifiedinteract.widget;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import app.bottomnav.callbacks.BottomNavHolder;

import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

/**
 * Handles Ctrl+Tab for a bottom navigation view, and registers an unhandled-key listener on the
 * bound view while a key listener is set.
 */
public class HwKeyEventDetector {
    public View view = null;

    public ShortcutListener shortcutListener = null;
    /**
     * Listener whose presence turns on monitoring of unhandled key events.
     * The monitoring is available in Android P(API 28) or later.
     */
    public KeyListener keyListener = null;

    public interface InteractionCallback {
    }

    /**
     * Listener for keyboard shortcuts
     *
     */
    public interface ShortcutListener {
    }

    public interface KeyEventCallback {
    }

    public interface KeyListener {
    }

    public HwKeyEventDetector(Context context) {
    }

    public void release() {
    }

    /**
     * Handle Key events
     *
     * @param keyCode  keyCode
     * @param keyEvent KeyEvent
     * @return true if the motion handle sucessfully, false otherwise
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        int actionId = keyEvent.getAction();
        // Ctrl+Tab is consumed on both down and up but acted on only on up, so one press switches
        // once.
        if (keyEvent.isCtrlPressed() /*whether CTRL key is press or not*/
                && null != shortcutListener && KeyEvent.KEYCODE_TAB == keyCode/*detection of present key*/) {
            // The shortcut listener must be a BottomNavShortcutListener; any other type fails the
            // cast.
            BottomNavHolder listener = (BottomNavHolder) shortcutListener;
            if (KeyEvent.ACTION_UP == actionId) {
                HwBottomNavigationView.handleCtrlTab(listener.navView);
            }
            return true;
        }
        return false;
    }

    public void reset() {
    }

    public void setInteractionCallback(InteractionCallback callback) {
    }

    public void setShortcutListener(ShortcutListener listener) {
        this.shortcutListener = listener;
    }

    public void setKeyEventCallback(KeyEventCallback keyEventCallback) {
    }

    /**
     * The view is stored first because enabling the listener needs it.
     */
    public void bind(View view, KeyListener listener) {
        setUnhandledListenerEnabled(false);
        this.view = view;
        this.keyListener = listener;
        setUnhandledListenerEnabled(listener != null);
    }

    /**
     * Only the listener is detached. The view and key listener stay stored.
     */
    public void unbind() {
        setUnhandledListenerEnabled(false);
    }

    public View.OnUnhandledKeyEventListener unhandledKeyListener = null;

    /**
     * Enable or disable unhandled key listener.
     *
     * @param enable case indicating whether to enable listener or disable listener
     */
    public final void setUnhandledListenerEnabled(boolean enable) {
        // Unhandled key listeners exist only from API 28, and with no bound view there is nothing
        // to attach to.
        if (Build.VERSION.SDK_INT < 28 || null == view) {
            return;
        }
        if (enable) {
            // The null check stops a second registration on repeated enables.
            if (null == unhandledKeyListener) {
                unhandledKeyListener = new UnhandledKeyListener(this);
                view.addOnUnhandledKeyEventListener(unhandledKeyListener);
            }
        } else if (null != unhandledKeyListener) {
            view.removeOnUnhandledKeyEventListener(unhandledKeyListener);
            unhandledKeyListener = null;
        }
    }
}
