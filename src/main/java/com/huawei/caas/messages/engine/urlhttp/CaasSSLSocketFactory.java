/*
 * Wraps another SSLSocketFactory and narrows the cipher suites of each socket it creates. Each
 * createSocket overload delegates to the inner factory, then passes the result through
 * setEnableSafeCipherSuites, which keeps only suites that are both enabled on the socket and
 * listed in CIPHER_SUITE_LIST. The two cipher suite getters report the inner factory's lists
 * unchanged. With a null inner factory, createSocket returns null and both getters return empty
 * arrays.
 */
package com.huawei.caas.messages.engine.urlhttp;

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
     * The list is matched by exact string. Its order has no effect, because the filtered result
     * keeps the socket's own order.
     */
    public static final List<String> CIPHER_SUITE_LIST = Collections
            .unmodifiableList(Arrays.asList("TLS_DHE_RSA_WITH_AES_128_GCM_SHA256",
                    "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384", "TLS_DHE_DSS_WITH_AES_128_GCM_SHA256",
                    "TLS_DHE_DSS_WITH_AES_256_GCM_SHA384", "TLS_PSK_WITH_AES_128_GCM_SHA256",
                    "TLS_PSK_WITH_AES_256_GCM_SHA384", "TLS_DHE_PSK_WITH_AES_128_GCM_SHA256",
                    "TLS_DHE_PSK_WITH_AES_256_GCM_SHA384",
                    "TLS_DHE_PSK_WITH_CHACHA20_POLY1305_SHA256",
                    "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                    "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                    "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                    "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
                    "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
                    "TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256",
                    "TLS_ECDHE_PSK_WITH_AES_128_GCM_SHA256",
                    "TLS_ECDHE_PSK_WITH_AES_256_GCM_SHA384",
                    "TLS_ECDHE_PSK_WITH_AES_128_CCM_SHA256", "TLS_DHE_RSA_WITH_AES_128_CCM",
                    "TLS_DHE_RSA_WITH_AES_256_CCM", "TLS_DHE_RSA_WITH_AES_128_CCM_8",
                    "TLS_DHE_RSA_WITH_AES_256_CCM_8", "TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
                    "TLS_PSK_WITH_AES_128_CCM", "TLS_PSK_WITH_AES_256_CCM",
                    "TLS_DHE_PSK_WITH_AES_128_CCM", "TLS_DHE_PSK_WITH_AES_256_CCM",
                    "TLS_PSK_WITH_AES_128_CCM_8", "TLS_PSK_WITH_AES_256_CCM_8",
                    "TLS_PSK_DHE_WITH_AES_128_CCM_8", "TLS_PSK_DHE_WITH_AES_256_CCM_8",
                    "TLS_ECDHE_ECDSA_WITH_AES_128_CCM", "TLS_ECDHE_ECDSA_WITH_AES_256_CCM",
                    "TLS_ECDHE_ECDSA_WITH_AES_128_CCM_8", "TLS_ECDHE_ECDSA_WITH_AES_256_CCM_8",
                    "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256"));

    /**
     * Set only by the constructor, which accepts null, so each method checks it before delegating.
     */
    public SSLSocketFactory mInnerSocketFactory;

    public CaasSSLSocketFactory(SSLSocketFactory factory){
        mInnerSocketFactory = factory;
    }

    /**
     * Can only remove suites, never add ones the socket did not already enable. For example,
     * enabled {TLS_RSA_WITH_AES_128_CBC_SHA, TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256} becomes
     * {TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256}. If nothing matches, the socket is left with an
     * empty enabled list.
     */
    private void setEnableSafeCipherSuites(Socket socket){
        // A plain socket, or a null result from the inner factory, passes through untouched, since
        // instanceof is false for both.
        if (!(socket instanceof SSLSocket)){
            return;
        }
        SSLSocket sslSocket = (SSLSocket)socket;
        String[] safeCipherSuites = sslSocket.getEnabledCipherSuites();
        List<String> targetList = new ArrayList<>();
        for(String s : safeCipherSuites){
            if(CIPHER_SUITE_LIST.contains(s)) {
                targetList.add(s);
            }
        }
        String[] targetArray = new String[targetList.size()];
        // The array is sized to the list, so toArray fills and returns this same array.
        targetArray = targetList.toArray(targetArray);
        sslSocket.setEnabledCipherSuites(targetArray);
    }

    /**
     * Layers TLS over an existing socket. The filter is applied before the socket is returned, so
     * a handshake the caller starts later can use only the filtered suites.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket returnSocket = null;
        if(null != mInnerSocketFactory) {
            returnSocket = mInnerSocketFactory.createSocket(socket, host, port, autoClose);
            setEnableSafeCipherSuites(returnSocket);
        }
        return returnSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {

        // Starts as an empty array rather than null, so callers get something to iterate over when
        // there is no inner factory.
        String[] suites = new String[0];
        if(null != mInnerSocketFactory) {
            // The inner factory's defaults are reported as they are; unlike the sockets, they are
            // not filtered through CIPHER_SUITE_LIST.
            suites = mInnerSocketFactory.getDefaultCipherSuites();
        }
        return suites;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        String[] suites = new String[0];
        if(null != mInnerSocketFactory) {
            suites = mInnerSocketFactory.getSupportedCipherSuites();
        }
        return suites;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket returnSocket = null;
        if(null != mInnerSocketFactory) {
            returnSocket = mInnerSocketFactory.createSocket(host, port);
            setEnableSafeCipherSuites(returnSocket);
        }
        return returnSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket returnSocket = null;
        if(null != mInnerSocketFactory) {
            returnSocket = mInnerSocketFactory.createSocket(host, port, localAddress, localPort);
            setEnableSafeCipherSuites(returnSocket);
        }
        return returnSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket returnSocket = null;
        if(null != mInnerSocketFactory) {
            returnSocket = mInnerSocketFactory.createSocket(address, port);
            setEnableSafeCipherSuites(returnSocket);
        }
        return returnSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket returnSocket = null;
        if(null != mInnerSocketFactory) {
            returnSocket = mInnerSocketFactory.createSocket(address, port, localAddress, localPort);
            setEnableSafeCipherSuites(returnSocket);
        }
        return returnSocket;
    }
}
