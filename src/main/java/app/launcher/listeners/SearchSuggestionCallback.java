package app.launcher.listeners;

import app.connection.StringCallback;

import com.huawei.belnevex.launcher.activity.SearchActivity;

/**
 * Passes the hint suggestion response string to the search activity's processAssWordsResult,
 * without checking it first.
 */
public class SearchSuggestionCallback implements StringCallback {
    public final SearchActivity activity;

    public SearchSuggestionCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onResult(String result) {
        SearchActivity.processAssWordsResult(activity, result);
    }
}
