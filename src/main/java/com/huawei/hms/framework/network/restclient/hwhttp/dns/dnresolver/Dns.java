/*
 * Two built-in lookup strategies as lambdas, both returning an empty DomainResult instead of null
 * or an exception. LOCAL_DNS asks the platform resolver and logs failures; DNKEEPER delegates to
 * whichever DNKeeper is registered in DNManager.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * One way of resolving a domain; a failure gives an empty result.
 */
public interface Dns {
    Dns LOCAL_DNS = domain -> {
        try {
            // getAllByName blocks the calling thread; IllegalArgumentException is caught alongside
            // the unknown-host case.
            return DnsUtil.convertAddress(InetAddress.getAllByName(domain));
        } catch (UnknownHostException | IllegalArgumentException e) {
            Logger.w("Dns", "local lookup failed: " + domain, e);
            return new DomainResult();
        }
    };

    Dns DNKEEPER = domain -> {
        DNKeeper dnKeeper = DNManager.getInstance().getDNKeeper();
        // An unset DNKeeper and a null answer both end as an empty result.
        DomainResult result = dnKeeper == null ? null : dnKeeper.queryIpsSync(domain);
        return result == null ? new DomainResult() : result;
    };

    DomainResult lookup(String domain);
}
