// Stand-in for Huawei SecurityBase's WebViewSSLCheck (a vendor SDK with no served package): a
// WebView SSL error proceeds only when SecureX509TrustManager trusts the page's certificate;
// otherwise the load is cancelled.
package com.huawei.secure.android.common.ssl;

import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class WebViewSSLCheck {
    private static final String TAG = "WebViewSSLCheck";

    public static void checkServerCertificateNew(SslErrorHandler handler, SslError error, Context context) {
        SslCertificate certificate = error.getCertificate();
        X509Certificate x509Certificate = certificate == null ? null : certificate.getX509Certificate();
        if (x509Certificate == null) {
            handler.cancel();
            return;
        }
        try {
            new SecureX509TrustManager(context).checkServerTrusted(new X509Certificate[] {x509Certificate}, "RSA");
            handler.proceed();
        } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
            Log.w(TAG, "certificate not trusted: " + e.getClass().getSimpleName());
            handler.cancel();
        }
    }
}
