/*
 * Resolves a hostname through DnsUtil's host lookup and turns an empty list into
 * UnknownHostException, so HTTP stacks see an ordinary resolve failure; setDnstime passes the DNS
 * timeout on to DnsUtil.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The DNS the HTTP clients resolve hosts with (DnsUtil's caches and sources).
 */
public class RCDns {
    public static final RCDns DEFAULT = new RCDns();

    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = DnsUtil.getIPListByHost(hostname);
        if (addresses.isEmpty()) {
            throw new UnknownHostException(hostname);
        }
        return addresses;
    }

    public void setDnstime(int dnsTimeout) {
        DnsUtil.setDnstime(dnsTimeout);
    }
}
