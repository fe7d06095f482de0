/*
 * Posts a video-detail request over a shared OkHttp client limited to TLS 1.2 and four AES-GCM
 * cipher suites. It returns the response body as a string, or an empty string on any failure. The
 * client is built once in the static initialiser and is rebuilt, together with RetrofitHelper's
 * client, after repeated I/O failures. A completed call resets the failure counter.
 */
package video.detail.http;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.common.ui.util.AppEnvironment;
import app.domain.grs.DomainManager;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import com.huawei.belnevex.launcher.http.core.RetrofitHelper;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Formatter;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class VideoDetailClient {
    public static final String TAG = "a";
    /**
     * Reassigned by each initClient call. Calls already started keep the client instance they
     * began with.
     */
    public static OkHttpClient client;
    /**
     * Counts I/O failures since the last completed call.
     */
    public static AtomicInteger failureCount = new AtomicInteger(0);
    public static final CipherSuite[] CIPHER_SUITES = {CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};
    /**
     * Starts from MODERN_TLS but narrows it to TLS 1.2 and the four listed suites only, so a
     * server supporting none of them fails the handshake.
     */
    public static final ConnectionSpec CONNECTION_SPEC = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).cipherSuites(CIPHER_SUITES).build();

    static {
        initClient();
    }

    public static void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).connectionSpecs(Collections.singletonList(CONNECTION_SPEC));
        try {
            // If the secure socket factory or trust manager cannot be created, the exception is
            // only logged. The builder then keeps OkHttp's default TLS setup, while the connection
            // spec and the 10-second timeouts still apply.
            builder.sslSocketFactory(SecureSSLSocketFactory.getInstance(AppEnvironment.appContext), new SecureX509TrustManager(AppEnvironment.appContext)).hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        } catch (NoSuchAlgorithmException | KeyStoreException unused) {
            LogUtil.logInfo(TAG, "exception occur");
        } catch (CertificateException | KeyManagementException | IllegalAccessException | IOException unused) {
            LogUtil.logInfo(TAG, "can't create ssl socket factory");
        }
        client = builder.build();
    }

    public static String fetchVideoDetail(String vodIds) {
        if (TextUtils.isEmpty(vodIds)) {
            LogUtil.logInfo(TAG, "vodUrls is empty");
            return "";
        }
        try {
            String requestData = buildRequestData(vodIds);
            // The endpoint URL is looked up in DomainManager under the key url_video_detail.
            Request request = new Request.Builder().url(DomainManager.getInstance().getUrl("url_video_detail")).header("Content-Type", "application/x-www-form-urlencoded;charset=utf-8").post(RequestBody.create(MediaType.parse("text"), requestData)).build();
            try (Response response = client.newCall(request).execute()) {
                // Any completed response resets the count, whatever its HTTP status.
                // Try-with-resources closes the response after its body has been read.
                failureCount.set(0);
                return response.body() != null ? response.body().string() : "";
            } catch (IOException unused) {
                LogUtil.logInfo(TAG, "IOException Error ");
                // Rebuild the clients once failures keep repeating
                if (failureCount.getAndIncrement() < 1) {
                    return "";
                }
                LogUtil.logInfo(TAG, "re-init client ");
                initClient();
                RetrofitHelper.clearClient();
                return "";
            }
        } catch (UnsupportedEncodingException unused) {
            LogUtil.logInfo(TAG, "UnsupportedEncodingException Error");
            return "";
        }
    }

    /**
     * Only data is URL-encoded as UTF-8, so "a b" becomes data=a+b. The other fields are inserted
     * raw, with ts set to the current epoch milliseconds.
     */
    public static String buildRequestData(String data) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(data)) {
            LogUtil.logInfo(TAG, "requestData is empty");
            return "";
        }
        return new Formatter().format("appId=%s&terminalType=%s&deviceId=%s&ts=%s&i18n=%s&data=%s", "YOUR_APP_ID", "HiTV-M1", "YOUR_DEVICE_ID", System.currentTimeMillis(), "zh", URLEncoder.encode(data, "utf-8")).toString();
    }
}
