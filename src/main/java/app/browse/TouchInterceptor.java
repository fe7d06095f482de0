/*
 * A touch listener on a vertical grid that passes events to RowsFragment.handleTouchFor only when
 * the grid has at most one child. It always returns false, so the event is never consumed and the
 * view's normal touch handling still runs.
 */
package app.browse;

import android.view.MotionEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

public class TouchInterceptor implements View.OnTouchListener {
    public final RowsFragment controller;
    public final VerticalGridView gridView;

    public TouchInterceptor(RowsFragment controller, VerticalGridView gridView) {
        this.controller = controller;
        this.gridView = gridView;
    }

    @Override
    public boolean onTouch(View aView, MotionEvent aEvent) {
        if (gridView.getChildCount() > 1) {
            // only handle when the childCount less than 2
            return false;
        }
        RowsFragment.handleTouchFor(controller, aEvent);
        return false;
    }
}
