package app.blur;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.net.ssl.SslCertificates;

import com.google.gson.Gson;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import f.H;
import f.a.a.g;
import f.b.a.a_2;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class RetrofitFactory {
    public static final String TAG = "_a";
    /**
     * Only these four GCM suites are offered; a server supporting none of them fails the
     * handshake.
     */
    public static final CipherSuite[] secureCipherSuites = new CipherSuite[]{CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};

    /**
     * A null or empty url throws IllegalArgumentException. Connect and read time out after 10 s
     * each. Only TLS 1.2 is allowed, and with no cleartext spec listed, OkHttp refuses plain http
     * URLs.
     */
    public static H.a_2 createBuilder(String url) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpClient okClient = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS).connectTimeout(10000, TimeUnit.MILLISECONDS).connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2}).cipherSuites(secureCipherSuites).build())).build();
            Gson gson = new Gson();
            H.a_2 builder = new H.a_2();

            builder.b_4 = Objects.requireNonNull((Call.Factory) Objects.requireNonNull(okClient, "client == null"), "factory == null");
            builder.d.add(Objects.requireNonNull(new a_2(gson), "factory == null"));
            builder.e.add(Objects.requireNonNull(new g(null, true), "factory == null"));
            builder.a(url);
            return builder;
        }
        throw new IllegalArgumentException("baseUrl invalid");
    }

    /**
     * Same timeouts and TLS limits as createBuilder. If the socket factory cannot be created, the
     * failure is only logged and the client is built without the custom socket factory or hostname
     * verifier.
     */
    public static H.a_2 createSecureBuilder(String url) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder().connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS).connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2}).cipherSuites(secureCipherSuites).build()));
            try {
                clientBuilder.sslSocketFactory(SslCertificates.getSocketFactory(AppEnvironment.appContext), new SecureX509TrustManager(AppEnvironment.appContext)).hostnameVerifier(SslCertificates.hostnameVerifier);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                LogUtil2.logInfo(TAG, "NoSuchAlgorithmException or KeyStoreException occurred");
            } catch (CertificateException | KeyManagementException | IllegalAccessException | IOException e2) {
                LogUtil2.logInfo(TAG, "can't create ssl socket factory");
            }
            OkHttpClient okClient = clientBuilder.build();
            Gson gson = new Gson();
            H.a_2 builder = new H.a_2();

            builder.b_4 = Objects.requireNonNull((Call.Factory) Objects.requireNonNull(okClient, "client == null"), "factory == null");
            builder.d.add(Objects.requireNonNull(new a_2(gson), "factory == null"));
            builder.e.add(Objects.requireNonNull(new g(null, true), "factory == null"));
            builder.a(url);
            return builder;
        }
        throw new IllegalArgumentException("baseUrl invalid");
    }
}
