/*
 * Wraps another SSLSocketFactory and limits every socket it creates to the cipher suites in a
 * fixed allow-list. Each createSocket overload delegates to the inner factory, then passes the
 * result through setEnableSafeCipherSuites before the caller gets it. That method intersects the
 * socket's enabled suites with CIPHER_SUITE_LIST, so its handshake can offer only listed suites.
 * The inner factory is the only state: when it is null, every createSocket returns null and both
 * cipher-suite queries return empty arrays.
 */
package com.huawei.caas.common.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CaasSSLSocketFactory extends SSLSocketFactory {
    public static final String TAG = "CaasSSLSocketFactory";

    /**
     * Allow-list matched by exact string comparison. The list is unmodifiable, so adding to it at
     * runtime throws UnsupportedOperationException. Names the platform does not support never
     * match an enabled suite.
     */
    public static final List<String> CIPHER_SUITE_LIST = Collections.unmodifiableList(Arrays.asList("TLS_DHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256", "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384", "TLS_PSK_WITH_AES_128_GCM_SHA256",
            "TLS_PSK_WITH_AES_256_GCM_SHA384", "TLS_DHE_PSK_WITH_AES_128_GCM_SHA256",
            "TLS_DHE_PSK_WITH_AES_256_GCM_SHA384", "TLS_DHE_PSK_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256", "TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_PSK_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_PSK_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_PSK_WITH_AES_128_CCM_SHA256", "TLS_DHE_RSA_WITH_AES_128_CCM", "TLS_DHE_RSA_WITH_AES_256_CCM",
            "TLS_DHE_RSA_WITH_AES_128_CCM_8", "TLS_DHE_RSA_WITH_AES_256_CCM_8",
            "TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256", "TLS_PSK_WITH_AES_128_CCM",
            "TLS_PSK_WITH_AES_256_CCM", "TLS_DHE_PSK_WITH_AES_128_CCM", "TLS_DHE_PSK_WITH_AES_256_CCM",
            "TLS_PSK_WITH_AES_128_CCM_8", "TLS_PSK_WITH_AES_256_CCM_8", "TLS_PSK_DHE_WITH_AES_128_CCM_8",
            "TLS_PSK_DHE_WITH_AES_256_CCM_8", "TLS_ECDHE_ECDSA_WITH_AES_128_CCM",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CCM", "TLS_ECDHE_ECDSA_WITH_AES_128_CCM_8",
            "TLS_ECDHE_ECDSA_WITH_AES_256_CCM_8", "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256"));

    /**
     * Public and reassignable, so a later assignment changes the factory used by every following
     * createSocket call.
     */
    public SSLSocketFactory mInnerSocketFactory;

    public CaasSSLSocketFactory(SSLSocketFactory innerSocketFactory) {
        mInnerSocketFactory = innerSocketFactory;
    }

    /**
     * Keeps only the enabled suites that appear in CIPHER_SUITE_LIST, in the socket's own order.
     * For example, enabled TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 and TLS_RSA_WITH_AES_128_CBC_SHA
     * leave just the first. Non-SSL sockets pass through untouched, and if nothing matches, the
     * socket is left with an empty enabled list.
     */
    private void setEnableSafeCipherSuites(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] cipherSuites = sslSocket.getEnabledCipherSuites();
            List<String> safeCipherSuites = new ArrayList<>();
            for (String cipherSuite : cipherSuites) {
                if (CIPHER_SUITE_LIST.contains(cipherSuite)) {
                    safeCipherSuites.add(cipherSuite);
                }
            }
            String[] cipherSuiteArr = new String[safeCipherSuites.size()];
            sslSocket.setEnabledCipherSuites(safeCipherSuites.toArray(cipherSuiteArr));
        }
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Stays null when no inner factory is set, so callers must handle a null socket.
        Socket caasSocket = null;
        if (mInnerSocketFactory != null) {
            // The layered variant wraps an already connected plain socket, and autoClose decides
            // whether closing the SSL socket also closes that socket.
            caasSocket = mInnerSocketFactory.createSocket(socket, host, port, autoClose);
            setEnableSafeCipherSuites(caasSocket);
        }
        return caasSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports the inner factory's defaults as they are, not the filtered list that sockets
        // from this factory actually enable.
        if (mInnerSocketFactory != null) {
            return mInnerSocketFactory.getDefaultCipherSuites();
        }
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // Also unfiltered: this is everything the inner factory supports, a superset of what
        // sockets here enable.
        if (mInnerSocketFactory != null) {
            return mInnerSocketFactory.getSupportedCipherSuites();
        }
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket caasSocket = null;
        if (mInnerSocketFactory != null) {
            // Connects through the inner factory, and any IOException propagates before filtering
            // runs.
            caasSocket = mInnerSocketFactory.createSocket(host, port);
            setEnableSafeCipherSuites(caasSocket);
        }
        return caasSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket caasSocket = null;
        if (mInnerSocketFactory != null) {
            caasSocket = mInnerSocketFactory.createSocket(host, port, localHost, localPort);
            setEnableSafeCipherSuites(caasSocket);
        }
        return caasSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket caasSocket = null;
        if (mInnerSocketFactory != null) {
            caasSocket = mInnerSocketFactory.createSocket(host, port);
            setEnableSafeCipherSuites(caasSocket);
        }
        return caasSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket caasSocket = null;
        if (mInnerSocketFactory != null) {
            caasSocket = mInnerSocketFactory.createSocket(address, port, localAddress, localPort);
            setEnableSafeCipherSuites(caasSocket);
        }
        return caasSocket;
    }
}
