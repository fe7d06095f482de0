/*
 * Applies a device-parameter reply to the signal settings activity only when HomeHelper reports
 * both a cloud connection and a JSON object in the string; any other reply is dropped without
 * logging.
 */
package app.belnevex.ui;

import app.devicesettings.HomeHelper;
import app.connection.StringCallback;

import com.huawei.belderel.activity.SignalSettingsActivity;

public class SignalSettingsResultCallback implements StringCallback {
    public final SignalSettingsActivity mWeakRef;

    public SignalSettingsResultCallback(final SignalSettingsActivity signalSettingsActivity) {
        this.mWeakRef = signalSettingsActivity;
    }

    @Override
    public void onResult(String result) {
        if (HomeHelper.isCloudConnected(result) && HomeHelper.isJsonObject(result)) {
            SignalSettingsActivity.applyDeviceParameters(mWeakRef, result);
        }
    }
}
