/*
 * Callback for three search outcomes: a result list, a number, or an AssWordsResultInfo object.
 */
package com.huawei.belnevex.launcher.data.entity.search;

import java.util.List;

public interface SearchResultHandler {
    void onSearchResultSuccess(List<SearchResult> list);

    void onSuccess(int num);

    void onAssWordSuccess(AssWordsResultInfo assWordsResultInfo);
}
