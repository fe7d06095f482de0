/*
 * Callback for delivering a list of video items with an error code and for reporting loading-state
 * changes.
 */
package app.voice.play;

import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;

import java.util.List;

public interface VideoListCallback {
    void onVideoList(int errorCode, List<VideoItemBean> videoInfoVos);

    void onStateChanged(boolean isLoading);
}
