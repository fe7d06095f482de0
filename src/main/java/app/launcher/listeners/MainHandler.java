/*
 * Routes main activity messages by their what code to the activity's refresh, reset, navigate-home
 * and device view update routines. Unknown codes are ignored.
 */
package app.launcher.listeners;

import android.os.Handler;
import android.os.Message;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * handler for main activity
 */
public class MainHandler extends Handler {

    private final MainActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so messages
     * are handled on that thread.
     */
    public MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MainActivity.accessRefreshView(activity);
                break;
            case 4:
                MainActivity.accessResetPage(activity);
                break;
            case 5:
                MainActivity.accessNavigateHome(activity);
                break;
            case 999:
                LogUtil.logMessage(true, MainActivity.TAG, "refresh pad title and check devices status");
                MainActivity.updateDeviceViews(activity);
                break;
            default:
                break;
        }
    }
}
