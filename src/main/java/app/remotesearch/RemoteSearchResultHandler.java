/*
 * Search callback bound to one activity and the keywords of one query; result lists are passed
 * back to handleSearchResult together with those keywords, so each handler instance serves a
 * single search.
 */
package app.remotesearch;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;
import com.huawei.belnevex.launcher.data.entity.search.AssWordsResultInfo;
import com.huawei.belnevex.launcher.data.entity.search.SearchResult;
import com.huawei.belnevex.launcher.data.entity.search.SearchResultHandler;

import java.util.List;

public class RemoteSearchResultHandler implements SearchResultHandler {
    public final RemoteSearchActivity activity;
    public final String keywords;

    public RemoteSearchResultHandler(RemoteSearchActivity activity, String keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    /**
     * Results of this kind are dropped.
     */
    @Override
    public void onAssWordSuccess(AssWordsResultInfo assWordsResultInfo) {
    }

    @Override
    public void onSearchResultSuccess(List<SearchResult> list) {
        activity.handleSearchResult(list, keywords);
    }

    @Override
    public void onSuccess(int i) {
        // The int code is not checked; any onSuccess call re-enables search focus.
        activity.setSearchFocusable(true);
    }
}
