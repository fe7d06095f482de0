/*
 * Creates Retrofit builders for a base URL. Each builder is backed by an OkHttp client with
 * 10-second connect and read timeouts, TLS 1.2 only, and the four AES-GCM cipher suites below.
 * Both methods add a Gson converter and an RxJava 3 call adapter and return the builder before
 * build(), so callers can still add settings. createSecureBuilder also installs
 * SecureSSLSocketFactory, SecureX509TrustManager and a strict hostname verifier. If creating those
 * fails, it logs the failure and still returns a builder with the client's default socket setup.
 */
package app.blur;

import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;

import com.google.gson.Gson;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class RetrofitFactory {
    public static final String TAG = "_a";
    /**
     * These suites use only ECDHE or DHE key exchange with RSA and AES-GCM; a server that offers
     * none of them fails the handshake, because this is the client's only connection spec.
     */
    public static final CipherSuite[] secureCipherSuites = new CipherSuite[]{CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};

    public static Retrofit.Builder createBuilder(String url) {
        // TextUtils.isEmpty treats null and "" alike, and both reach the throw. Retrofit's
        // baseUrl, applied last, also throws IllegalArgumentException for a URL that does not
        // parse or whose path does not end in '/'.
        if (!TextUtils.isEmpty(url)) {
            // MODERN_TLS is only the starting point; the tlsVersions and cipherSuites calls
            // replace its lists.
            OkHttpClient okClient = new OkHttpClient.Builder().readTimeout(10000, TimeUnit.MILLISECONDS).connectTimeout(10000, TimeUnit.MILLISECONDS).connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2}).cipherSuites(secureCipherSuites).build())).build();
            Gson gson = new Gson();
            // Gson converts the bodies; calls become RxJava 3 types that run asynchronously.
            return new Retrofit.Builder()
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(url);
        }
        throw new IllegalArgumentException("baseUrl invalid");
    }

    public static Retrofit.Builder createSecureBuilder(String url) {
        if (!TextUtils.isEmpty(url)) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder().connectTimeout(10000, TimeUnit.MILLISECONDS).readTimeout(10000, TimeUnit.MILLISECONDS).connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(new TlsVersion[]{TlsVersion.TLS_1_2}).cipherSuites(secureCipherSuites).build()));
            try {
                // If getInstance or the trust manager constructor throws, none of these three
                // settings is applied, because the catches below skip the whole chain.
                clientBuilder.sslSocketFactory(SecureSSLSocketFactory.getInstance(AppEnvironment.appContext), new SecureX509TrustManager(AppEnvironment.appContext)).hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                LogUtil.logInfo(TAG, "NoSuchAlgorithmException or KeyStoreException occurred");
            } catch (CertificateException | KeyManagementException | IllegalAccessException | IOException e2) {
                LogUtil.logInfo(TAG, "can't create ssl socket factory");
            }
            // The client is built whether or not the SSL setup succeeded.
            OkHttpClient okClient = clientBuilder.build();
            Gson gson = new Gson();
            // Gson converts the bodies; calls become RxJava 3 types that run asynchronously.
            return new Retrofit.Builder()
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(url);
        }
        throw new IllegalArgumentException("baseUrl invalid");
    }
}
