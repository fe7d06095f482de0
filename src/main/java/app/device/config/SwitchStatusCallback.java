/*
 * Wraps a ResultCallback for the cloud settings-switch request: a successful JSONObject body is
 * applied to AppSettings, the time since startTime is logged, and the delegate always receives the
 * result code with AppSettings.settingsMap as the body.
 */
package app.device.config;

import app.log2.Logger;
import app.device.callback.ResultCallback;
import app.log.Helpers;

import com.alibaba.fastjson.JSONObject;

public final class SwitchStatusCallback implements ResultCallback {
    public final long startTime;
    public final ResultCallback delegate;

    public SwitchStatusCallback(long startTime, ResultCallback delegate) {
        this.startTime = startTime;
        this.delegate = delegate;
    }

    @Override
    public void onResult(int resultCode, String errInfo, Object objBody) {
        if (resultCode == 0 && (objBody instanceof JSONObject)) {
            AppSettings.applyCloudSettings((JSONObject) objBody);
        }
        long endTime = System.currentTimeMillis();
        String endMsg = Helpers.newBuilderOf("getSettingSwitchStatusFromCloud timeSpan=").append(endTime - startTime).append(" ms").toString();
        Logger.logInfo(false, AppSettings.TAG, new Object[]{endMsg});
        // The incoming errInfo is replaced by a fixed label.
        delegate.onResult(resultCode, "getSettingSwitchStatus", AppSettings.settingsMap);
    }
}
