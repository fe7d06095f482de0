/*
 * Builds TLS sockets for the MQTT connection. getInstance hands out one lazily built factory whose
 * SSLContext is set up for TLSv1.2, with SecureX509TrustManager as its only trust manager. Every
 * createSocket overload delegates to that context's socket factory and then passes the socket
 * through configureSocket, which sets the cipher suites from app.net.http.TlsSocketFactory and
 * limits enabled protocols to TLSv1.2. If the trust manager or the context cannot be created, the
 * error is only logged, sslContext stays null and each createSocket throws.
 */
package app.mqtt;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import app.log2.Logger;

public class TlsSocketFactory extends SSLSocketFactory {

    public static final String TAG = "d";

    /**
     * This is the only protocol that configureSocket leaves enabled on each socket.
     */
    public static final String[] TLS_PROTOCOLS = new String[]{"TLSv1.2"};

    /**
     * Only the constructor in this class writes this field, and every createSocket checks it for
     * null before use.
     */
    public SSLContext sslContext;

    public static volatile TlsSocketFactory instance = null;

    public static final Object lock = new Object();

    /**
     * 构造函数中调用secure sdk接口进行https证书校验
     */
    public TlsSocketFactory(final Context context) {
        try {
            // This is created first, so if it throws, sslContext is never assigned and stays null.
            X509TrustManager secureX509TrustManager = new SecureX509TrustManager(context);
            sslContext = SSLContext.getInstance("TLSv1.2");
            // Passing null key managers and a null random source leaves those choices to the
            // provider defaults, so the single trust manager decides which server certificates are
            // accepted.
            sslContext.init(null, new X509TrustManager[]{secureX509TrustManager}, null);
        } catch (IOException e) {
            Logger.error(true, TAG, "io error");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(true, TAG, "NoSuchAlgorithm error");
        } catch (CertificateException e) {
            Logger.error(true, TAG, "cert error");
        } catch (KeyStoreException e) {
            Logger.error(true, TAG, "keystore error");
        } catch (KeyManagementException e) {
            // On this path getInstance has already succeeded, so sslContext is set even though
            // init did not complete.
            Logger.error(true, TAG, "keymanager error");
        }
    }

    /**
     * Double-checked lazy singleton: the context only matters on the first call, and later
     * arguments are ignored.
     */
    public static TlsSocketFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TlsSocketFactory(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Both cipher-suite queries report an empty array; the suites actually used are set on
        // each socket in configureSocket.
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket() throws IOException {
        // With no SSL context, every createSocket overload throws an IOException instead of
        // returning a socket.
        if (sslContext == null) {
            throw new IOException("SSL context not initialized");
        }
        return configureSocket(sslContext.getSocketFactory().createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        if (sslContext == null) {
            throw new IOException("SSL context not initialized");
        }
        return configureSocket(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        if (sslContext == null) {
            throw new IOException("SSL context not initialized");
        }
        return configureSocket(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        if (sslContext == null) {
            throw new IOException("SSL context not initialized");
        }
        return configureSocket(
                sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort) throws IOException {
        if (sslContext == null) {
            throw new IOException("SSL context not initialized");
        }
        return configureSocket(
                sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        if (sslContext == null) {
            throw new IOException("SSL context not initialized");
        }
        // This layered overload wraps an existing socket, and autoClose passes through unchanged.
        return configureSocket(
                sslContext.getSocketFactory().createSocket(s, host, port, autoClose));
    }

    public final Socket configureSocket(Socket s) {
        Socket socket = s;
        // Only SSLSockets are adjusted; any other socket type is returned untouched.
        if (socket instanceof SSLSocket) {
            // The cipher suites come from app.net.http.TlsSocketFactory, a different class with
            // the same simple name.
            app.net.http.TlsSocketFactory.applyCipherSuites((SSLSocket) socket);
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }

        return socket;
    }
}
