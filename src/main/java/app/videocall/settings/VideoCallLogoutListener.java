/*
 * Forwards a logout result to VideoCallSettingActivity.notifyLoggedOut. The result code is only
 * logged; the activity is notified whatever its value.
 */
package app.videocall.settings;

import com.huawei.belderel.homepage.videocallpage.settingpage.VideoCallSettingActivity;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

public class VideoCallLogoutListener implements LoginCommIdManager.LogoutResultListener {
    public final VideoCallSettingActivity activity;

    public VideoCallLogoutListener(VideoCallSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout(int result) {
        LogUtil.i(VideoCallSettingActivity.TAG, "onLogout success " + result);
        VideoCallSettingActivity.notifyLoggedOut(activity);
    }
}
