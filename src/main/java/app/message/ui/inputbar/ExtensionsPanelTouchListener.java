/*
 * Opens the extensions panel on a quick tap. ACTION_DOWN stores the raw Y and the uptime on the
 * panel, and ACTION_UP compares the release against both. A drag past the touch slop, or a press
 * held at least as long as the long-press timeout, leaves the panel alone. Every path returns
 * false, so the view still gets each event itself.
 */
package app.message.ui.inputbar;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.belnevex.message.chat.ui.inputbar.ExtensionsPanel;

public class ExtensionsPanelTouchListener implements View.OnTouchListener {
    private final ExtensionsPanel panel;

    public ExtensionsPanelTouchListener(final ExtensionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ExtensionsPanel.setDragOffset(this.panel, event.getRawY());
                ExtensionsPanel.setTimestamp(this.panel, SystemClock.uptimeMillis());
                return false;
            case MotionEvent.ACTION_UP:
                // A drag beyond the touch slop is ignored; only a short tap reacts.
                if (Math.abs(event.getRawY() - ExtensionsPanel.getDragOffset(this.panel)) > ViewConfiguration.get(this.panel.getContext()).getScaledTouchSlop()) {
                    return false;
                }
                // Example: down at 1000 ms and up at 1200 ms, with a long-press timeout of 500 ms,
                // gives 200 < 500, so the panel opens. A press held for 600 ms falls through
                // without opening it.
                if (SystemClock.uptimeMillis() - ExtensionsPanel.getTimestamp(this.panel) < ViewConfiguration.getLongPressTimeout()) {
                    this.panel.showPanel();
                    return false;
                }
                return false;
            default:
                return false;
        }
    }
}
