/*
 * A Runnable that is posted to a parent view. When it runs, it reads the target's hit rect in
 * parent coordinates, adds each signed offset to the matching edge, and installs a TouchDelegate
 * on the parent for that rectangle.
 */
package app.blur;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable {
    public final View targetView;
    public final int leftOffset;
    public final int topOffset;
    public final int rightOffset;
    public final int bottomOffset;
    public final View parentView;

    public TouchAreaExpander(View targetView, int leftOffset, int topOffset, int rightOffset, int bottomOffset, View parentView) {
        this.targetView = targetView;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        // The rect is read when the runnable runs, after the post, so it reflects the target's
        // position at that time rather than when expandTouchArea was called.
        this.targetView.getHitRect(rect);
        rect.left += this.leftOffset;
        rect.top += this.topOffset;
        rect.right += this.rightOffset;
        rect.bottom += this.bottomOffset;
        TouchDelegate touchDelegate = new TouchDelegate(rect, this.targetView);
        // Replaces any touch delegate the parent already had, so only the last target posted to
        // this parent gets the larger area.
        this.parentView.setTouchDelegate(touchDelegate);
    }
}
