package app.browse;

import app.blur.LogUtil2;

public class PageChangeHandler implements PagesCallback {
    public final BrowseFragment owner;

    public PageChangeHandler(BrowseFragment owner) {
        this.owner = owner;
    }

    public void onPagesChange(int pos) {
        LogUtil2.logError(BrowseFragment.TAG, "onPagesChange selected position:" + pos);
        // Repeats of the same page are ignored. sLastPageIndex is static, so it is shared by every
        // BrowseFragment.
        if (BrowseFragment.sLastPageIndex == pos) {
            LogUtil2.logTrace(BrowseFragment.TAG, "header selected position onPagesChange no change.");
            return;
        }
        BrowseFragment.sLastPageIndex = pos;
        BrowseFragment.onPageIndexChanged(owner, pos);
    }
}
