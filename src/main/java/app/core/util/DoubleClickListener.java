/*
 * Routes each click to one of two abstract callbacks, chosen by how long it has been since the
 * previous click on the uptime clock, with a lock serialising the check and update.
 */
package app.core.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * double click
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    public long lastClickTime = 0;
    public final Object lock = new Object();

    public int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    public DoubleClickListener() {
        this(ViewConfiguration.getDoubleTapTimeout());
    }

    public DoubleClickListener(int timeout) {
        this.doubleTapTimeout = timeout;
    }

    public abstract void onSingleClick();

    public abstract void onDoubleClick(View view);

    @Override
    public void onClick(View view) {
        synchronized (lock) {
            long timeDelta = SystemClock.uptimeMillis() - lastClickTime;
            // A click more than doubleTapTimeout ms after the last one goes to onDoubleClick. The
            // first click normally lands here too, because lastClickTime starts at 0.
            if (timeDelta > doubleTapTimeout) {
                onDoubleClick(view);
            } else {
                onSingleClick();
            }
            lastClickTime = SystemClock.uptimeMillis();
        }
    }
}
