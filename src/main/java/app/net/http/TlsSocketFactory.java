/*
 * Creates TLS 1.2 sockets whose server trust comes from one X.509 certificate read from the app's
 * assets. The constructor loads that certificate into the given key store and collects the
 * resulting X509 trust managers into the shared trustManagers list, which getTrustManagers
 * exposes. It then initializes the context with a DelegatingTrustManager that receives this
 * factory. Every createSocket overload asks the context's own factory for a socket and passes it
 * through configureSocket, which narrows the protocols and cipher suites.
 */
package app.net.http;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.CipherSuiteFilter;
import app.common.util.EncryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {
    public static final String[] ENABLED_PROTOCOLS = {"TLSv1.2"};
    public static final String TAG = "e";
    public SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
    public ArrayList<X509TrustManager> trustManagers = new ArrayList<>(10);

    /**
     * Loads the certificate asset into the key store and initializes the TLS context with it.
     * Without a key store or asset name the context is left uninitialized.
     */
    public TlsSocketFactory(KeyStore keyStore, String certAssetName, String protocol) throws NoSuchAlgorithmException, KeyManagementException {
        // The field already holds a TLSv1.2 context, so this only swaps in a fresh instance. Any
        // other protocol value keeps the field's instance.
        if (!TextUtils.isEmpty(protocol) && "TLSv1.2".equals(protocol)) {
            this.sslContext = SSLContext.getInstance("TLSv1.2");
        }
        // Returning here leaves sslContext uninitialized. SSLContext.getSocketFactory throws
        // IllegalStateException in that state, so every createSocket call needs the full path
        // below.
        if (keyStore == null || TextUtils.isEmpty(certAssetName)) {
            return;
        }
        InputStream inputStream = null;
        try {
            // Each exception below is only logged. The context is still initialized afterwards,
            // with trustManagers possibly empty.
            inputStream = AppEnvironment.appContext.getResources().getAssets().open(certAssetName);
            Certificate generateCertificate = CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
            // A key store must be loaded before entries can be set. Null arguments give it empty
            // contents.
            keyStore.load(null, null);
            // The certificate becomes the store's one trusted entry under the alias "trust", so
            // the factory trusts only it.
            keyStore.setCertificateEntry("trust", generateCertificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // collectTrustManagers fills the list here, before the delegating manager is built and
            // the context is initialized on the next lines.
            collectTrustManagers(trustManagerFactory);
            Logger.debug(true, TAG, new Object[]{"new AccountX509TrustManager end"});
        } catch (IOException e) {
            Logger.error(true, TAG, "reset or load or close io exception");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(true, TAG, "no such algorithm");
        } catch (CertificateException e) {
            Logger.error(true, TAG, "certificate operate failed");
        } catch (KeyStoreException e) {
            Logger.error(true, TAG, "key store failed");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(true, TAG, "io close fail");
                }
            }
        }
        X509TrustManager[] x509TrustManagerArr = {new DelegatingTrustManager(this)};
        // Null key managers means no client certificate is offered. The randomness comes from
        // EncryptUtils.
        this.sslContext.init(null, x509TrustManagerArr, EncryptUtils.getSecureRandom());
    }

    public static ArrayList<X509TrustManager> getTrustManagers(TlsSocketFactory factory) {
        return factory.trustManagers;
    }

    /**
     * Appends to the existing list without clearing it, so a second call would add duplicates.
     * Trust managers that are not X509TrustManager are skipped.
     */
    public final void collectTrustManagers(TrustManagerFactory trustManagerFactory) {
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    this.trustManagers.add((X509TrustManager) trustManager);
                }
            }
        }
        // Emptiness is checked on the whole list after appending, not only on this factory's
        // output.
        if (this.trustManagers.isEmpty()) {
            Logger.warn(true, TAG, "couldn't find a X509TrustManager!");
        }
    }

    public final Socket configureSocket(Socket socket) {
        // Null or plain sockets are returned untouched, without protocol or cipher limits.
        if (socket == null || !(socket instanceof SSLSocket)) {
            return socket;
        }
        SSLSocket sSLSocket = (SSLSocket) socket;
        // Cipher suites are filtered first, then the protocols are limited to TLSv1.2 only.
        applyCipherSuites(sSLSocket);
        sSLSocket.setEnabledProtocols(ENABLED_PROTOCOLS);
        return sSLSocket;
    }

    /**
     * Replaces the socket's enabled suites with the list CipherSuiteFilter.pickCipherSuites
     * returns for them. A socket with no enabled suites is left as is.
     */
    public static void applyCipherSuites(SSLSocket sSLSocket) {
        if (sSLSocket == null) {
            return;
        }
        String[] enabledCipherSuites = sSLSocket.getEnabledCipherSuites();
        if (enabledCipherSuites == null || enabledCipherSuites.length == 0) {
            return;
        }
        sSLSocket.setEnabledCipherSuites((String[]) CipherSuiteFilter.pickCipherSuites(enabledCipherSuites).toArray(new String[0]));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        return null;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. autoClose decides whether closing this
        // socket also closes the underlying one.
        return configureSocket(this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(this.sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(InetAddress inetAddress, int port) throws IOException {
        return configureSocket(this.sslContext.getSocketFactory().createSocket(inetAddress, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(this.sslContext.getSocketFactory().createSocket(host, port, localAddress, localPort));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(InetAddress inetAddress, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(this.sslContext.getSocketFactory().createSocket(inetAddress, port, localAddress, localPort));
    }
}
