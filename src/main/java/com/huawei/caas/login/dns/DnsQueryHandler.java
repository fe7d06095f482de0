/*
 * Resolves a host name with InetAddress.getAllByName and sends the result as a USP message
 * addressed to the requesting object. Field 10 holds the address count, and for each index i,
 * field 1 holds the textual address and field 11 holds 0 for IPv4 or 1 for anything else. Both
 * methods are static synchronized, so lookups run one at a time even when several pool threads are
 * active.
 */
package com.huawei.caas.login.dns;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspMessage;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves domains and sends the addresses back as a USP message.
 */
public class DnsQueryHandler {
    public static final String TAG = DnsQueryHandler.class.getSimpleName();

    public static synchronized int dnsRequest(UspMessage msg) {
        if (msg == null) {
            // A null message is not sent, and 1 is returned instead.
            return 1;
        }
        HwLogUtil.i(TAG, "server ip query success send dns request.", true);
        return msg.send();
    }

    public static synchronized int queryDns(String robjid, int objid) {
        UspMessage msg = new UspMessage(HwCaasEngine.instanceId, 9, 0, objid, 8);
        InetAddress[] queryResult;
        try {
            queryResult = InetAddress.getAllByName(robjid);
        } catch (UnknownHostException e) {
            HwLogUtil.e(TAG, "getDnsAndNetInfos error : UnknownHost.", true);
            // On a failed lookup only a count of 0 is sent; the domain field 0 is added only on
            // success.
            msg.addUint(10, 0);
            return dnsRequest(msg);
        }
        if (queryResult == null || queryResult.length == 0) {
            HwLogUtil.e(TAG, "getDnsAndNetInfos error : queryResult is null.", true);
            msg.addUint(10, 0);
            return dnsRequest(msg);
        }
        for (int i = 0; i < queryResult.length; i++) {
            msg.addString(1, i,
                    queryResult[i].getHostAddress());
            msg.addUint(11, i,
                    (queryResult[i] instanceof Inet4Address) ? 0 : 1);
        }
        msg.addUint(10, queryResult.length);
        msg.addString(0, robjid);
        return dnsRequest(msg);
    }
}
