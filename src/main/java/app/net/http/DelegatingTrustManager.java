/*
 * Accepts or rejects server certificate chains by passing them to the first trust manager that
 * TlsSocketFactory.getTrustManagers returns for the wrapped factory, and logs each server check.
 */
package app.net.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app.log2.Logger;

public class DelegatingTrustManager implements X509TrustManager {
    public final TlsSocketFactory sslFactory;

    public DelegatingTrustManager(final TlsSocketFactory sslFactory) {
        this.sslFactory = sslFactory;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String s) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String s) throws CertificateException {
        Logger.debug(true, TlsSocketFactory.TAG, new Object[]{"checkServerTrusted"});
        if (TlsSocketFactory.getTrustManagers(this.sslFactory).size() > 0) {
            TlsSocketFactory.getTrustManagers(this.sslFactory).get(0).checkServerTrusted(cert, s);
        } else {
            throw new CertificateException("no trust manager available");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
