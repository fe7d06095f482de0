package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.Utils;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.DNResolverManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnstask.TaskManager;
import com.huawei.hms.framework.network.util.ErrorCodeUtil;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * DNS interface class provides all dns relate service to domain which
 * uses DNManager to doing resolve, reporting and cache management.
 *
 */
public class DnsUtil {
    public static final String TAG = "DnsUtil";

    /**
     * DNS query default timeout time.
     */
    public static final int DEFAULT_DNS_TIMEOUT = 10 * 1000;

    /**
     * DNS query max timeout time.
     */
    public static final int MAX_DNS_TIMEOUT = 15 * 1000;
    /**
     * The timeout time of DNS query.
     * unit:millisecond.
     */
    public static int dnsTimeout = DEFAULT_DNS_TIMEOUT;

    public static List<InetAddress> getIPListByHost(String hostname) throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<InetAddress>();
        // An empty hostname yields an empty list without any lookup or exception.
        if (TextUtils.isEmpty(hostname)) {
            return addresses;
        }
        int resolveSource = DNManager.getInstance().getThreadLocalSource();

        Logger.println(Log.INFO, TAG, hostname + " dns resolve source is:" + resolveSource);
        DomainResult domainResult = null;
        // resolve source 7 skips the memory cache
        if (resolveSource != 7) {
            domainResult = CacheManager.lookup(hostname);
        }

