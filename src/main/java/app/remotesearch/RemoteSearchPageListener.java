package app.remotesearch;

import com.google.android.material.tabs.TabLayout;
import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;

/**
 * Keeps the result-type tabs in step with the result pager as it scrolls.
 */
public class RemoteSearchPageListener extends TabLayout.TabLayoutOnPageChangeListener {
    public RemoteSearchPageListener(RemoteSearchActivity activity) {
        super(RemoteSearchActivity.getTabLayout(activity));
    }
}
