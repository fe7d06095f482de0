/*
 * On every scroll of the view tree, hides the TextSelectionHelper's selection menu first and then
 * updates its selection handles.
 */
package app.message.ui.scrollobserver;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    private final TextSelectionHelper target;

    public ScrollChangedListener(final TextSelectionHelper target) {
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        final TextSelectionHelper target = this.target;
        target.hideSelectionMenu();
        target.updateSelectionHandles();
    }
}
