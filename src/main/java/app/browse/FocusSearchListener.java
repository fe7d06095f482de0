package app.browse;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

public class FocusSearchListener implements BrowseFrameLayout.OnFocusSearchListener {
    public final BrowseFragment owner;

    public FocusSearchListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public View onFocusSearch(View aFocused, int aDirection) {
        // While back is handled, returning the focused view keeps focus in place.
        if (BrowseFragment.isHeadersEnabled(owner)
            && owner.isBackHandled()) {
            return aFocused;
        } else if (BrowseFragment.isHeadersEnabled(owner)
            && aDirection == 33
            && BrowseFragment.getHeadersFragment(owner) != null) {
            // 33 is View.FOCUS_UP and 130 is View.FOCUS_DOWN. Returning null leaves the default
            // focus search in charge.
            return BrowseFragment.getHeadersFragment(owner).getView();
        } else if (aDirection == 130
            && BrowseFragment.isHeaderShow(owner)) {
            return BrowseFragment.getRowsFragment(owner).getView();
        } else {
            return null;
        }
    }
}
