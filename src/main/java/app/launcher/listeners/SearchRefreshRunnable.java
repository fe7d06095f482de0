/*
 * Re-initializes the search hint, but only when the search activity is on top of the activity
 * stack and the floating service is not showing.
 */
package app.launcher.listeners;

import android.text.TextUtils;

import app.common.util.ActivityStackManager;

import com.huawei.belnevex.launcher.activity.SearchActivity;
import com.huawei.belnevex.launcher.service.FloatService;

public class SearchRefreshRunnable implements Runnable {
    public final SearchActivity activity;

    public SearchRefreshRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void run() {
        // The top activity's local class name must equal the full search activity class name
        // exactly; any other screen on top skips the refresh.
        if (TextUtils.equals("com.huawei.belnevex.launcher.activity.SearchActivity",
            ActivityStackManager.getInstance().getTopActivity().getLocalClassName())
            && !FloatService.sIsShow) {
            activity.initHint();
        }
    }
}
