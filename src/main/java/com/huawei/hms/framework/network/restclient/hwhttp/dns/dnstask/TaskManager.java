/*
 * Runs InetAddress.getAllByName on a cached pool and waits up to DnsUtil's DNS timeout for it, so
 * a slow system resolver cannot hold the caller longer than that. After a timeout the lookup
 * thread can keep running, because cancelling only interrupts it.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnstask;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Runs system DNS lookups on its own threads so a caller waits at most the DNS timeout.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private final ExecutorService executor = ExecutorsUtils.newCachedThreadPool("dns_local_lookup");

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public List<InetAddress> localDnslookup(final String host) throws UnknownHostException {
        Future<InetAddress[]> future = executor.submit(() -> InetAddress.getAllByName(host));
        try {
            // The timeout is read at each call, so a value set through setDnstime applies to the
            // next lookup.
            return Arrays.asList(future.get(DnsUtil.getDnstime(), TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            // Cancelling releases the caller; a getAllByName already blocked may not react to the
            // interrupt.
            future.cancel(true);
            // An ExecutionException wraps the resolver's own UnknownHostException, which is
            // rethrown as is. Timeouts and interrupts become a new one naming the exception class,
            // such as "host: TimeoutException".
            Throwable cause = e.getCause();
            if (cause instanceof UnknownHostException) {
                throw (UnknownHostException) cause;
            }
            throw new UnknownHostException(host + ": " + e.getClass().getSimpleName());
        }
    }
}
