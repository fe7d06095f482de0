/*
 * Restyles the search button whenever it gains or loses focus. On focus, CloudSearchHelper
 * rebuilds the hint with black text and the focused icon, and the view scales up to 1.14. On blur,
 * the hint gets the normal tip colour and the plain icon, and the view scales back from 1.14. The
 * text goes to the presenter's searchButton field, which holds the button of the most recently
 * created or bound holder.
 */
package app.adapter;

import android.view.View;

import app.auth.CloudSearchHelper;
import app.blur.BizItemViewUtils;

import com.huawei.belnevex.launcher.R;

import java.util.HashMap;
import java.util.Map;

public class SearchButtonFocusListener implements View.OnFocusChangeListener {
    public final BlockPresenter2 presenter;

    public SearchButtonFocusListener(BlockPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Map<String, Integer> params = new HashMap<>();
        if (hasFocus) {
            params.put("textColor", R.color.black);
            params.put("textIcon", R.drawable.icon_search_focus);
            presenter.searchButton.setText(CloudSearchHelper.buildSearchHintSpan(presenter.context, params));
            BizItemViewUtils.animateScaleTo(view, 1.14F);
        } else {
            params.put("textColor", R.color.search_tip_normal);
            params.put("textIcon", R.drawable.icon_search);
            presenter.searchButton.setText(CloudSearchHelper.buildSearchHintSpan(presenter.context, params));
            BizItemViewUtils.animateScaleFrom(view, 1.14F);
        }
    }
}
