/*
 * Opens a new video info screen for a selected item. Clicks inside the throttle window are
 * dropped. If five or more instances of the host activity's class are already open, a toast is
 * shown instead. Otherwise a VideoInfoActivity intent is started, carrying the item's subtitle as
 * "playUrl" and its key as "playName".
 */
package app.launcher.listeners;

import android.content.Intent;
import android.view.View;

import app.blur.TimeUtils;
import app.blur.ToastHelper;
import app.common.util.ActivityStackManager;
import app.home.model.ItemInfo;
import app.home.model.OnItemSelectedListener;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

import java.util.List;

public class VideoItemClickListener implements OnItemSelectedListener {
    public final VideoInfoActivity activity;
    public final List items;

    public VideoItemClickListener(VideoInfoActivity videoInfoActivity, List list) {
        this.activity = videoInfoActivity;
        this.items = list;
    }

    @Override
    public void onItemSelected(View view, int i) {
        // The throttle check comes first, so an ignored rapid click never reaches the count or
        // shows the toast.
        if (!TimeUtils.isClickAllowed()) {
            return;
        }
        int countActivities = ActivityStackManager.getInstance().countActivities(VideoInfoActivity.getHostActivity(activity).getClass().getName());
        // The count covers activities of the host's class; for example, with five open a sixth
        // selection only shows the limit toast.
        if (countActivities >= 5) {
            ToastHelper.showToastRes(com.huawei.belderel.R.string.reach_max_open_number);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity.getBaseContext(), VideoInfoActivity.class);
        // An index outside the list still starts the activity, only without the play extras.
        if (i >= 0 && i < items.size()) {
            intent.putExtra("playUrl", ((ItemInfo)items.get(i)).subtitle);
            intent.putExtra("playName", ((ItemInfo)items.get(i)).key);
        }
        activity.startActivity(intent);
    }
}
