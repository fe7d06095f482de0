package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.httpdns;

import android.net.Uri;

/**
 * Where the HttpDNS service is: its URL and account id come from the settings httpdns.url and
 * httpdns.accountId; without them HttpDNS is not queried.
 */
public class HttpDnsHelper {
    public String getHttpDnsUrl() {
        return System.getProperty("httpdns.url", "");
    }

    public String getAccountId() {
        return System.getProperty("httpdns.accountId", "");
    }

    public String getHttpDnsHostname() {
        String host = Uri.parse(getHttpDnsUrl()).getHost();
        return host == null ? "" : host;
    }
}
