// Stand-in for Huawei SecurityBase's SecureX509TrustManager (com.huawei.secure.android.common.ssl,
// a vendor SDK with no served package). The SDK trusts its own bundled root CAs; this one trusts
// what the platform's default trust store trusts at the time of the check (on a JVM host the
// javax.net.ssl.trustStore setting chooses it; the cloud stand-in installs its root there).
package com.huawei.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SecureX509TrustManager implements X509TrustManager {
    /**
     * Throws what the SDK's constructor declares; here only a missing default trust store fails.
     */
    public SecureX509TrustManager(Context context)
        throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException {
        delegate();
    }

    private static X509TrustManager delegate() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                found = (X509TrustManager) trustManager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("no default X509 trust manager");
        }
        return found;
    }

    private static X509TrustManager current() throws CertificateException {
        try {
            return delegate();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        current().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        current().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return delegate().getAcceptedIssuers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            return new X509Certificate[0];
        }
    }
}
