/*
 * Opens the screen for a TV input source and sizes views to a 1920:1080 box. launchSource resolves
 * the source's display name. When CountryUtils.isNotChina() is true, it opens InputSourceActivity
 * at once. Otherwise it first queries the TV through MessageSender. SourceMatchCallback then uses
 * isMatchStageValid to choose between StbLiveActivity and InputSourceActivity. adjustLayoutParams
 * is independent of that flow.
 */
package app.blur;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import app.migration.CapabilityChecker;
import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.locale.CountryUtils;

import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.activity.inputsource.InputSourceActivity;
import com.huawei.belnevex.launcher.activity.inputsource.StbLiveActivity;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.Map;

public class InputSourceLauncher {
    public static final String TAG = "Ha";

    /**
     * Only logs, and launches nothing, when sourceId is -1 or context is null.
     */
    public static void launchSource(int sourceId, Context context) {
        if (sourceId != -1 && context != null) {
            int stringResId = CommonUtils.getTypeStringRes(sourceId);
            String sourceName;
            // A source mapped to R.string.media, or to no resource at all (-1), is never launched.
            if (stringResId == R.string.media || stringResId == -1) {
                LogUtil.logInfo(TAG, "sourceId is usb or default.");
            } else {
                sourceName = context.getResources().getString(stringResId);
                if (CountryUtils.isNotChina()) {
                    openSourceActivity(false, sourceName, context);
                } else {
                    // The TV's reply goes to SourceMatchCallback, which carries sourceName,
                    // context and sourceId so it can compare the reply with this source and open
                    // the right activity later.
                    String command = MessageSender.buildCommandJson("7", "10", (Map) null);
                    MessageSender.sendToTv(HDDeviceId.getDeviceId(), command, new SourceMatchCallback(sourceName, context, sourceId));
                }
            }
        } else {
            LogUtil.logInfo(TAG, "curSourceId is default or context is null.");
        }
    }

    /**
     * Changes lp in place and returns it: both sides start at width and height, then at most one
     * side is recomputed for a 1920:1080 shape.
     */
    public static ViewGroup.LayoutParams adjustLayoutParams(int width, int height, ViewGroup.LayoutParams lp) {
        lp.height = height;
        lp.width = width;
        if (CapabilityChecker.isSupportedDevice() && CapabilityChecker.isFullScreenMode()) {
            // The height follows the width. For example, width 1280 gives 1280 * 1080 / 1920 =
            // 720, and integer division drops any remainder.
            lp.height = width * 1080 / 1920;
        } else if (ScreenUtils.getScreenAspectRatio(AppEnvironment.appContext) > 1.8D) {
            // On screens wider than 1.8:1 the width follows the height instead. For example,
            // height 720 gives 720 * 1920 / 1080 = 1280.
            lp.width = height * 1920 / 1080;
        }
        return lp;
    }

    /**
     * A valid match opens StbLiveActivity with no extras. Otherwise InputSourceActivity opens with
     * the name under source_name. A null context opens nothing.
     */
    public static void openSourceActivity(boolean matchValid, String sourceName, Context context) {
        if (context == null) {
            return;
        }
        if (matchValid) {
            Intent intent = new Intent(context, StbLiveActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.setFlags(603979776);
            GeneralUtils.startActivitySafe(TAG, context, intent);
        } else {
            Intent intent = new Intent(context, InputSourceActivity.class);
            intent.setFlags(603979776);
            intent.putExtra("source_name", sourceName);
            GeneralUtils.startActivitySafe(TAG, context, intent);
        }
    }

    /**
     * Only stage "2" is valid. Stage "1" shows a part-match tip, the new one in sink mode. Any
     * other or missing stage shows the not-match tip. A null or empty map shows no toast.
     */
    public static boolean isMatchStageValid(Map<String, String> callback) {
        if (callback != null && !callback.isEmpty()) {
            String matchStage = callback.get("matchStage");
            if ("1".equals(matchStage)) {
                int tipRes;
                if (CastHelper.isSink()) {
                    tipRes = R.string.part_match_tips_new;
                } else {
                    tipRes = R.string.part_match_tips;
                }
                ToastHelper.showToastRes(tipRes);
                LogUtil.logWarning(TAG, "stb is in part match stage.");
                return false;
            } else if (!"2".equals(matchStage)) {
                ToastHelper.showToastRes(R.string.not_match_tips);
                LogUtil.logWarning(TAG, "stb is not in match stage.");
                return false;
            } else {
                return true;
            }
        } else {
            LogUtil.logInfo(TAG, "inputSourceInfo is null or empty.");
            return false;
        }
    }
}
