package app.launcher.listeners;

import android.os.Message;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.SearchActivity;
import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.SearchResult;
import com.huawei.belnevex.launcher.data.entity.search.SearchResultHandler;

import java.util.List;

/**
 * Receives search results and routes them into the search activity. Hint data is wrapped in a
 * message and sent to the activity's handler. Search result lists are passed straight to
 * getCloudSearchMedias. The plain status callback is ignored.
 */
public class SearchResultCallback implements SearchResultHandler {
    public final SearchActivity activity;

    public SearchResultCallback(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onSuccess(int i) {
    }

    @Override
    public void onAssWordSuccess(AssWordsResultInfo assWordsResultInfo) {
        LogUtil.logTrace(SearchActivity.TAG, "hint received");
        // The message is obtained from the same handler it is sent to, so it is reused from that
        // handler's message pool.
        Message message = SearchActivity.getHandler(activity).obtainMessage();
        // What code 1 lets the handler tell a hint message apart from the other codes it receives,
        // such as the delayed search message 3.
        message.what = 1;
        // The hint info travels in the message's obj field and is processed on the handler's
        // thread, not on the thread that called this method.
        message.obj = assWordsResultInfo;
        SearchActivity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onSearchResultSuccess(List<SearchResult> list) {
        LogUtil.logTrace(SearchActivity.TAG, "search result received");
        SearchActivity.getCloudSearchMedias(activity, list);
    }
}
