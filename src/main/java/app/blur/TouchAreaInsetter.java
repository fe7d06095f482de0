/*
 * A Runnable that is posted to a parent view. It enables the target, grows the target's hit rect
 * outward by each padding, and installs a TouchDelegate on the parent for the enlarged rect.
 * Positive values widen the area on every side.
 */
package app.blur;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaInsetter implements Runnable {
    public final View targetView;
    public final int topPadding;
    public final int bottomPadding;
    public final int leftPadding;
    public final int rightPadding;
    public final View parentView;

    public TouchAreaInsetter(View targetView, int topPadding, int bottomPadding, int leftPadding, int rightPadding, View parentView) {
        this.targetView = targetView;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        // Enables the target view before the delegate is installed.
        this.targetView.setEnabled(true);
        this.targetView.getHitRect(rect);
        // Top and left are subtracted, bottom and right are added. For example, hit rect (10, 10,
        // 50, 50) with all paddings 8 becomes (2, 2, 58, 58).
        rect.top -= this.topPadding;
        rect.bottom += this.bottomPadding;
        rect.left -= this.leftPadding;
        rect.right += this.rightPadding;
        TouchDelegate touchDelegate = new TouchDelegate(rect, this.targetView);
        // Replaces any delegate the parent already had.
        this.parentView.setTouchDelegate(touchDelegate);
    }
}
