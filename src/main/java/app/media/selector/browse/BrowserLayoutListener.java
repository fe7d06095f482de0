/*
 * Waits for the first global layout of a view, then unregisters itself so it runs only once. It
 * then passes the measured width to BrowseAdapter.onViewWidthMeasured for its owner.
 */
package app.media.selector.browse;

import android.view.View;
import android.view.ViewTreeObserver;

import app.common.selector.browse.BrowseAdapter;

public class BrowserLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
     public final View view;
     public final BrowseAdapter owner;
    public BrowserLayoutListener(final BrowseAdapter obj, final View view) {
        this.owner = obj;
        this.view = view;
    }
    @Override
    public void onGlobalLayout() {
        this.view.getViewTreeObserver()
            .removeOnGlobalLayoutListener(this);
        BrowseAdapter.onViewWidthMeasured(this.owner, this.view.getWidth());
    }
}
