package com.huawei.uikit.hwunifiedinteract.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Passes key events no view handled to the detector's shortcut handling.
 */
public class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final HwKeyEventDetector detector;

    public UnhandledKeyListener(HwKeyEventDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        return detector.handleKeyEvent(event.getKeyCode(), event);
    }
}
