/*
 * Keeps a MainFragment's header strip and content area in step as focus moves inside its browse
 * frame. When headers are enabled, focus entering the content dock hides the headers, and focus
 * entering the header dock shows them. In both cases the selected header's underline is updated
 * first. The owner's content-shown flag is then matched against the static sPendingReset flag. For
 * focus requests into descendants, the headers view gets the first chance while it is shown, and
 * the rows view gets the next.
 */
package app.browse;

import android.graphics.Rect;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.R;

public class ChildFocusListener implements BrowseFrameLayout.OnChildFocusListener {
    public final MainFragment owner;

    public ChildFocusListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestChildFocus(View aChild, View aFocused) {
        LogUtil.logTrace(MainFragment.TAG, "------------onRequestChildFocus");
        // A null child gives no target to compare dock ids against, so the event is only logged
        // and nothing changes.
        if (aChild == null) {
            LogUtil.logInfo(MainFragment.TAG, "child is null.");
            return;
        }
        // Once the child fragment manager is destroyed, the header and rows fragments are being
        // torn down, so their state is left alone.
        if (owner.getChildFragmentManager().isDestroyed()) {
            return;
        }
        // While the owner reports back as handled, header visibility is frozen so that focus
        // changes cannot undo the back handling.
        if (MainFragment.isHeadersEnabled(owner) && owner.isBackHandled()) {
            return;
        }
        if (MainFragment.isHeadersEnabled(owner)) {
            int hasFocusViewId = aChild.getId();
            if (MainFragment.headersFragmentOf(owner) != null) {
                // The content dock gaining focus while headers are shown means the headers should
                // hide. The underline for the selected header is set first, using the inverse of
                // the current shown state and whether that header is the last one.
                if (hasFocusViewId == R.id.browse_container_dock
                        && MainFragment.isHeaderShow(owner)) {
                    MainFragment
                            .headersFragmentOf(owner)
                            .setUnderlineStyle(
                                    MainFragment.headersFragmentOf(owner)
                                                  .getSelectedPosition(),
                                    !MainFragment.isHeaderShow(owner),
                                    MainFragment.isLastHeaderIndexOf(owner,
                                        MainFragment
                                                .headersFragmentOf(owner)
                                                .getSelectedPosition()));
                    owner.setHeadersShown(false);
                    // Only the hide path restyles header text, marking the still-selected header
                    // as the selected one after the headers are hidden.
                    MainFragment.headersFragmentOf(owner)
                                  .setHeaderTextStyle(MainFragment
                            .headersFragmentOf(owner).getSelectedPosition());
                } else if (hasFocusViewId == R.id.browse_headers_dock
                        && !MainFragment.isHeaderShow(owner)) {
                    // The header dock gaining focus while headers are hidden gets the same
                    // underline update, then the headers are shown again.
                    MainFragment
                            .headersFragmentOf(owner)
                            .setUnderlineStyle(
                                    MainFragment.headersFragmentOf(owner)
                                                  .getSelectedPosition(),
                                    !MainFragment.isHeaderShow(owner),
                                    MainFragment.isLastHeaderIndexOf(owner,
                                        MainFragment
                                                .headersFragmentOf(owner)
                                                .getSelectedPosition()));
                    owner.setHeadersShown(true);
                } else {
                    LogUtil.logTrace(MainFragment.TAG, "header focus state error");
                }
            }
            // The content-shown flag is kept as the inverse of sPendingReset. A pending reset
            // clears the flag, and no pending reset sets it. When the two already agree, only a
            // trace is logged.
            if (MainFragment.sPendingReset && MainFragment.contentShownOf(owner)) {
                MainFragment.setContentShownOf(owner,false);
            } else if (!MainFragment.sPendingReset && !MainFragment.contentShownOf(owner)) {
                MainFragment.setContentShownOf(owner,true);
            } else {
                LogUtil.logTrace(MainFragment.TAG, "header show state error");
            }
        }
    }

    @Override
    public boolean onRequestFocusInDescendants(int aDirection, Rect aPreviouslyFocusedRect) {
        LogUtil.logTrace(
                MainFragment.TAG,
                "------------onRequestFocusInDescendants, previouslyFocusedRect = "
                        + aPreviouslyFocusedRect);
        // Claiming the request as handled during teardown stops focus from being placed into
        // fragments that are going away.
        if (owner.getChildFragmentManager().isDestroyed()) {
            return true;
        }

        // The headers view gets the request only when headers are enabled and shown and its view
        // exists. If its requestFocus returns false, the rows view is tried next.
        if (MainFragment.isHeadersEnabled(owner) && MainFragment.isHeaderShow(owner)
                && MainFragment.headersFragmentOf(owner) != null
                && MainFragment.headersFragmentOf(owner).getView() != null
                && MainFragment.headersFragmentOf(owner).getView().requestFocus(aDirection,
                aPreviouslyFocusedRect)) {
            return true;
        }
        // The result is false when the rows fragment or its view is missing, or when the rows view
        // refuses focus, so the request is reported as not handled.
        return MainFragment.rowsFragmentOf(owner) != null
                && MainFragment.rowsFragmentOf(owner).getView() != null
                && MainFragment.rowsFragmentOf(owner).getView().requestFocus(aDirection, aPreviouslyFocusedRect);
    }
}
