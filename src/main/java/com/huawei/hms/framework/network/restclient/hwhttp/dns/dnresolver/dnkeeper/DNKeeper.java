package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper;

/**
 * A DNKeeper service the app hands to the HTTP client: resolves a domain and forgets a host whose
 * answer failed.
 */
public interface DNKeeper {
    DomainResult queryIpsSync(String domain);

    boolean removeDns(String domain);
}
