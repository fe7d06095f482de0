/*
 * On click, builds a media center play URL from the item's target and sends it both as a music
 * navigator command and to the activity's play method. Clicks that come too fast are ignored.
 */
package app.launcher.listeners;

import android.view.View;

import app.blur.LogUtil;
import app.blur.MusicNavigator;
import app.blur.TimeUtils;
import app.log.Helpers;

import com.huawei.belnevex.launcher.activity.MusicInfoActivity;
import com.huawei.belnevex.launcher.data.entity.DisplayItem;

/**
 * click listener for display items
 */
public class DisplayItemClickListener implements View.OnClickListener {

    private final DisplayItem item;

    private final MusicInfoActivity activity;

    public DisplayItemClickListener(MusicInfoActivity activity, DisplayItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped so that the same play command is not sent twice.
        if (!TimeUtils.isClickAllowed()) {
            LogUtil.logWarning(MusicInfoActivity.TAG, "click fast");
            return;
        }
        // The target's url fills contentType and its vodid fills contentInfo. For example, url "7"
        // and vodid "abc" give ...contentType=7&contentInfo=abc&showPlayer=1.
        String startUrl = Helpers.concatFive("hwmediacenter://com.android.mediacenter/playMusicEx?"
                        + "pver=121103000&portal=ut&needback=0&contentType=",
                item.getTarget().getUrl(), "&contentInfo=", item.getTarget().getVodid(), "&showPlayer=1");
        MusicNavigator.sendCommand("2", "2", startUrl, true);
        MusicInfoActivity.playWithStartUrl(activity, startUrl);
    }
}
