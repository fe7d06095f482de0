/*
 * Forwards a clicked search result to the search activity.
 */
package app.message.board;

import app.messageboard.search.MessageSelectListener;

import com.huawei.belnevex.message.activity.MessageBoardSearchActivity;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class SearchResultClickHandler implements MessageSelectListener {
    public final MessageBoardSearchActivity activity;

    public SearchResultClickHandler(MessageBoardSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the click, then passes the phone number unchanged to onSearchResultItemClick; the
     * number is not checked here.
     */
    public void onSearchResultClick(String phoneNum) {
        LogUtil.debug(MessageBoardSearchActivity.TAG, "onClickSearchResultItem");
        activity.onSearchResultItemClick(phoneNum);
    }
}
