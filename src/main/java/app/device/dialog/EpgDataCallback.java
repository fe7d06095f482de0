package app.device.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.blur.LogUtil;
import app.connection.StringCallback;
import app.pagesync.ReportLogTask;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

/**
 * Reply of the EPG request (command 9/3): the content is stored through ReportLogTask on the main
 * thread, unless the current TV has changed since the request was sent.
 */
public class EpgDataCallback implements StringCallback {
    public static final String TAG = "EpgDataCallback";

    public final String deviceId;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public EpgDataCallback(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void onResult(String message) {
        if (!TextUtils.equals(deviceId, HDDeviceId.getDeviceId())) {
            LogUtil.logInfo(TAG, "device changed, epg data dropped");
            return;
        }
        handler.post(new ReportLogTask(null, message));
    }
}
