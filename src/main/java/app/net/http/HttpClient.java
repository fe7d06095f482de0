/*
 * Sends GET and POST requests asynchronously through OkHttp and reports each outcome to a
 * RequestCallback. sendGet and sendPost check their input and fill a RequestParams. execute then
 * builds a client from one of two shared builders, adds headers and enqueues the call with
 * GetCallback or PostCallback, which hand the Response back to handleGetResponse or
 * handlePostResponse. Session state lives in StringQueue: tag holds the cookie sent on every
 * request, and items holds tokens that are cleared on logout or on a new Set-Cookie. The static
 * initializer configures both builders once, before any request can run.
 */
package app.net.http;

import app.bus.config.FlagConfig;
import app.bus.config.StringQueue;
import app.common.CommonUtils;
import app.log2.Logger;
import app.network.callback.RequestCallback;
import app.network.ssl.SslHelper;
import app.util.file.LanguageUtils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

public class HttpClient {
    /**
     * Log tag used by this class, GetCallback and PostCallback for all their log calls.
     */
    public static final String logTag = "c";
    /**
     * Cached factories filled lazily by applySslSocketFactory: primary is built from root.pem for
     * the home builder, secondary from root_v1.pem for the mbb builder. Either stays null if
     * creation threw.
     */
    public static SSLSocketFactory primarySocketFactory;
    public static SSLSocketFactory secondarySocketFactory;
    /**
     * The four AES-GCM suites allowed on both builders' ConnectionSpec. It is assigned first in
     * the static block because the spec reads it.
     */
    public static final CipherSuite[] cipherSuites;
    /**
     * Shared builders that execute mutates under the class lock. home is chosen when
     * FlagConfig.logEnabled is true, mbb otherwise.
     */
    public static OkHttpClient.Builder homeClientBuilder;
    public static OkHttpClient.Builder mbbClientBuilder;

    /**
     * The cookie lives in StringQueue.tag, so every request from either builder shares it.
     * addHeaders sends it as the Cookie header.
     */
    public static void setCookie(String cookie) {
        StringQueue.tag = cookie;
    }

    public static String getCookie() {
        return StringQueue.tag;
    }

    /**
     * Empties StringQueue.items, which addSplit fills with verification tokens. The cookie in tag
     * is left as is, so logout handling also calls setCookie("").
     */
    public static void clearSession() {
        StringQueue.items.clear();
    }

    private enum HttpMethod {
        GET, POST
    }

    /**
     * A null callback returns silently because there is nowhere to report. An empty or null url is
     * reported as -1 before any params are built. A timeout of 0 later becomes 10000 ms in
     * execute.
     */
    public static void sendGet(final String url, final int timeout, final RequestCallback callback) {
        if (callback == null) return;

        if (TextUtils.isEmpty(url)) {
            callback.onRequestFailure(-1, "url is empty!");
            return;
        }
        final RequestParams params = new RequestParams();
        params.method = HttpMethod.GET;
        params.url = url;
        params.timeoutMillis = timeout;
        execute(params, callback);
    }

