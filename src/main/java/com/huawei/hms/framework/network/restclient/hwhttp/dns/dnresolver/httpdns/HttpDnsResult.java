package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

/**
 * An HttpDNS answer for one domain: its addresses, the emergency answer (JSON with "ttl" and
 * "values") and whether it should be refreshed in the background. Status 0 while an address is
 * within its ttl, 1 once all are outdated.
 */
public class HttpDnsResult extends DomainResult {
    public String domain;

    public String emergency;

    public boolean lazyUpdate;

    public String getDomain() {
        return domain;
    }

    public int getStatus() {
        return isTimeOut() ? 1 : 0;
    }

    public boolean isLazyUpate() {
        return lazyUpdate;
    }

    public String getEmergency() {
        return emergency;
    }
}
