/*
 * Supplies TLS settings for three kinds of client: a shared OkHttp builder, HttpsURLConnection and
 * WebView. A static initializer configures sOkHttpClientBuilder once, at class load. It uses a
 * socket factory from createSslSocketFactory and the trust manager from getTrustManager, both
 * built from AppEnvironment.appContext as it stands then. The trust manager is created lazily and
 * cached in sTrustManager, while each createSslSocketFactory call asks the library again. Creation
 * failures are logged and turned into null, and callers then fall back to default settings.
 */
package app.network.ssl;

import app.common.CommonUtils;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import com.huawei.secure.android.common.ssl.WebViewSSLCheck;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 功能描述： SSL工具类
 */
public class SslHelper {
    public static final String TAG = "a";
    /**
     * The only suites the OkHttp builder will offer: ECDHE or DHE key exchange with RSA
     * authentication and AES-GCM, in 128 and 256 bit forms.
     */
    public static final CipherSuite[] CIPHER_SUITES = {
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};
    public static final Object LOCK = new Object();
    public static OkHttpClient.Builder sOkHttpClientBuilder;
    /**
     * volatile so that the unlocked first check in getTrustManager sees a fully built object.
     */
    public static volatile X509TrustManager sTrustManager = null;

    static {
        // Starts from OkHttp's MODERN_TLS spec and narrows it to TLS 1.2 and the four suites
        // above. Being the builder's only connection spec, it decides what every connection made
        // from this builder may negotiate.
        final ConnectionSpec CONNECTION_SPEC_TLS_V1_2 = new ConnectionSpec.Builder(
                ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CIPHER_SUITES)
                .build();
        sOkHttpClientBuilder = new OkHttpClient.Builder()
                         .connectionSpecs(Collections.singletonList(CONNECTION_SPEC_TLS_V1_2));
        sOkHttpClientBuilder.dispatcher(CommonUtils.createDispatcher("CertificateUtil OkHttp Dispatcher"));
        SSLSocketFactory socketFactory = createSslSocketFactory();
        X509TrustManager trustManager = getTrustManager();
        // The custom factory and trust manager are set only as a pair; if either failed to build,
        // the builder keeps OkHttp's default TLS setup. The strict hostname verifier below is set
        // in both cases.
        if (socketFactory != null && trustManager != null) {
            sOkHttpClientBuilder.sslSocketFactory(socketFactory, trustManager);
        }
        sOkHttpClientBuilder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    }

    public static HostnameVerifier getHostnameVerifier() {
        return SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    }

    /**
     * getSslSocketFactory
     *
     * @return SSLSocketFactory, null on failure
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslContextSSLSocketFactory = null;
        try {
            sslContextSSLSocketFactory = SecureSSLSocketFactory
                    .getInstance(AppEnvironment.appContext);
            Logger.logInfo(true, TAG, "getSslSocketFactory is active");
        } catch (IOException e) {
            Logger.logError(true, TAG, "IOException");
        } catch (NoSuchAlgorithmException e) {
            Logger.logError(true, TAG, "NoSuchAlgorithmException");
        } catch (CertificateException e) {
            Logger.logError(true, TAG, "CertificateException");
        } catch (KeyStoreException e) {
            Logger.logError(true, TAG, "KeyStoreException");
        } catch (IllegalAccessException e) {
            Logger.logError(true, TAG, "IllegalAccessException");
        } catch (KeyManagementException e) {
            Logger.logError(true, TAG, "KeyManagementException");
        }
        return sslContextSSLSocketFactory;
    }

    /**
     * getTrustManager
     *
     * @return x509TrustManager
     */
    public static X509TrustManager getTrustManager() {
        // Double-checked locking: the outer check skips LOCK once a manager exists, and the inner
        // one stops two threads that both saw null from each building one. A null result from
        // createTrustManager is stored as null, so a later call tries again.
        if (sTrustManager == null) {
            synchronized (LOCK) {
                if (sTrustManager == null) {
                    sTrustManager = createTrustManager();
                }
            }
        }
        return sTrustManager;
    }

    /**
     * 创建SecureX509TrustManager
     *
     * @return x509TrustManager, null on failure
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager x509TrustManager = null;
        try {
            x509TrustManager = new SecureX509TrustManager(AppEnvironment.appContext);
            Logger.logInfo(true, TAG, "initAegisX509TrustManager is active");
        } catch (IOException e) {
            Logger.logError(true, TAG, "IOException");
        } catch (NoSuchAlgorithmException e) {
            Logger.logError(true, TAG, "NoSuchAlgorithmException");
        } catch (CertificateException e) {
            Logger.logError(true, TAG, "CertificateException");
        } catch (KeyStoreException e) {
            Logger.logError(true, TAG, "KeyStoreException");
        }
        return x509TrustManager;
    }

    /**
     * 为HttpsURLConnection设置SSLSocketFactory与域名校验
     *
     * @param conn
     */
    public static void applySslSettings(HttpsURLConnection conn) {
        if (null == conn) {
            return;
        }

        // A factory is requested on every call rather than reused. When it is null, the connection
        // keeps its default factory but still gets the strict verifier.
        SSLSocketFactory socketFactory = createSslSocketFactory();
        if (socketFactory != null) {
            conn.setSSLSocketFactory(socketFactory);
        }

        X509HostnameVerifier hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        if (hostnameVerifier != null) {
            conn.setHostnameVerifier(hostnameVerifier);
        }
    }

    /**
     * 对WebView的SslErrorHandler进行设置
     *
     * @param handler
     * @param error
     * @param context
     */
    public static void verifyWebViewCertificate(SslErrorHandler handler, SslError error,
            Context context) {
        Logger.logDebug(true, TAG, "verifyWebViewCertificate start");
        // With any null argument the method returns without telling the handler to proceed or
        // cancel; otherwise the decision on the error is left to WebViewSSLCheck.
        if (handler == null || error == null || context == null) {
            Logger.logWarn(true, TAG, "parameters contain null");
            return;
        }
        WebViewSSLCheck.checkServerCertificateNew(handler, error, context);
    }
}