    /**
     * Posts event as a text body. A timeout of -1 asks for a per-URL default; any other value is
     * used as given, and 0 later becomes 10000 ms. A null callback or null event returns with no
     * report, and an empty url fails with -1.
     */
    public static void sendPost(final String url, final String event, final int encrypt, final int timeout, final RequestCallback callback) {
        if (timeout == -1) {
            if ((callback != null) && (event != null)) {
                if (TextUtils.isEmpty(url)) {
                    callback.onRequestFailure(-1, "url is empty!");
                } else {
                    final RequestParams params = new RequestParams();
                    params.method = HttpMethod.POST;
                    params.url = url;
                    // Default table: qosclass_host or deviceinfo URLs get 20000 ms, the active WAN
                    // query gets 30000 ms, and everything else gets 10000 ms. For example,
                    // ".../api/ntwk/wan?type=active" matches neither of the first two tests, so it
                    // gets 30000.
                    if (!url.contains("/api/app/qosclass_host") && !url.contains("/api/system/deviceinfo")) {
                        if (url.contains("/api/ntwk/wan?type=active")) {
                            params.timeoutMillis = 30000;
                        } else {
                            params.timeoutMillis = 10000;
                        }
                    } else {
                        params.timeoutMillis = 20000;
                    }
                    params.encryptType = encrypt;
                    params.body = event;
                    execute(params, callback);
                }
            }
        } else if ((callback != null) && (event != null)) {
            if (TextUtils.isEmpty(url)) {
                callback.onRequestFailure(-1, "url is empty!");
            } else {
                final RequestParams params = new RequestParams();
                params.method = HttpMethod.POST;
                params.url = url;
                params.body = event;
                params.timeoutMillis = timeout;
                params.encryptType = encrypt;
                execute(params, callback);
            }
        }
    }

    /**
     * Encodes string in the named charset into an array sized exactly to the encoded length; for
     * example, ("UTF-8", "ab") gives 2 bytes. An unknown charset name or an unmappable character
     * is logged, and a new 10-byte array is returned instead, so callers never get null.
     */
    public static byte[] encode(final String charsetstr, final String string) {
        Charset charset = null;
        CharsetEncoder encoder = null;
        try {
            charset = Charset.forName(charsetstr);
            encoder = charset.newEncoder();
        } catch (final IllegalArgumentException e) {
            Logger.info(true, logTag, "IllegalArgumentException");
        }
        if (encoder == null) {
            return new byte[10];
        }

        ByteBuffer bb = null;
        try {
            bb = encoder.encode(CharBuffer.wrap(string));
        } catch (final CharacterCodingException e) {
            Logger.info(true, logTag, "CharacterCodingException");
        }
        if (bb == null) {
            return new byte[10];
        }

        // The returned buffer may have spare capacity, so only limit() bytes are copied out.
        final byte[] data = new byte[bb.limit()];
        bb.get(data);
        return data;
    }

