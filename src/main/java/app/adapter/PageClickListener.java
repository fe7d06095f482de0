/*
 * Click listener for a title header that hands the page's title to the presenter's clickCallback.
 */
package app.adapter;

import android.view.View;

import com.huawei.belnevex.launcher.data.entity.Page;

/**
 * Passes the page title to the header presenter's click callback.
 */
public class PageClickListener implements View.OnClickListener {

    public final HeaderPresenter presenter;
    public final Page page;

    public PageClickListener(HeaderPresenter presenter, Page page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time, and while it is null a click does nothing.
        if (null != presenter.clickCallback) {
            presenter.clickCallback.onTitleClick(page.getTitle());
        }
    }
}
