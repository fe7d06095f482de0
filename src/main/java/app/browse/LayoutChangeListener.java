package app.browse;

import android.view.View;

/**
 * Keeps a header's scale pivot at its start edge and vertical centre whenever it is laid out.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
        int oldRight, int oldBottom) {
        view.setPivotX(view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? view.getWidth() : 0);
        view.setPivotY(view.getMeasuredHeight() / 2);
    }
}
