/*
 * Relays login events to a VideoCallSettingActivity. Both a login success and a status change to
 * STATUS_CONNECTED call onLoginSuccess, so that handler can be reached from either event. A
 * failure logs its error code and calls showLoginFailure, and a heartbeat timeout is only logged.
 */
package app.videocall.settings;

import app.log.Helpers;

import com.huawei.belderel.homepage.videocallpage.settingpage.VideoCallSettingActivity;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class VideoCallLoginListener implements LoginCommIdManager.LoginResultListener {
    public final VideoCallSettingActivity activity;

    public VideoCallLoginListener(VideoCallSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        LogUtil.d(VideoCallSettingActivity.TAG, "onLoginSuccess");
        VideoCallSettingActivity.onLoginSuccess(activity);
    }

    @Override
    public void onLoginFail(int error) {
        Helpers.logWithNumber("onLoginFail ", error, VideoCallSettingActivity.TAG);
        VideoCallSettingActivity.showLoginFailure(activity);
    }

    @Override
    public void onHeartBeatTimeout() {
        LogUtil.d(VideoCallSettingActivity.TAG, "onHeartBeatTimeout");
    }

    @Override
    public void onLoginStatusChange(int currentStatus, int lastStatus) {
        Helpers.logWithNumber("onLoginStatusChange ", currentStatus, VideoCallSettingActivity.TAG);
        // Only the new status is tested. Every status other than STATUS_CONNECTED, and lastStatus,
        // is just logged.
        if (currentStatus == LoginCommIdManager.STATUS_CONNECTED) {
            VideoCallSettingActivity.onLoginSuccess(activity);
        }
    }
}
