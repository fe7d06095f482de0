/*
 * Retries login when a network becomes available, but only if login has not succeeded, the
 * activity has phone permission and the version guide has been shown. It then shows the activity's
 * loading state on the main thread and calls LoginManage.reLogin.
 */
package app.contact.detail;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.videocall.guide.login.VersionGuideHelper;

import com.huawei.belderel.homepage.videocallpage.VideoCallActivity;
import com.huawei.belnevex.videocall.startup.LoginManage;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * 网络重新联网回调
 */
public class NetworkReconnectCallback extends ConnectivityManager.NetworkCallback {
    public final VideoCallActivity activity;

    /**
     * 构造函数
     *
     * @param activity 视频通话界面
     */
    public NetworkReconnectCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        LogUtil.i(VideoCallActivity.TAG, "network is available");
        super.onAvailable(network);
        if (!LoginCommIdManager.isLoginSuccess() && VideoCallActivity.accessHasPhonePermission(activity)
                && VersionGuideHelper.isGuideShowed(activity)) {
            LogUtil.d(VideoCallActivity.TAG, "reLogin...");
            // Network callbacks can arrive off the UI thread, so showing the loading state is
            // posted to the main looper. reLogin itself is called directly on the callback's
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> VideoCallActivity.accessStartLoading(activity));
            LoginManage.getInstance().reLogin(activity);
        }
    }
}
