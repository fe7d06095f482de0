/*
 * Sends the device's identity to the remote control client once both the identity and the reporter
 * are set.
 */
package app.connection.utils;

import android.text.TextUtils;
import android.util.Log;

import app.common.CommonUtils;
import app.home.controller.link.ConnectionWrapper;
import app.home.controller.link.RemoteControlClient;

public class HomeInfoReporter {
    public static HomeIdentity identity;
    public static HomeReporter reporter;

    /**
     * Does nothing until both identity and reporter are set. The cast requires reporter to be a
     * ConnectionWrapper.
     */
    public static void report() {
        if (identity == null || reporter == null) return;

        // identifier() is used as the device name and identity() as the id checked by
        // isValidDeviceId.
        String deviceName = identity.identifier();
        String deviceId = identity.identity();
        if (TextUtils.isEmpty(deviceName) || !CommonUtils.isValidDeviceId(deviceId)) {
            ConnectionLog.log(Log.INFO, "get homeId or deviceId failed");
            return;
        }
        RemoteControlClient.queryDevice(((ConnectionWrapper)reporter).client,
                deviceName, deviceId);
    }
}
