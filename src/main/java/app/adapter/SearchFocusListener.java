/*
 * Focus listener that HeaderPresenter sets on a search header's root view. It swaps the holder's
 * icon between the focus and the normal search drawables.
 */
package app.adapter;

import android.view.View;

import com.huawei.belnevex.launcher.R;

/**
 * Switches the search icon between its focused and normal image.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {

    public final HeaderPresenter.HeaderViewHolder headerHolder;

    /**
     * The presenter argument is not kept; only the holder whose icon changes is stored.
     */
    public SearchFocusListener(HeaderPresenter presenter, HeaderPresenter.HeaderViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            headerHolder.iconView.setImageResource(R.drawable.icon_main_search_focus);
        } else {
            headerHolder.iconView.setImageResource(R.drawable.icon_main_search_normal);
        }
    }
}
