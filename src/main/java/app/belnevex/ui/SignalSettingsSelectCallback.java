/*
 * Handles the reply to a signal source change: it reports the change, and when the connection
 * check passes it returns the selected mode to the caller and closes the settings screen.
 */
package app.belnevex.ui;

import android.content.Intent;

import app.log2.Logger;
import app.connection.StringCallback;
import report.event.BiReporter;

import com.huawei.belderel.activity.SignalSettingsActivity;

/**
 * 选择信号源回调
 */
public class SignalSettingsSelectCallback implements StringCallback {
    public final SignalSettingsActivity mWeakRef;

    public SignalSettingsSelectCallback(final SignalSettingsActivity signalSettingsActivity) {
        this.mWeakRef = signalSettingsActivity;
    }

    @Override
    public void onResult(String result) {
        Logger.verbose(false, SignalSettingsActivity.TAG, new Object[]{"set signal result : ", result});
        // A null reply is ignored: nothing is reported and the screen stays open.
        if (result == null) {
            return;
        }
        boolean checkConnection = SignalSettingsActivity.checkConnection(mWeakRef, result);
        // The report runs before the connection check, so failed changes are reported too; success
        // is flagged only when the reply is exactly "0".
        BiReporter.reportSignalChange(SignalSettingsActivity.getSelectedMode(mWeakRef), String.valueOf(0).equals(result));
        if (!checkConnection) {
            Logger.error(false, SignalSettingsActivity.TAG, "send command is failed");
            return;
        }
        // Result -1 (RESULT_OK) carries the selected mode under the extra "signal_select_value".
        Intent intent = new Intent();
        intent.putExtra("signal_select_value", SignalSettingsActivity.getSelectedMode(mWeakRef));
        mWeakRef.setResult(-1, intent);
        mWeakRef.finish();
    }
}
