package device.control.enter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.common.util.GeneralUtils;
import app.connection.ConnectionManager;
import app.device.dialog.DialogManager;
import app.log2.Logger;
import b.d.k.location.LocationPermissionHelper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.ui.view.LoadDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One attempt to enter TV control from the function grid. The caller marks the attempt
 * (isEntering, connectState -1), asks for the loading dialog after 500 ms (message 0) and posts an
 * EnterTask, which waits for the TV link and then opens the target screen. connectState 5 means
 * the phone could not get onto the TV's Wi-Fi; the attempt then ends with the connect-fail dialog.
 */
public class EnterControlHelper {
    public static final String TAG = "EnterControlHelper";

    // How often and how many times EnterTask looks at the link: 20 x 500 ms
    private static final long CHECK_INTERVAL = 500L;

    private static final int MAX_CHECKS = 20;

    public final Activity activity;

    public final LocationPermissionHelper locationHelper;

    public final AtomicInteger connectState = new AtomicInteger(-1);

    public volatile boolean isEntering;

    public volatile boolean isCanceled;

    public volatile boolean isWifiReady = true;

    public EnterTask enterTask;

    private LoadDialog loadingDialog;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && isEntering && !isCanceled) {
                showLoading();
            }
        }
    };

    public EnterControlHelper(Activity activity) {
        this.activity = activity;
        this.locationHelper = new LocationPermissionHelper(activity);
    }

    /**
     * Back on the grid while an attempt runs: the attempt is given up.
     */
    public void onResume() {
        if (isEntering) {
            isCanceled = true;
            finishAttempt();
        }
    }

    public void dismissLoading() {
        handler.removeMessages(0);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    private void showLoading() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadDialog(activity);
            loadingDialog.setMessage(R.string.send_command_tips);
        }
        loadingDialog.show();
    }

    private void finishAttempt() {
        isEntering = false;
        if (enterTask != null) {
            handler.removeCallbacks(enterTask);
        }
        dismissLoading();
    }

    /**
     * Opens the target once the TV link is ready, looking again every 500 ms; gives up after 20
     * looks, or at once when the Wi-Fi step failed.
     */
    public class EnterTask implements Runnable {
        private final Intent intent;

        private int checks;

        public EnterTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            if (isCanceled) {
                Logger.info(true, TAG, "EnterControl: canceled");
                return;
            }
            if (connectState.get() != 5 && ConnectionManager.getInstance().session.isConnected()) {
                Logger.info(true, TAG, "EnterControl: success enter");
                finishAttempt();
                GeneralUtils.startActivitySafe(TAG, activity, intent);
                return;
            }
            checks++;
            if (connectState.get() == 5 || checks >= MAX_CHECKS) {
                Logger.warn(true, TAG, "EnterControl: connect failed, state ", connectState.get());
                finishAttempt();
                DialogManager.sInstance.showConnectFailDialog(activity);
                return;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    }
}
