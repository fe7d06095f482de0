/*
 * A process-wide singleton that reports whether the cronet classes can be loaded and keeps a
 * host-to-QuicHint map parsed from a system property. loadQuicConf must run before isEnableQuic or
 * getQuicHints can see any hints, and each call replaces the whole map. The map methods are
 * synchronized on the instance, so a reload and a lookup never interleave.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.cronet;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.framework.common.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Decides which hosts go over QUIC: cronet must be loadable, and the host and port must be among the
 * QUIC hints, read from the setting quic.hosts ("host:port:alternatePort,...").
 */
public class CronetNegotiateManager {
    public static final String TAG = "CronetNegotiateManager";

    private static final CronetNegotiateManager INSTANCE = new CronetNegotiateManager();

    private final Map<String, QuicHint> quicHints = new HashMap<>();

    public static CronetNegotiateManager getInstance() {
        return INSTANCE;
    }

    public boolean isSupportCronet() {
        try {
            // Loading by name lets a build without the cronet library answer false instead of
            // failing; LinkageError covers a class that is present but cannot be linked.
            Class.forName("org.chromium.net.CronetEngine");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public boolean isAvailable() {
        return isSupportCronet();
    }

    /**
     * The QUIC loader is HMS Core's; without it cronet comes only from the app.
     */
    public void lazyInitHmsQuicLoader() {
        Logger.println(Log.INFO, TAG, "no HMS QUIC loader, using the app's cronet");
    }

    public synchronized void loadQuicConf() {
        // Clearing first means an empty or missing property leaves no hints from an earlier load.
        quicHints.clear();
        String conf = System.getProperty("quic.hosts", "");
        if (TextUtils.isEmpty(conf)) {
            return;
        }
        for (String entry : conf.split(",")) {
            // Example: "h:443:8443" gives host "h", port 443 and alternate 8443, while "h:443"
            // gives alternate 443. An entry with no colon fails at index 1 and is logged and
            // skipped. A later entry for the same host replaces the earlier one.
            String[] parts = entry.trim().split(":");
            try {
                int port = Integer.parseInt(parts[1]);
                int alternatePort = parts.length > 2 ? Integer.parseInt(parts[2]) : port;
                quicHints.put(parts[0], new QuicHint(parts[0], port, alternatePort));
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                Logger.println(Log.WARN, TAG, "invalid quic hint: " + entry);
            }
        }
    }

    public synchronized boolean isEnableQuic(String host, int port) {
        QuicHint hint = quicHints.get(host);
        // Only the main port matches, so a request to the alternate port is not treated as QUIC.
        return hint != null && hint.getPort() == port;
    }

    public synchronized Map<String, QuicHint> getQuicHints() {
        // Returns a read-only snapshot, so callers cannot change the map and do not see later
        // reloads.
        return Collections.unmodifiableMap(new HashMap<>(quicHints));
    }
}
