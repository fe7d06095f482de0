/*
 * Fetches strings from the configured server over HTTPS. Each getter builds a URL from
 * BelneVexServer.getServerUrl plus either a fixed path or a DomainManager path, then delegates to
 * requestWithToken. requestWithToken adds the stored access token under a caller-chosen header
 * name, allows only TLS 1.2 with four GCM cipher suites, and returns the body on a 2xx status. The
 * getters return "" when the server host or their parameters are empty, and null when the token is
 * missing or the request fails. Callers therefore see two different empty outcomes.
 */
package app.blur;

import android.text.TextUtils;

import app.domain.grs.DomainManager;
import app.flavor.BelneVexServer;
import app.log.Helpers;
import app.net.passthrough.PassThroughInterceptor;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class HttpApi {
    public static final String TAG = "ka";

    /**
     * Only these four AES-GCM suites, with ECDHE or DHE key exchange, are offered. A server that
     * supports none of them fails the handshake and ends in the IOException path.
     */
    public static final CipherSuite[] CIPHER_SUITES = {
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384
    };

    /**
     * Builds a new client on every call, with 10-second connect and read timeouts. It returns null
     * when there is no access token, on a non-2xx status, or on an IOException. On a 2xx status
     * with no body it also returns null.
     */
    public static String requestWithToken(String url, String authHeader) {
        String accessToken = DataBaseApiBase.getAccessToken();
        if (accessToken == null) {
            LogUtil.logInfo(TAG, "get At is null.");
            return null;
        }
        // Starts from the MODERN_TLS spec and narrows it to TLS 1.2 and the suites above.
        ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CIPHER_SUITES).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(10000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS).connectionSpecs(Collections.singletonList(spec))
                .addInterceptor(new PassThroughInterceptor()).build();
        // authHeader is the header name and the raw token is its value. For example, "AccessToken"
        // sends the header AccessToken with the token as its value.
        Request httpRequest = new Request.Builder().url(url).addHeader(authHeader, accessToken).build();
        Response response = null;
        String result = null;
        try {
            response = okHttpClient.newCall(httpRequest).execute();
            // Integer division by 100 accepts exactly 200 to 299. For example, 204 gives 2 and is
            // accepted, while 302 gives 3 and is rejected.
            if (response.code() / 100 == 2) {
                if (response.body() != null) {
                    result = response.body().string();
                }
                return result;
            }
            LogUtil.logInfo(TAG, "request failed, error code is " + response.code());
            return null;
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "IOException occurred.");
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // Reached only after an IOException, when result is still null.
        return result;
    }

    /**
     * Requests a fixed trust-list path on the server host, sending the token under the
     * "AccessToken" header.
     */
    public static String getGameList() {
        String url = BelneVexServer.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "get game list failed, domain is null or empty.");
            return "";
        }
        url = "https://" + url + "/v1/belnevex/game/trustlist";
        return requestWithToken(url, "AccessToken");
    }

    /**
     * The URL is the host, then the DomainManager "upgradeinfo" path, then the current device id
     * with tvVersion and their separators via Helpers.appendFourStrings, and tvModel last. The
     * token is sent under the "Authorization" header.
     */
    public static String getVersionMapping(String tvModel, String tvVersion) {
        String url = BelneVexServer.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "get version mapping failed, domain is null or empty.");
            return "";
        }
        if (TextUtils.isEmpty(tvModel) || TextUtils.isEmpty(tvVersion)) {
            LogUtil.logInfo(TAG, "params is null or empty.");
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(url);
        DomainManager domainManager = DomainManager.getInstance();
        String upgradeInfoPath = domainManager.getUrl("upgradeinfo_url_from_server");
        urlBuilder.append(upgradeInfoPath);
        String deviceId = TvConnectionManager.INSTANCE.currentDeviceId;
        Helpers.appendFourStrings(urlBuilder, deviceId, "&tvVersion=", tvVersion, "&tvModel=");
        urlBuilder.append(tvModel);
        String urlParam = urlBuilder.toString();
        return requestWithToken(urlParam, "Authorization");
    }

    /**
     * The URL is the host, the configured channel-list path, and then the current device id. The
     * token is sent under the "Authorization" header.
     */
    public static String getChannelList() {
        String url = BelneVexServer.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "get channel list failed, domain is null or empty.");
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(url);
        DomainManager domainManager = DomainManager.getInstance();
        String channelListPath = domainManager.getUrl("channel_list_url_from_server");
        urlBuilder.append(channelListPath);
        String deviceId = TvConnectionManager.INSTANCE.currentDeviceId;
        urlBuilder.append(deviceId);
        String urlParam = urlBuilder.toString();
        return requestWithToken(urlParam, "Authorization");
    }

    /**
     * The channel id is appended as decimal digits after the configured EPG path; for example, 12
     * appends "12". The token is sent under the "AccessToken" header.
     */
    public static String getEpgData(int channelId) {
        String url = BelneVexServer.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.logInfo(TAG, "get epg data failed, domain is null or empty.");
            return "";
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(url);
        DomainManager domainManager = DomainManager.getInstance();
        String epgDataPath = domainManager.getUrl("epg_data_url_from_server");
        urlBuilder.append(epgDataPath);
        urlBuilder.append(channelId);
        String urlParam = urlBuilder.toString();
        return requestWithToken(urlParam, "AccessToken");
    }
}
