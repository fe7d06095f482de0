/*
 * Handles the reply to a signal change: it checks the device connection from the reply and reports
 * the selected signal with a success flag.
 */
package alltools;

import app.log2.Logger;
import app.connection.StringCallback;
import report.event.BiReporter;

/**
 * callback for input source
 */
public class SignalCallback implements StringCallback {
    public final AllToolsFragment fragment;

    public SignalCallback(AllToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.connection.StringCallback
    public void onResult(String result) {
        Logger.debug(false, AllToolsFragment.TAG, "set signal result : ", result);
        if (result == null) {
            return;
        }
        AllToolsFragment.checkDeviceConnected(this.fragment, result);
        // The change counts as successful only when the reply is exactly "0".
        BiReporter.reportSignalChange(AllToolsFragment.getSelectedSignal(this.fragment), String.valueOf(0).equals(result));
    }
}
