package com.huawei.hms.framework.network.restclient.hwhttp.dns;

/**
 * DNS settings shared by the resolvers: the ttl given to locally resolved addresses (ms), the file
 * cache strategy (1 = fall back to the file cache) and whether HttpDNS is used.
 */
public class DnsConfig {
    public static long defaultCacheTtl = 10 * 60 * 1000L;

    public static int fileCacheStrategy = 0;

    public static boolean httpDnsEnabled = false;
}
