/*
 * Holds the LAN WebSocket target: TV address, id, name, mask, MAC and access key. isValid checks
 * these in a fixed order, logging a warning and returning false at the first failure. toString
 * masks every identifying field for logs.
 */
package app.connection.config;

import android.text.TextUtils;
import android.util.Log;

import app.connection.listener.NetworkUtils;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.common.CommonUtils;

import com.huawei.belnevex.http2utils.connection.local.websocket.utils.AccessBean;

import java.io.IOException;

/**
 * 局域网websocket长连接配置类
 */
public class LocalConnectionConfig {
    public int protocolVersion = 1;
    public String tvIp;
    public String tvId;
    public String accessKey;
    public String tvName;
    public String tvMask;
    public String tvMac;

    /**
     * Valid means a specified IP, a valid device id, and an access key that parses as JSON into an
     * AccessBean with non-empty version, info and access code. tvName, tvMask and tvMac are not
     * checked.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(tvIp) || NetworkUtils.isUnspecifiedIp(tvIp)) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | server ip is empty or format error.");
            return false;
        }
        if (!CommonUtils.isValidDeviceId(tvId)) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | dstDeviceId is empty.");
            return false;
        }
        if(TextUtils.isEmpty(accessKey)){
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | accessKey is empty.");
            return false;
        }
        AccessBean accessBean;
        // A parse IOException is reported as a malformed key and returns false instead of
        // propagating.
        try {
            accessBean = CommonUtils.parseJson(accessKey, AccessBean.class);
        } catch (IOException e) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | access key format error.");
            return false;
        }
        if (TextUtils.isEmpty(accessBean.getVersion())) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | access version is empty.");
            return false;
        }
        if (TextUtils.isEmpty(accessBean.getInfo())) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | access info is empty.");
            return false;
        }
        if (TextUtils.isEmpty(accessBean.getAccessCode())) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Init config | access code is empty.");
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The access key is hashed rather than masked, so log lines can be matched by key without
        // showing it.
        return "tvId:" + LogMasker.maskId(tvId) + " tvIp:" + LogMasker.maskIp(tvIp)
                + " tvMac:" + LogMasker.maskMac(tvMac) + " tvMask:" + LogMasker.maskIp(tvMask)
                + " access:" + LogMasker.hashId(this.accessKey);
    }
}
