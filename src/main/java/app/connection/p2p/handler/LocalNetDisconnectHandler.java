/*
 * Closes the local connection to a device when a local-net-disconnected inner message names it
 * under the "deleteWebSocket" key. A null additions map, or an id that fails validation, is
 * ignored without logging.
 */
package app.connection.p2p.handler;

import app.common.CommonUtils;
import app.connection.local2.LocalConnectionManager;
import app.connection.p2p.listener.P2pConfigListener;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.inner.SupportCodeEnum;

import java.util.Map;

/**
 * local net disconnect
 *
 */
public class LocalNetDisconnectHandler implements P2pConfigListener {
    public static final int code = SupportCodeEnum.LOCAL_NET_DISCONNECTED.getCode();

    @Override
    public void handleConfig(Map<String, String> additions) {
        if (additions == null) {
            return;
        }

        String deviceId = additions.get("deleteWebSocket");
        // Only an id passing the device id check reaches closeByDevice.
        if (CommonUtils.isValidDeviceId(deviceId)) {
            ConnectionLog.log(4, "[Inner Handler] will close local connection, deviceId: " + LogMasker.maskId(deviceId));
            LocalConnectionManager.getInstance().closeByDevice(deviceId);
        }
    }

    @Override
    public int getType() {
        return code;
    }
}
