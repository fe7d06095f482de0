/*
 * Updates the user center's kids mode notice when the kids mode state changes. In kids mode, the
 * notice text is a formatted string whose argument is the history or the favorites title, chosen
 * by the activity's data type, and the notice is shown. Otherwise the notice is hidden.
 */
package app.launcher.listeners;

import android.text.TextUtils;
import android.view.View;

import app.blur.LogUtil;
import app.voice.play.VideoListCallback;

import com.huawei.belnevex.launcher.R;
import com.huawei.belnevex.launcher.activity.UserCenterActivity;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;

import java.util.List;

public class KidsModeListener implements VideoListCallback {
    public final UserCenterActivity activity;

    public KidsModeListener(UserCenterActivity userCenterActivity) {
        this.activity = userCenterActivity;
    }

    @Override
    public void onVideoList(int errorCode, List<VideoItemBean> list) {
    }

    @Override
    public void onStateChanged(boolean inKidsMode) {
        if (inKidsMode) {
            LogUtil.logMessage(true, UserCenterActivity.TAG, "in kids mode");
            // TextUtils.equals is null-safe, so a null data type falls through to the favorites
            // title.
            if (TextUtils.equals(UserCenterActivity.getDataType(activity), "history")) {
                // The history title string is passed as the format argument of the kids mode
                // string, so the notice names the current list.
                UserCenterActivity.getKidsModeText(activity).setText(
                    activity.getString(com.huawei.belderel.R.string.user_center_kids_mode, activity.getString(com.huawei.belderel.R.string.user_center_title_history)));
            } else {
                UserCenterActivity.getKidsModeText(activity).setText(
                    activity.getString(com.huawei.belderel.R.string.user_center_kids_mode, activity.getString(com.huawei.belderel.R.string.user_center_title_favorites)));
            }
            UserCenterActivity.getKidsModeText(activity).setVisibility(View.VISIBLE);
            // Returning here skips the hiding step below, which runs only when kids mode is off.
            return;
        }
        LogUtil.logMessage(true, "TAG", "not in kids mode");
        UserCenterActivity.getKidsModeText(activity).setVisibility(View.GONE);
    }
}
