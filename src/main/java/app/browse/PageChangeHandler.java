package app.browse;

import app.blur.LogUtil;

public class PageChangeHandler implements PagesFragment.PagesCallback {
    public final MainFragment owner;

    public PageChangeHandler(MainFragment owner) {
        this.owner = owner;
    }

    public void onPagesChange(int pos) {
        LogUtil.logError(MainFragment.TAG, "onPagesChange selected position:" + pos);
        // Repeats of the same page are ignored. sLastPageIndex is static, so it is shared by every
        // MainFragment.
        if (MainFragment.sLastPageIndex == pos) {
            LogUtil.logTrace(MainFragment.TAG, "header selected position onPagesChange no change.");
            return;
        }
        MainFragment.sLastPageIndex = pos;
        MainFragment.onPageIndexChanged(owner, pos);
    }
}
