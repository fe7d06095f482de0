package app.launcher.listeners;

import app.blur.LogUtil;
import app.connection.StringCallback;

import com.huawei.belnevex.launcher.activity.SearchActivity;

/**
 * Logs the arrival of a cloud search response and then hands the raw string to
 * processCloudSearchResult on the search activity.
 */
public class SearchingCallback implements StringCallback {
    public final SearchActivity activity;

    public SearchingCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onResult(String result) {
        LogUtil.logWarning(SearchActivity.TAG, "receiving callback SearchingResult");
        SearchActivity.processCloudSearchResult(activity, result);
    }
}
