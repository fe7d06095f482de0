/*
 * Redirects focus search in the browse frame by direction code. While back is handled, the focused
 * view keeps focus. Direction 33 goes to the headers view when headers are enabled. Direction 130
 * goes to the rows view while headers are shown.
 */
package app.browse;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

public class FocusSearchListener implements BrowseFrameLayout.OnFocusSearchListener {
    public final MainFragment owner;

    public FocusSearchListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public View onFocusSearch(View aFocused, int aDirection) {
        if (MainFragment.isHeadersEnabled(owner)
            && owner.isBackHandled()) {
            return aFocused;
        } else if (MainFragment.isHeadersEnabled(owner)
            && aDirection == 33
            && MainFragment.headersFragmentOf(owner) != null) {
            return MainFragment.headersFragmentOf(owner).getView();
        } else if (aDirection == 130
            && MainFragment.isHeaderShow(owner)) {
            return MainFragment.rowsFragmentOf(owner).getView();
        } else {
            // Returning null leaves the frame's own focus search to pick the next view.
            return null;
        }
    }
}
