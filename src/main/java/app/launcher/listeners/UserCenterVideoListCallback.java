/*
 * Delivers a loaded video list to the user center activity through onDataResult, tagged with the
 * key given at construction, unless the list type is -1. Loading state changes are ignored.
 */
package app.launcher.listeners;

import app.voice.play.VideoListCallback;

import com.huawei.belnevex.launcher.activity.UserCenterActivity;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;

import java.util.List;

public class UserCenterVideoListCallback implements VideoListCallback {
    public final UserCenterActivity activity;
    /**
     * Key passed with each result so the activity can match the data to its request.
     */
    public final String key;
    public final int listType;

    public UserCenterVideoListCallback(UserCenterActivity userCenterActivity, int listType, String key) {
        this.activity = userCenterActivity;
        this.listType = listType;
        this.key = key;
    }

    @Override
    public void onVideoList(int errorCode, List<VideoItemBean> list) {
        if (listType != -1) {
            // The type passed on is the loader's errorCode, not listType. listType only decides whether
            // anything is delivered.
            UserCenterActivity.onDataResult(activity, errorCode, list, key);
        }
    }

    @Override
    public void onStateChanged(boolean isLoading) {
    }
}
