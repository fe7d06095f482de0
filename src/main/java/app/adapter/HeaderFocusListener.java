package app.adapter;

import android.view.View;

/**
 * Updates the header style when the row header gains or loses focus.
 */
public class HeaderFocusListener implements View.OnFocusChangeListener {

    public final HeaderPresenter.HeaderViewHolder headerHolder;

    public HeaderFocusListener(HeaderPresenter presenter, HeaderPresenter.HeaderViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    /**
     * Passes the focus state straight to the header view, so its style follows focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        headerHolder.headerView.setMainHeaderViewStyle(hasFocus);
    }
}
