/*
 * Result callback for share-code removal requests from DeviceListUtils; it logs only the result
 * code and ignores the message and payload.
 */
package app.deeplink.member;

import app.log2.Logger;
import app.device.callback.ResultCallback;

public final class RemoveDeviceCommIdCallback implements ResultCallback {
    public RemoveDeviceCommIdCallback() {
    }

    @Override
    public void onResult(int resultCode, String message, Object obj) {
        Logger.info(true, "l", new Object[]{"remove Phone device commid result: ", Integer.valueOf(resultCode)});
    }
}
