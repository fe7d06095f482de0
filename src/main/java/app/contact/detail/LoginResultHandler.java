/*
 * Forwards login events to a VideoCallActivity. Success shows the home page, and failure stops the
 * loading state and hands the code to the activity's error handling. Status changes are passed
 * through with both values, and heartbeat timeouts are ignored.
 */
package app.contact.detail;

import app.log.Helpers;

import com.huawei.belderel.homepage.videocallpage.VideoCallActivity;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * 登录结果处理
 */
public class LoginResultHandler implements LoginCommIdManager.LoginResultListener {
    public final VideoCallActivity activity;

    /**
     * 构造函数
     *
     * @param activity 视频通话界面
     */
    public LoginResultHandler(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        LogUtil.d(VideoCallActivity.TAG, "onLoginSuccess");
        activity.showHomePage(true);
    }

    @Override
    public void onLoginFail(int rCode) {
        Helpers.logLogUtilD("onLoginFail:", rCode, VideoCallActivity.TAG);
        // Loading is stopped first, then the raw rCode is passed unchanged for the activity to
        // interpret.
        VideoCallActivity.accessStopLoading(activity);
        VideoCallActivity.accessHandleErrorCode(activity, rCode);
    }

    @Override
    public void onLoginStatusChange(int mainlyLoginStatus, int subLoginStatus) {
        LogUtil.d(VideoCallActivity.TAG, "onLoginStatusChange:" + mainlyLoginStatus + " reason:" + subLoginStatus);
        VideoCallActivity.accessOnLoginStatusChange(activity, mainlyLoginStatus, subLoginStatus);
    }

    @Override
    public void onHeartBeatTimeout() {
        // 无处理逻辑
    }
}
