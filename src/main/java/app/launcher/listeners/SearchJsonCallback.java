package app.launcher.listeners;

import app.blur.LogUtil;
import app.connection.StringCallback;

import com.google.gson.JsonSyntaxException;
import com.huawei.belnevex.launcher.activity.SearchActivity;

/**
 * Passes a search JSON response to the search activity for processing. Parse failures are logged
 * instead of being thrown.
 */
public class SearchJsonCallback implements StringCallback {
    public final SearchActivity activity;

    public SearchJsonCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onResult(String result) {
        try {
            SearchActivity.processJsonResult(activity, result);
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.logInfo(SearchActivity.TAG, "gson transfer error.");
        }
    }
}
