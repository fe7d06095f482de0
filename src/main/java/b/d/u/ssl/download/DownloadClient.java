/*
 * Lazily creates one shared download client. Construction builds an OkHttp client limited to TLS
 * 1.2 and four GCM cipher suites, with a named dispatcher and the config's connect timeout. It
 * uses SslHelper's socket factory, trust manager and hostname verifier when they are available.
 * The built client is kept only inside the DefaultFileDeleter, which goes into a static field when
 * the config has a database.
 */
package b.d.u.ssl.download;

import app.log2.Logger;
import b.d.u.ssl.download.model.DownloadDatabase;
import app.network.ssl.SslHelper;
import app.common.CommonUtils;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class DownloadClient {
    public static final CipherSuite[] CIPHER_SUITES = {CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};
    public static final Object LOCK = new Object();
    public static final String TAG = "a";
    public static volatile DownloadClient instance;
    public DownloadConfig config = null;
    public static DefaultFileDeleter fileDeleter = null;

    static {
        new ConcurrentHashMap<>(4);
    }

    public DownloadClient(DownloadConfig downloadConfig, boolean isCommercial) {
        if (downloadConfig != null) {
            this.config = downloadConfig;
        } else {
            // Fallback config: empty URL, a 10000 ms (10 s) connect timeout and a fresh database.
            // The deleter is therefore always created on this path.
            this.config = new DownloadConfig("", 10000, new DownloadDatabase());
        }
        Logger.debug(true, TAG, new Object[]{"DownloadClient init, isCommercial:", Boolean.valueOf(isCommercial)});
        // A single ConnectionSpec means connections that cannot agree on TLS 1.2 and one of
        // CIPHER_SUITES fail instead of falling back.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).cipherSuites(CIPHER_SUITES).build()));
        builder.dispatcher(CommonUtils.createDispatcher("DownloadClient OkHttp Dispatcher"));
        builder.connectTimeout(this.config.timeout, TimeUnit.MILLISECONDS);
        SSLSocketFactory createSslSocketFactory = SslHelper.createSslSocketFactory();
        X509TrustManager trustManager = SslHelper.getTrustManager();
        // OkHttp's sslSocketFactory(factory, trustManager) needs both values, so if either is null
        // the client keeps OkHttp's default TLS setup.
        if (createSslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(createSslSocketFactory, trustManager);
        }
        HostnameVerifier hostnameVerifier = SslHelper.getHostnameVerifier();
        if (hostnameVerifier != null) {
            builder.hostnameVerifier(hostnameVerifier);
        }
        OkHttpClient build = builder.build();
        DownloadDatabase database = this.config.database;
        if (database == null) {
            Logger.debug(true, TAG, new Object[]{"database is null"});
        } else {
            // A static field, so each construction overwrites the deleter from any earlier
            // instance.
            fileDeleter = new DefaultFileDeleter(build, database);
        }
    }

    /**
     * Double-checked locking on a volatile field. Only the first call's arguments are used; later
     * calls get the same instance whatever they pass.
     */
    public static DownloadClient getInstance(DownloadConfig downloadConfig, boolean isCommercial) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DownloadClient(downloadConfig, isCommercial);
                }
            }
        }
        return instance;
    }
}
