/*
 * Click listener for the search header. It reports the search page's title through the presenter's
 * clickCallback, the same way PageClickListener does for title headers.
 */
package app.adapter;

import android.view.View;

import com.huawei.belnevex.launcher.data.entity.Page;

/**
 * Passes the page title to the header presenter's click callback.
 */
public class SearchClickListener implements View.OnClickListener {

    public final HeaderPresenter presenter;
    public final Page page;

    public SearchClickListener(HeaderPresenter presenter, Page page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // While clickCallback is null, nothing happens.
        if (null != presenter.clickCallback) {
            presenter.clickCallback.onTitleClick(this.page.getTitle());
        }

    }
}
