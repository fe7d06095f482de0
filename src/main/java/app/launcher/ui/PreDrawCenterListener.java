/*
 * Pre-draw hook that centers a text view once layout shows it fits on a single line. Multi-line
 * text keeps its existing gravity.
 */
package app.launcher.ui;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 文本只有一行时居中显示
 */
public class PreDrawCenterListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextView textView;

    public PreDrawCenterListener(TextDialogFragment textDialogFragment, TextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onPreDraw() {
        if (this.textView.getLineCount() == 1) {
            this.textView.setGravity(Gravity.CENTER);
        }

        // Returning true lets the pending draw proceed. The listener does not remove itself, so
        // the line check repeats on each pre-draw pass.
        return true;
    }
}
