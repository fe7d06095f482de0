/*
 * Gives the message board search activity a HistoryItemListener identity; the class itself only
 * keeps the activity reference it is built with.
 */
package app.message.board;

import app.messageboard.search.HistoryItemListener;

import com.huawei.belnevex.message.activity.MessageBoardSearchActivity;

public class SearchActivityBinder implements HistoryItemListener {
    public final MessageBoardSearchActivity activity;

    public SearchActivityBinder(MessageBoardSearchActivity activity) {
        this.activity = activity;
    }
}
