/*
 * Builds request parameters for one live channel and reads live timing and posters from a
 * LiveDetail. getLiveStatus compares the current time with the start and end times as plain
 * numbers. getLiveBackgroundUrl uses that status to choose between the post-live and pre-live
 * poster lists.
 */
package app.blur;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.belnevex.launcher.data.entity.LiveDetail;
import com.huawei.belnevex.launcher.data.entity.v2.Background;
import com.huawei.belnevex.launcher.data.entity.v2.LiveScene;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveDetailHelper {
    public static final String TAG = "Ka";

    /**
     * A null channelId gives an empty map, while an empty one gives the fixed fields without data.
     * For example, channelId "c1" adds data {"channelid":["c1"]}.
     */
    public static Map<String, String> buildLiveParams(String channelId) {
        HashMap<String, String> params = new HashMap<>();
        if (channelId == null) {
            return params;
        }

        params.put("appId", "99");
        params.put("terminalType", "HiTV-M1");
        params.put("deviceId", "000000000000");
        params.put("ts", "1545383548016");
        params.put("i18n", "zh");
        if (!TextUtils.isEmpty(channelId)) {
            params.put("data", "{\"channelid\":[\"" + channelId + "\"]}");
        }
        LogUtil.logWarning(TAG, Helpers.newBuilderOf("single live request param:").append(params.toString()).toString());
        return params;
    }

    // Returns -1 when no start time is known, 1 before the start, 2 while running and 3 after the end
    public static int getLiveStatus(LiveDetail liveDetail) {
        if (liveDetail == null) {
            return -1;
        }

        String startTime;
        String endTime;
        // The first scene's times take precedence; the detail's own times are used only when there
        // are no scenes.
        List<LiveScene> start = liveDetail.getSceneList();
        if (start != null && start.size() > 0) {
            startTime = start.get(0).getStartTime();
            endTime = start.get(0).getEndTime();
        } else {
            startTime = liveDetail.getStartTime();
            endTime = liveDetail.getEndTime();
        }

        // Times are compared as yyyyMMddHHmmss numbers, so numeric order matches time order only
        // when start and end use the same 14-digit layout.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String now = Helpers.formatNow(sdf);

        long startTimeLong = 0L;
        // An empty or non-digit time stays 0, which the checks below read as unknown.
        if (!TextUtils.isEmpty(startTime) && TextUtils.isDigitsOnly(startTime)) {
            startTimeLong = NumberUtils.parseLong(startTime);
        }

        long endTimeLong = 0L;
        if (!TextUtils.isEmpty(endTime) && TextUtils.isDigitsOnly(endTime)) {
            endTimeLong = NumberUtils.parseLong(endTime);
        }

        long nowLong = 0L;
        if (!TextUtils.isEmpty(now) && TextUtils.isDigitsOnly(now)) {
            nowLong = NumberUtils.parseLong(now);
        }

        // Without a usable start time the status is -1, whatever the end time.
        if (startTimeLong == 0L) {
            return -1;
        }

        if (nowLong < startTimeLong) {
            return 1;
        } else if (nowLong < endTimeLong || endTimeLong == 0L) {
            return 2;
        }

        return 3;
    }

    /**
     * Returns the first URL of the first poster, or "" when the detail, its picture, the list or
     * the URL list is missing or empty.
     */
    public static String getLiveBackgroundUrl(LiveDetail liveDetail) {
        if (liveDetail != null && liveDetail.getPicture() != null) {

            List<Background> backgrounds;
            try {
                // Status 3, after the end, picks the post-live posters; every other status,
                // including -1, picks the pre-live ones.
                if (getLiveStatus(liveDetail) == 3) {
                    backgrounds = liveDetail.getPicture().getVerticalLivePostAd();
                } else {
                    backgrounds = liveDetail.getPicture().getVerticalLivePreAd();
                }

                if (backgrounds != null && backgrounds.size() > 0) {
                    List<String> urls = backgrounds.get(0).getUrl();
                    if (urls != null && urls.size() > 0) {
                        return urls.get(0);
                    }
                    LogUtil.logInfo(TAG, "background pictures are null");
                } else {
                    LogUtil.logInfo(TAG, "backgrounds are null");
                }
            } catch (IndexOutOfBoundsException ioo) {
                LogUtil.logInfo(TAG, "No background pic");
            }
        }
        return "";
    }
}