    static {
        cipherSuites = new CipherSuite[]{CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};
        // Both builders share one spec: MODERN_TLS narrowed to TLS 1.2 and the four suites above
        // only. A server that offers none of them fails the handshake.
        final ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).cipherSuites(HttpClient.cipherSuites).build();
        HttpClient.homeClientBuilder = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec));
        // Each builder gets its own dispatcher, so calls on the two configurations are queued
        // separately.
        HttpClient.homeClientBuilder.dispatcher(CommonUtils.createDispatcher("ExHttpClient OkHttp Dispatcher Home"));
        HttpClient.mbbClientBuilder = new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec));
        HttpClient.mbbClientBuilder.dispatcher(CommonUtils.createDispatcher("ExHttpClient OkHttp Dispatcher Mbb"));
        // home uses the primary certificate factory and mbb the secondary one. If creation failed,
        // the builder keeps OkHttp's default socket factory.
        applySslSocketFactory(HttpClient.homeClientBuilder, true);
        applySslSocketFactory(HttpClient.mbbClientBuilder, false);
        // Each builder keeps up to 5 idle connections for 45 s. Every client that execute builds
        // from a builder shares that builder's pool object.
        HttpClient.homeClientBuilder.connectionPool(new ConnectionPool(5, 45L, TimeUnit.SECONDS));
        HttpClient.mbbClientBuilder.connectionPool(new ConnectionPool(5, 45L, TimeUnit.SECONDS));
        HttpClient.homeClientBuilder.hostnameVerifier(SslHelper.getHostnameVerifier());
        HttpClient.mbbClientBuilder.hostnameVerifier(SslHelper.getHostnameVerifier());
        // Redirects are not followed, so a 3xx reply reaches the handlers as a non-2xx response
        // and is reported through onRequestFailure.
        HttpClient.homeClientBuilder.followRedirects(false).followSslRedirects(false);
        HttpClient.mbbClientBuilder.followRedirects(false).followSslRedirects(false);
    }

    /**
     * Per-request values filled by sendGet or sendPost. The defaults mean GET, empty url and body,
     * encryptType 0 (no Content-Type added in executePost) and timeout 0 (10000 ms in execute).
     */
    static class RequestParams {
        public HttpMethod method = HttpMethod.GET;
        public String url = "";
        public String body = "";
        public int encryptType = 0;
        public int timeoutMillis = 0;
    }

    /**
     * Runs on OkHttp's callback thread for POSTs. For a 2xx reply it updates the session state
     * before calling onRequestSuccess, so the callback already sees the new cookie and tokens. Any
     * other status goes to onRequestFailure with the body bytes.
     */
    public static void handlePostResponse(final RequestParams request, final RequestCallback callback, final Response response) {
        int code = 0;
        final byte[] responseBody = encode("UTF-8", "");
        if (response == null) {
            callback.onRequestSuccess(code, responseBody);
        } else {
            byte[] bs = responseBody;
            // The body is read before the status. If bytes() throws, code stays 0 and bs stays
            // empty, yet the branch below still follows response.isSuccessful(). So a 200 whose
            // body failed to read is reported as a success with code 0.
            try {
                if (response.body() != null) {
                    bs = response.body().bytes();
                }
                code = response.code();
            } catch (IOException e) {
                Logger.info(true, logTag, "postRequest() IOException");
            }
            Logger.debug(true, logTag, new Object[]{"post onResponse url:", request.url, ", statusCode: ", code});

            if (response.isSuccessful()) {
                String url = request.url;
                boolean flag = false;
                if (!TextUtils.isEmpty(url)) {
                    // Logout replies wipe the cookie and tokens and skip both header passes, so a
                    // Set-Cookie on a logout reply is not stored.
                    if (url.contains("/api/system/user_logout") || url.contains("/api/user/logout")) {
                        Logger.debug(true, logTag, new Object[]{"clearTokAndSesAfterLogout clear session and token"});
                        setCookie("");
                        clearSession();
                        flag = true;
                    }
                }
                if (!flag) {
                    Headers headers = response.headers();
                    if (headers == null) {
                        Logger.debug(true, logTag, new Object[]{"clearTokenIfSessionExist headers == null"});
                    } else {
                        // First pass: any Set-Cookie header marks a new session, so the stored
                        // tokens are dropped. It has to run before the second pass, or the tokens
                        // added there would be cleared too.
                        for (int i = 0; i < headers.size(); i++) {
                            String name = headers.name(i);
                            if ((!TextUtils.isEmpty(name)) && ("Set-Cookie".equalsIgnoreCase(name.trim()))) {
                                Logger.info(true, logTag, "clearTokenIfSessionExist get Set-Cookie");
                                clearSession();
                                break;
                            }
                        }
                    }

                    Headers headers2 = response.headers();
                    Logger.debug(true, logTag, new Object[]{"updateSessionAndToken Enter"});
                    if (headers2 == null) {
                        Logger.debug(true, logTag, new Object[]{"updateSessionAndToken headers == null"});
                    } else {
                        // Second pass stores the new cookie and tokens. With several Set-Cookie
                        // headers the last one wins, because each overwrites StringQueue.tag,
                        // while every token header goes to addSplit. For example, Set-Cookie: s1
                        // plus __RequestVerificationToken: t1 leaves tag = "s1" and t1 added after
                        // the clear above.
                        for (int i = 0; i < headers2.size(); i++) {
                            String name = headers2.name(i);
                            String value = headers2.value(i);
                            if ((!TextUtils.isEmpty(name))) {
                                if (("Set-Cookie".equalsIgnoreCase(name.trim()))) {
                                    setCookie(value.trim());
                                    Logger.info(true, logTag, "updateSessionAndToken set session");
                                } else if ("__RequestVerificationToken".equalsIgnoreCase(name.trim())) {
                                    String tokenValue = value.trim();
                                    Logger.info(true, logTag, "updateSessionAndToken set Token");
                                    StringQueue.addSplit(tokenValue);
                                } else {
                                    Logger.debug(true, logTag, new Object[]{"other case, do nothing"});
                                }

                            }
                        }

                    }
                }


                callback.onRequestSuccess(code, bs);
            } else {
                callback.onRequestFailure(code, bs);
            }

        }
    }

    /**
     * Adds the common headers: the token when non-null, and an Accept-Language that ranks Chinese
     * or English first by the default locale's language. It also adds the stored cookie when
     * non-null, a fixed User-Agent, and FlagConfig.appId as Authorization when non-empty. Headers
     * are added rather than replaced, so calling it twice on one builder duplicates them.
     */
    public static void addHeaders(String token, Request.Builder rb) {
        if (token != null) {
            rb.addHeader("__RequestVerificationToken", token);
        }
        if ( "zh".equals(Locale.getDefault().getLanguage())) {
            rb.addHeader("Accept-Language", "zh-CN;q=1, en-CN;q=0.9");
        } else {
            rb.addHeader("Accept-Language", "en-CN;q=1, zh-CN;q=0.9");
        }

        String sessionID = getCookie();
        if (sessionID != null) {
            rb.addHeader("Cookie", sessionID);
        }
        String userAgent = "MobileControl + SmartHome";
        rb.addHeader("User-Agent", userAgent);

        String appID = FlagConfig.appId;
        if (!TextUtils.isEmpty(appID)) {
            rb.addHeader("Authorization", appID);
        }
    }

    /**
     * Common path for both methods: it checks params, builds a client with the timeout, adds
     * headers and enqueues the call. Results arrive later, on OkHttp's threads, through
     * GetCallback or PostCallback.
     */
    public static void execute(final RequestParams param, final RequestCallback callback) {
        if (callback == null) return;

        if ((param == null) || (TextUtils.isEmpty(param.url))) {
            callback.onRequestFailure(-1, "param is null or param.url is empty!");
            return;
        }
        try {
            int time;
            // One value serves as both the read and connect timeout; 0 means 10000 ms.
            time = param.timeoutMillis == 0 ? 10000 : param.timeoutMillis;
            final OkHttpClient client;
            // The builders are static and shared, so setting the timeouts and calling build()
            // happen under one lock. Without it, another thread could change the timeout between
            // the two steps. build() copies the settings, so later changes do not reach an already
            // built client.
            synchronized (HttpClient.class) {
                if (FlagConfig.logEnabled) {
                    HttpClient.homeClientBuilder.readTimeout(time, TimeUnit.MILLISECONDS).connectTimeout(time, TimeUnit.MILLISECONDS);
                    client = HttpClient.homeClientBuilder.build();
                } else {
                    HttpClient.mbbClientBuilder.readTimeout(time, TimeUnit.MILLISECONDS).connectTimeout(time, TimeUnit.MILLISECONDS);
                    client = HttpClient.mbbClientBuilder.build();
                }
            }
            Logger.debug(true, logTag, new Object[]{"===HttpClient Time out: ", client.connectTimeoutMillis()});

            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            // The value from StringQueue.peekFirst() becomes the __RequestVerificationToken
            // header; addHeaders reads the cookie itself.
            addHeaders(StringQueue.peekFirst(), builder);
            final String tenantId = FlagConfig.channel;
            boolean isAddTenantId = false;
            final String tenantIdName = "X_DeviceId";
            if ((!TextUtils.isEmpty(tenantIdName)) && (!TextUtils.isEmpty(tenantId))) {
                isAddTenantId = true;
                // Header values must not contain control characters or non-ASCII characters
                for (int i = 0, length = tenantId.length(); i < length; i++) {
                    final char c = tenantId.charAt(i);
                    // OkHttp's addHeader throws on control characters other than tab and on
                    // characters from 0x7f up, so the channel value is checked first. For example,
                    // "abé" fails at index 2, and the header is skipped and logged instead of
                    // throwing.
                    if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                        isAddTenantId = false;
                        Logger.info(true, logTag, "http value invalid name:", tenantIdName, ", value:", LanguageUtils.mask(tenantId));
                        break;
                    }
                }
            }
            if (isAddTenantId) {
                builder.addHeader(tenantIdName, tenantId);
            }
            builder.url(param.url);
            // Every method other than GET is sent through executePost.
            if (param.method == HttpMethod.GET) {
                client.newCall(builder.build()).enqueue(new GetCallback(param, callback));
            } else {
                executePost(param, callback, client, builder);
            }
        } catch (final RejectedExecutionException e) {
            Logger.info(true, logTag, "===HttpClient onFailure RejectedExecutionException ");
            callback.onRequestFailure(-1, "");
        }
    }

    /**
     * Called from GetCallback.onResponse. A null request or callback does nothing, and a null
     * response reports failure with code 0. Otherwise a 2xx status goes to onRequestSuccess and
     * anything else to onRequestFailure, and no cookie or token state changes on a GET.
     */
    public static void handleGetResponse(final RequestParams request, final RequestCallback callback, final Response response) {
        if ((request != null) && (callback != null)) {
            int code = 0;
            byte[] responseBody = encode("UTF-8", "");
            if (response == null) {
                callback.onRequestFailure(code, responseBody);
            } else {
                // The body is read before the code, so an IOException from bytes() leaves code at
                // 0 while success is still decided by the real status.
                try {
                    if (response.body() != null) {
                        responseBody = response.body().bytes();
                    }
                    code = response.code();
                } catch (IOException e) {
                    Logger.info(true, logTag, "IOException 431");
                }
                Logger.debug(true, logTag, new Object[]{"get onResponse url:", request.url, ", statusCode: ", code});

                if (response.isSuccessful()) {
                    callback.onRequestSuccess(code, responseBody);
                } else {
                    callback.onRequestFailure(code, responseBody);
                }
            }
        }
    }

    /**
     * An encryptType of 1 or 2 adds a Content-Type ending in enc or enp; any other value adds
     * none.
     */
    public static void executePost(final RequestParams param, final RequestCallback callback, final OkHttpClient client, final Request.Builder builder) {
        Logger.debug(true, logTag, new Object[]{"encrypt: ", param.encryptType});
        if (param.encryptType == 1) {
            builder.addHeader("Content-Type", "text/plain;charset=UTF-8;enc");
        } else if (param.encryptType == 2) {
            builder.addHeader("Content-Type", "text/plain;charset=UTF-8;enp");
        } else {
            Logger.debug(true, logTag, new Object[]{"other encrypt type"});
        }

        okhttp3.Request request = null;
        try {
            Logger.debug(true, logTag, new Object[]{LanguageUtils.mask(param.url), "===HttpClient POST request: ", LanguageUtils.mask(param.body)});

            final RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), param.body);
            // Only the POST path calls StringQueue.removeAt(0), and it runs after
            // RequestBody.create. If create throws IllegalArgumentException, the queue is
            // unchanged and nothing is sent.
            StringQueue.removeAt(0);
            request = builder.post(body).build();
        } catch (final IllegalArgumentException e) {
            Logger.info(true, logTag, "IllegalArgumentException:", LanguageUtils.mask(param.url));
        }
        // request stays null only when building threw. In that case nothing is enqueued and
        // neither callback method runs.
        if (request != null) {
            client.newCall(request).enqueue(new PostCallback(param, callback));
        }
    }

    /**
     * Builds a TLS 1.2 factory from a default-type KeyStore and a certificate name: root.pem for
     * primary, root_v1.pem for secondary. Any of the three checked exceptions is logged and null
     * is returned, which applySslSocketFactory treats as no custom factory.
     */
    public static SSLSocketFactory createSslSocketFactory(final boolean isPrimary) {
        String certName;
        if (isPrimary) {
            certName = "root.pem";
        } else {
            certName = "root_v1.pem";
        }
        Tls12SocketFactory ssl = null;
        try {
            final KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            ssl = new Tls12SocketFactory(store, certName);
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException e) {
            Logger.info(true, logTag, "createSSL() setSSLSocketFactory exception");
        }
        return ssl;
    }

    /**
     * Installs the cached factory for the chosen slot, creating it on first use. A slot that is
     * still null is retried on the next call. A null builder is only logged.
     */
    public static void applySslSocketFactory(final OkHttpClient.Builder clientBulider, final boolean isPrimary) {
        if (clientBulider == null) {
            Logger.debug(true, logTag, new Object[]{"setSSLSocketFactory clientBulider == null"});
            return;
        }
        SSLSocketFactory ssl = null;
        if (isPrimary) {
            if (primarySocketFactory == null) {
                primarySocketFactory = createSslSocketFactory(isPrimary);
            }
            ssl = primarySocketFactory;
        } else {
            if (secondarySocketFactory == null) {
                secondarySocketFactory = createSslSocketFactory(isPrimary);
            }
            ssl = secondarySocketFactory;
        }
        if (ssl == null) {
            Logger.info(true, logTag, "ssl == null");
        } else {
            if (ssl instanceof Tls12SocketFactory) {
                final TlsSocketFactory factory = (Tls12SocketFactory) ssl;
                final SSLContext sslContext = factory.sslContext;
                if (sslContext != null) {
                    final SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                    final ArrayList<X509TrustManager> trustManageres = factory.trustManagers;
                    // OkHttp gets the SSLContext's own socket factory together with the first
                    // entry of trustManagers, which OkHttp uses to verify server chains.
                    clientBulider.sslSocketFactory(socketFactory, trustManageres != null && !trustManageres.isEmpty() ? factory.trustManagers.get(0) : null);
                }
            }
        }
    }

    /**
     * Passes "TLSv1.2" to the parent constructor, and limits each SSLSocket created through these
     * overrides to TLSv1.2 before handing it to applyCipherSuites.
     */
    public static class Tls12SocketFactory extends TlsSocketFactory {
        public Tls12SocketFactory(KeyStore keyStore, String path) throws NoSuchAlgorithmException, KeyManagementException {
            super(keyStore, path, "TLSv1.2");
        }

        /**
         * Layers TLS over an existing socket connected to host s and port i; flag says whether
         * closing the TLS socket also closes the underlying one.
         */
        @Override
        public Socket createSocket(final Socket socket, final String s, final int i, final boolean flag) throws IOException {
            Socket socket2 = sslContext.getSocketFactory().createSocket(socket, s, i, flag);
            if (socket2 instanceof SSLSocket) {
                socket2 = (SSLSocket) socket2;
                ((SSLSocket) socket2).setEnabledProtocols(new String[]{"TLSv1.2"});
                applyCipherSuites((SSLSocket) socket2);
            }
            return socket2;
        }

        /**
         * Returns an unconnected socket. An IOException or IllegalStateException from the context
         * makes it return null, which callers have to handle.
         */
        @Override
        public Socket createSocket() {
            Socket socket = null;
            try {
                socket = sslContext.getSocketFactory().createSocket();
            } catch (IOException e) {
                Logger.info(true, logTag, "createSocket exception");
            } catch (IllegalStateException e) {
                Logger.info(true, logTag, "createSocket exception");
            }
            if (socket instanceof SSLSocket) {
                socket = (SSLSocket) socket;
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
                applyCipherSuites((SSLSocket) socket);
            }
            return socket;
        }
    }
}
