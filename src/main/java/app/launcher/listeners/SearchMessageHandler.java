/*
 * A Handler that passes every message it receives, together with the activity it was built for, to
 * the static SearchActivity.handleMessage.
 */
package app.launcher.listeners;

import android.os.Handler;
import android.os.Message;

import com.huawei.belnevex.launcher.activity.SearchActivity;

/**
 * Delegates message processing to methods of owner activity.
 */
public class SearchMessageHandler extends Handler {

    public final SearchActivity activity;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper.
     */
    public SearchMessageHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        SearchActivity.handleMessage(activity, msg);
    }

}
