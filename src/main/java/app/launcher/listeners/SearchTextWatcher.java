package app.launcher.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.belnevex.launcher.activity.SearchActivity;

/**
 * Keeps the search keywords in step with the input. An empty input brings the search history back
 * (message 4); any other text asks the cloud for hints, which arrive as message 1.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        SearchActivity.getKeywords(activity).setLength(0);
        if (editable == null || TextUtils.isEmpty(editable.toString().trim())) {
            SearchActivity.getHandler(activity).sendEmptyMessage(4);
            return;
        }
        SearchActivity.getKeywords(activity).append(editable.toString());
        activity.searchMovies();
    }
}