        // A timed-out cached result is treated like a missing one and is resolved again.
        if (isInvalidDnsResult(domainResult)) {
            Logger.println(Log.VERBOSE, TAG, "LocalDNS or DNKeeper or HttpDNS host: " + hostname);
            // The DNS cache flag is 0 for resolver or local lookups and 1 for memory-cache hits.
            DNManager.getInstance().setDnsCache(hostname, 0);
            domainResult = DNResolverManager.queryHostSync(hostname, resolveSource);
        } else {
            Logger.println(Log.VERBOSE, TAG, "Memory Cache host:" + hostname);
            // On a cache hit the cached result's source becomes the thread-local source, so a
            // later doRespone or dnsStateChage acts on where the IPs came from.
            DNManager.getInstance().setThreadLocalSource(domainResult.getSource());
            DNManager.getInstance().setDnsCache(hostname, 1);
            // With source 4, the cached answer is still returned, and a lazy update of the host's
            // entry is also requested.
            if (resolveSource == 4) {
                DNResolverManager.dnsLazyUpdate(hostname, "dns_lazy_update");
            }
        }
        // Assemble query result if not empty
        if (!isIpListEmpty(domainResult)) {
            List<String> ips = ipFilter(domainResult);

            Logger.println(Log.VERBOSE, TAG, "Compound ips of %s:" + ips, hostname);
            saveIpReportToServer(ips, hostname);
            List<InetAddress> addressArray = convertAddress(ips);
            // If no string in the result parses as an address, fall back to local DNS instead of
            // returning an empty list.
            if (!addressArray.isEmpty()) {
                return addressArray;
            }
        }
        return localDnsLookup(hostname);
    }

    /**
     * temp info stored in ip pool can be saved to server.
     *
     * @param ips IP address strings.
     * @param host hostname.
     */
    public static void saveIpReportToServer (List<String> ips, String host) {
        // Only the first IP is recorded, in a DnsFail keyed by host. doRespone later sets the
        // error code on it or deletes it.
        if (ips != null && ips.size() > 0) {
            DNManager.DnsFail dnsFail = new DNManager.DnsFail();
            dnsFail.setIp(ips.get(0));
            DNManager.getInstance().addDns(host, dnsFail);
        }
    }

    /**
     * filter the duplicated ip,change the value type form Address to ip.
     *
     * @param domainResult   domain query result
     * @return String list of filtered ip addresses
     */
    public static List<String> ipFilter(DomainResult domainResult) {
        List<DomainResult.Address> tempAddressList = domainResult.getAddressList();
        // Result order is kept, and removeDuplicate keeps the first occurrence of each IP.
        List<String> ips = new ArrayList<>(tempAddressList.size());
        for (DomainResult.Address address : tempAddressList) {
            ips.add(address.getValue());
        }
        removeDuplicate(ips);
        return ips;
    }

    public static <T> void doRespone(String host, T var) {
        Logger.println(Log.VERBOSE, TAG, "enter DnsUtil.doRespone");
        // While the DNS cache is disabled, responses neither switch sources nor touch cached IPs.
        if (!DNManager.getInstance().isEnableDnsCache()) {
            return;
        }
        if (TextUtils.isEmpty(host) || var == null) {
            Logger.println(Log.WARN, TAG, "invalid parameter");
            return;
        }
        DNKeeper dnKeeper = DNManager.getInstance().getDNKeeper();
        // code stays 0 for types other than IOException and Integer, or when ErrorCodeUtil maps
        // the value to 0. That case counts as success and the host's DnsFail entry is deleted.
        int code = 0;
        if (var instanceof IOException) {
            IOException e = (IOException) var;
            code = ErrorCodeUtil.getErrorCode(e);
        } else {
            if (var instanceof Integer) {
                code = ErrorCodeUtil.getErrorCode(((Integer) var).intValue());
            }
        }
        int activeFlag = DNManager.getInstance().getThreadLocalSource();
        // This runs before the cleanup below. activeFlag was read before dnsStateChage changes the
        // thread-local source, so the check for 5 sees the source that served this request.
        if (dnKeeper != null && code != 0) {
            dnsStateChage(host);
        }
        if (code != 0) {
            CacheManager.removeInvalidIP(host);
            if (dnKeeper != null) {
                if (activeFlag == 5) {
                    dnKeeper.removeDns(host);
                }
                DNManager.DnsFail df = DNManager.getInstance().getDns(host);
                if (df != null) {
                    df.setCode(code);
                }
            }
        } else {
            DNManager.getInstance().deleteDns(host);
        }
    }

    /**
     * convert the hostAddresses to addressList.
     *
     * @param hostAddresses the addresses of the current DNS result.
     * @return the addressList after the hostAddresses be converted.
     */
    public static DomainResult convertAddress(InetAddress[] hostAddresses) {
        DomainResult addressList = new DomainResult();
        // Null or empty input gives an empty DomainResult, never null.
        if (hostAddresses == null || hostAddresses.length <= 0) {
            return addressList;
        }
        for (InetAddress hostAddress : hostAddresses) {
            // Every address gets the default cache TTL. Type is "A" for IPv4 and "AAAA" for
            // everything else.
            DomainResult.Address address = new DomainResult.Address.Builder().ttl(DnsConfig.defaultCacheTtl)
                    .value(hostAddress.getHostAddress())
                    .type(isIPv4(hostAddress) ? "A" : "AAAA")
                    .build();
            addressList.addAddress(address);
        }
        return addressList;
    }

    /**
     * convert string ips list to InetAddress list
     *
     * @param ips list of IP addresses
     * @return InetAddress list of IP addresses
     */
    public static List<InetAddress> convertAddress(List<String> ips) {
        if (ips == null || ips.isEmpty()) {
            return new ArrayList<>();
        }

        List<InetAddress> inetAddressArray = new ArrayList<>(ips.size());
        for (String ip : ips) {
            try {
                // Entries that fail to parse are logged and skipped, so the returned list can be
                // shorter than ips.
                InetAddress inetAddress = InetAddress.getByName(ip);
                inetAddressArray.add(inetAddress);
            } catch (UnknownHostException uh) {
                Logger.println(Log.WARN, TAG, "convertAddress failed, ip:" + ip);
            }
        }
        return inetAddressArray;
    }

    public static boolean isIPv4(String ip) {
        // Returns false both for non-IPv4 addresses and for strings that fail to parse.
        boolean ret = false;
        try {
            InetAddress address = InetAddress.getByName(ip);
            ret = isIPv4(address);
        } catch (UnknownHostException | SecurityException e) {
            Logger.println(Log.WARN, TAG, "Get Address from literal IP failed, Address:" + ip);
        }
        return ret;
    }

    /*
     * whether ip is a Ipv4 address.
     */
    public static boolean isIPv4(InetAddress address) {
        return address instanceof Inet4Address;
    }

    /**
     * The list is changed in place and keeps first occurrences, e.g. [a, b, a] becomes [a, b]. A
     * null list is ignored.
     */
    public static < T > void removeDuplicate(List<T> list) {
        if (list == null) {
            return;
        }
        // HashSet is not ordered, use LinkedHashSet instead
        LinkedHashSet<T> set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * Switch the resolve source of the host.
     *
     * @param host hostname.
     */
    public static void dnsStateChage(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        DnsInfo dns = DNManager.getInstance().getResolverDnsInfo(host);
        if (dns == null) {
            dns = new DnsInfo();
        }
        int sourceFlag = DNManager.getInstance().getThreadLocalSource();
        int source = 5;
        // Source transitions: 4 and 8 go to 5, 7 goes to 8, and any other value goes to 4. From 5
        // it goes to 7 when HttpDNS is enabled, otherwise to 4.
        switch (sourceFlag) {
            case 4:
            case 8:
                break;
            case 5:
                if (DNManager.getInstance().isHttpDnsEnabled()) {
                    source = 7;
                } else {
                    source = 4;
                }
                // File cache strategy 1 overrides the choice above
                if (DnsConfig.fileCacheStrategy == 1) {
                    source = 6;
                }
                break;
            case 7:
                source = 8;
                break;
            default:
                source = 4;
                break;
        }
        // Both the thread-local source and the per-host record are updated, so later lookups on
        // this thread and later lookups for this host both use the new source.
        DNManager.getInstance().setThreadLocalSource(source);
        dns.setState(source);
        dns.setStateUpdateTime(Utils.getCurrentTime(true));
        DNManager.getInstance().setResolverSource(host, dns);
        Logger.println(Log.VERBOSE, TAG, "Switch resolve source, from: %s, to: %s", sourceFlag, dns.getState());
    }

    /**
     * Check whether the dns result is invalid.
     *
     * @param domainResult dns result.
     * @return true if the result is missing or timed out.
     */
    public static boolean isInvalidDnsResult(DomainResult domainResult) {
        return domainResult == null || domainResult.isTimeOut();
    }

    /**
     * Returns whether the IP address list is empty.
     * @return true is empty.
     */
    public static boolean isIpListEmpty(DomainResult domainResult) {
        return domainResult == null || domainResult.isEmpty();
    }

    public static List<InetAddress> localDnsLookup(String host) throws UnknownHostException {
        DNManager.getInstance().setDnsCache(host, 0);
        return TaskManager.getInstance().localDnslookup(host);
    }

    /**
     * Obtain the DNS Resolve time.
     * @return DNS Resolve time.
     */
    public static int getDnstime() {
        return dnsTimeout;
    }

    /**
     * Set the DNS Resolve time.
     * @param newDnsTimeout the DNS Resolve time.
     */
    public static void setDnstime(int newDnsTimeout) {
        // Values of 0 or less, or above MAX_DNS_TIMEOUT (15000 ms), are ignored and the previous
        // timeout is kept.
        if (newDnsTimeout > 0 && newDnsTimeout <= MAX_DNS_TIMEOUT) {
            dnsTimeout = newDnsTimeout;
        }
    }
}
