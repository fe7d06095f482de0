/*
 * Holds the source and destination device ids and the address fields of one local connection, and
 * formats them for logs with the values masked.
 */
package app.local.websocket;

import java.util.Locale;

import app.connection.utils.LogMasker;

public class ConnectionInfo {

    public String srcDeviceId;

    public String dstDeviceId;

    public String ip;

    public String access;

    public ConnectionInfo(String srcDeviceId, String dstDeviceId, String ip, String access) {
        this.srcDeviceId = srcDeviceId;
        this.dstDeviceId = dstDeviceId;
        this.ip = ip;
        this.access = access;
    }

    @Override
    public String toString() {
        // srcDeviceId is left out of this string. The access field goes through the IP masker,
        // just as ip does.
        return String.format(Locale.ENGLISH, "dstDeviceId: %s, ip: %s, access: %s",
                LogMasker.maskId(dstDeviceId), LogMasker.maskIp(ip), LogMasker.maskIp(access));
    }
}
