package app.browse;

import android.graphics.Rect;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import app.blur.LogUtil2;

import com.huawei.belnevex.launcher.R;

public class ChildFocusListener implements BrowseFrameLayout.OnChildFocusListener {
    public final BrowseFragment owner;

    public ChildFocusListener(BrowseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestChildFocus(View aChild, View aFocused) {
        LogUtil2.logTrace(BrowseFragment.TAG, "------------onRequestChildFocus");
        if (aChild == null) {
            LogUtil2.logInfo(BrowseFragment.TAG, "child is null.");
            return;
        }
        if (owner.getChildFragmentManager().I) {
            return;
        }
        // While back is handled with headers enabled, focus changes leave header and content state
        // alone.
        if (BrowseFragment.isHeadersEnabled(owner) && owner.isBackHandled()) {
            return;
        }
        if (BrowseFragment.isHeadersEnabled(owner)) {
            int hasFocusViewId = aChild.getId();
            if (BrowseFragment.getHeadersFragment(owner) != null) {
                // Focus moved into the content dock while headers were shown. The underline is set
                // from the old shown state, since setUnderlineStyle runs before setHeadersShown.
                // Headers are then hidden and the selected header restyled.
                if (hasFocusViewId == R.id.browse_container_dock
                        && BrowseFragment.isHeaderShow(owner)) {
                    BrowseFragment
                            .getHeadersFragment(owner)
                            .setUnderlineStyle(
                                    BrowseFragment.getHeadersFragment(owner)
                                                  .getSelectedPosition(),
                                    !BrowseFragment.isHeaderShow(owner),
                                    BrowseFragment.isLastHeaderIndexFor(owner,
                                        BrowseFragment
                                                .getHeadersFragment(owner)
                                                .getSelectedPosition()));
                    owner.setHeadersShown(false);
                    BrowseFragment.getHeadersFragment(owner)
                                  .setHeaderTextStyle(BrowseFragment
                            .getHeadersFragment(owner).getSelectedPosition());
                } else if (hasFocusViewId == R.id.browse_headers_dock
                        && !BrowseFragment.isHeaderShow(owner)) {
                    BrowseFragment
                            .getHeadersFragment(owner)
                            .setUnderlineStyle(
                                    BrowseFragment.getHeadersFragment(owner)
                                                  .getSelectedPosition(),
                                    !BrowseFragment.isHeaderShow(owner),
                                    BrowseFragment.isLastHeaderIndexFor(owner,
                                        BrowseFragment
                                                .getHeadersFragment(owner)
                                                .getSelectedPosition()));
                    owner.setHeadersShown(true);
                } else {
                    LogUtil2.logTrace(BrowseFragment.TAG, "header focus state error");
                }
            }
            // Content visibility follows sPendingReset: a pending reset hides the content,
            // otherwise hidden content is shown again. Other combinations only log.
            if (BrowseFragment.sPendingReset && BrowseFragment.isContentShown(owner)) {
                BrowseFragment.setContentShownFor(owner,false);
            } else if (!BrowseFragment.sPendingReset && !BrowseFragment.isContentShown(owner)) {
                BrowseFragment.setContentShownFor(owner,true);
            } else {
                LogUtil2.logTrace(BrowseFragment.TAG, "header show state error");
            }
        }
    }

    @Override
    public boolean onRequestFocusInDescendants(int aDirection, Rect aPreviouslyFocusedRect) {
        LogUtil2.logTrace(
                BrowseFragment.TAG,
                "------------onRequestFocusInDescendants, previouslyFocusedRect = "
                        + aPreviouslyFocusedRect);
        // Returning true reports focus as handled without moving it.
        if (owner.getChildFragmentManager().I) {
            return true;
        }

        // Headers get the first chance at focus when shown. Otherwise, or if they refuse, the rows
        // fragment is tried. False when neither takes focus.
        if (BrowseFragment.isHeadersEnabled(owner) && BrowseFragment.isHeaderShow(owner)
                && BrowseFragment.getHeadersFragment(owner) != null
                && BrowseFragment.getHeadersFragment(owner).getView() != null
                && BrowseFragment.getHeadersFragment(owner).getView().requestFocus(aDirection,
                aPreviouslyFocusedRect)) {
            return true;
        }
        return BrowseFragment.getRowsFragment(owner) != null
                && BrowseFragment.getRowsFragment(owner).getView() != null
                && BrowseFragment.getRowsFragment(owner).getView().requestFocus(aDirection, aPreviouslyFocusedRect);
    }
}
