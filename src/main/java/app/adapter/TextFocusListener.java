/*
 * Focus listener that recolors a DisplayItemHolder's title with one of two color resources,
 * depending on focus.
 */
package app.adapter;

import android.view.View;

import app.log.Helpers;

import com.huawei.belnevex.launcher.R;

/**
 * Switches the title text color when the item gains or loses focus.
 */
public class TextFocusListener implements View.OnFocusChangeListener {

    public final DisplayAdapter presenter;
    public final DisplayAdapter.DisplayItemHolder holder;

    public TextFocusListener(DisplayAdapter presenter, DisplayAdapter.DisplayItemHolder holder) {
        this.presenter = presenter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The context is read from the presenter's DisplayAdapter field at each focus change, so
        // that field must be set before the view can gain focus. A subclass field with the same
        // name is not the one used.
        if (hasFocus) {
            Helpers.setTextColorFromRes(presenter.context, presenter.context.getResources(),
                    R.color.f8f8f8_100_alpha, holder.titleView);
        } else {
            Helpers.setTextColorFromRes(presenter.context, presenter.context.getResources(),
                    R.color.f8f8f8_70_alpha, holder.titleView);
        }
    }
}
