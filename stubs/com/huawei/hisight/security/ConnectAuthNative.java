package com.huawei.hisight.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain Java stand-in for the absent native HiChain authentication library behind
 * HiChainAuthControl. It keeps the auth instance state and the store of trusted peers. It has no
 * key-agreement protocol, so data received from a peer never completes an authentication and no
 * peer becomes trusted through it; deleting or querying trusted peers works on the store.
 */
public final class ConnectAuthNative {
    private static final Set<String> TRUSTED_PEERS = ConcurrentHashMap.newKeySet();
    private static volatile boolean setUp;
    private static volatile String localDeviceId;
    private static volatile int sessionId;
    private static volatile String serviceType;
    private static volatile String pendingPeer;

    private ConnectAuthNative() {
    }

    public static void nativeSetup() {
        setUp = true;
    }

    public static void nativeTransmitDeviceId(String deviceId) {
        localDeviceId = deviceId;
    }

    public static int nativeGetHiChainInstance(int session, String type) {
        if (!setUp) {
            return -1;
        }
        sessionId = session;
        serviceType = type;
        return 0;
    }

    public static void nativeDestroy() {
        setUp = false;
        pendingPeer = null;
    }

    public static void nativeClearPin() {
        pendingPeer = null;
    }

    public static int nativeDeleteTrustPeer(String authId) {
        return TRUSTED_PEERS.remove(authId) ? 0 : -1;
    }

    /**
     * 1 when the peer is trusted, 0 otherwise.
     */
    public static int nativeIsTrustPeer(String authId) {
        return TRUSTED_PEERS.contains(authId) ? 1 : 0;
    }

    public static List<String> nativeListTrustPeers() {
        return new ArrayList<>(TRUSTED_PEERS);
    }

    public static void nativeTransmitHiChainParams(String peerDeviceId, String authId, String service) {
        pendingPeer = authId;
    }

    /**
     * Takes a peer's authentication message. Without the key-agreement protocol it cannot be
     * verified, so it is dropped and the peer stays untrusted.
     */
    public static void nativeHandleReceivedData(byte[] data) {
        pendingPeer = null;
    }
}
