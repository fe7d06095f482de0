package com.huawei.hms.framework.network.restclient.hwhttp;

import android.content.Context;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.cache.Cache;
import com.huawei.hms.framework.network.restclient.hianalytics.DefaultRCEventListener;
import com.huawei.hms.framework.network.restclient.hianalytics.RCEventListener;
import com.huawei.hms.framework.network.restclient.hwhttp.cronet.CronetNegotiateManager;
import com.huawei.hms.framework.network.restclient.hwhttp.cronet.CronetRequestTaskFactory;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.RCDns;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.okhttp.OkRequestTaskFactory;
import com.huawei.hms.framework.network.restclient.hwhttp.plugin.PluginInterceptor;
import com.huawei.hms.framework.network.restclient.hwhttp.url.HttpUrl;
import com.huawei.hms.framework.network.restclient.hwhttp.urlconnection.URLConnectionRequestTaskFactory;
import com.huawei.hms.framework.network.restclient.websocket.WebSocket;
import com.huawei.hms.framework.network.restclient.websocket.WebSocketImpl;
import com.huawei.hms.framework.network.restclient.websocket.WebSocketListener;
import com.huawei.hms.framework.network.util.ContextUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * HttpClient, use newBuilder method to create a custom configuration HttpClient
 *
 */
public class HttpClient implements Submit.Factory {
    /**
     * TAG.
     */
    public static final String TAG = "HttpClient";

    /**
     * Response code indicating that the server has switched protocols at the request of the client in the websocket request.
     */
    public static final int WEBSOCKET_RESPONSE_CODE = 101;

    /**
     * Dns keepr
     */
    public final DNKeeper dnKeeper;

    /**
     * Global configuration information
     */
    public final ClientConfiguration clientConfiguration;

    /**
     * trust manager
     */
    public X509TrustManager trustManager;

    /**
     * SSL socket factory
     */
    public SSLSocketFactory sslSocketFactory;

    /**
     * Host name verifier
     */
    public HostnameVerifier hostnameVerifier;

    /**
     * shared default X509 trust manager
     */
    public static volatile X509TrustManager DEFAULT_X509_TRUST_MANAGER;

    /**
     * RCDns
     */
    public RCDns dns;

    /**
     * default factory
     */
    public RequestTask.Factory defaultFactory;

    /**
     * event listener factory
     */
    public RCEventListener.Factory eventListenerFactory;

    /**
     * Whether reportable
     */
    public boolean isReportable;

    /**
     * Cronet factory
     */
    public RequestTask.Factory cronetFactory;

    /**
     * Whether Quic is enabled. It only takes effect for hosts on which the cronet negotiate manager enables Quic
     */
    public boolean quicEnabled;

    /**
     * cache
     */
    public Cache cache;

    /**
     * proxy
     */
    public Proxy proxy;

    /**
     * weak network retry enable
     */
    public boolean weakNetworkRetryEnable = true;

    /**
     * List of interceptor
     */
    public final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * List of network interceptor
     */
    public final List<Interceptor> networkInterceptors = new ArrayList<>();

    /**
     * The order of these steps matters. isReportable must be assigned before the default event
     * listener factory is made from it. clientConfiguration must be built before its connect
     * timeout is handed to DNS. The request task factory is created last, once every other field
     * of this client has been set.
     */
    private HttpClient(Builder builder) {
        this.trustManager = builder.trustManager;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.eventListenerFactory = builder.eventListenerFactory;
        this.isReportable = builder.isReportable;
        if (this.eventListenerFactory == null) {
            this.eventListenerFactory = new DefaultRCEventListener.DefaultFactory(this.isReportable);
        }
        this.quicEnabled = builder.quicEnabled;
        // The default trust manager and socket factory are set up only when the builder gave no
        // trust manager. Builder.sslSocketFactory always sets both together, so a null trust
        // manager means neither was supplied.
        if (this.trustManager == null) {
            trustManagerAndFactory();
        }
        this.hostnameVerifier = builder.hostnameVerifier;
        if (this.hostnameVerifier == null) {
            this.hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        }
        this.dnKeeper = builder.dnKeeper;
        this.interceptors.addAll(builder.interceptors);
        this.networkInterceptors.addAll(builder.networkInterceptors);

        // clientConfiguration
        this.clientConfiguration = builder.clientConfiguration.build();

        // Nothing assigns dns before this point, so it is always RCDns.DEFAULT here. That instance
        // is shared, so it keeps the connect timeout of whichever client was built most recently.
        if (this.dns == null) {
            this.dns = RCDns.DEFAULT;
            this.dns.setDnstime(this.clientConfiguration.getConnectTimeout());
        }

        // QUIC is switched off when the system cannot run cronet. getFactory then never tries to
        // create the cronet factory for this client.
        if (this.quicEnabled) {
            if (CronetNegotiateManager.getInstance().isSupportCronet()) {
                // lazily initializes the QuicLoader
                CronetNegotiateManager.getInstance().lazyInitHmsQuicLoader();

                // initialize quicconf info
                CronetNegotiateManager.getInstance().loadQuicConf();
            } else {
                Logger.println(4, TAG, "system don't support cronet, so diable quic!!!");
                this.quicEnabled = false;
            }
        }
        // init cache
        this.cache = builder.cache;

        // init proxy
        this.proxy = builder.proxy;

        this.weakNetworkRetryEnable = builder.weakNetworkRetryEnable;
        this.defaultFactory = createFactory();
    }

    /**
     * get DnKeeper with Deprecated
     *
     * @return DnKeeper
     */
    @Deprecated
    public DNKeeper getDnKeeper() {
        return dnKeeper;
    }

    /**
     * get dns
     *
     * @return RCDns
     */
    public RCDns getDns() {
        return dns;
    }

    /**
     * get trust manager
     *
     * @return X509TrustManager
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * get SSL socket factory
     *
     * @return SSLSocketFactory
     */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * get cache.
     *
     * @return Cache
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * Get hostname verfier
     *
     * @return HostnameVerifier
     */
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * get the unmodifiable interceptor list
     *
     * @return unmodifiable interceptor list
     */
    public List<Interceptor> getInterceptors() {
        // This returns a read-only view, not a copy, so interceptors added later to the global
        // client appear in lists already handed out.
        return Collections.unmodifiableList(interceptors);
    }

    /**
     * get the unmodifiable network interceptor list
     *
     * @return unmodifiable network interceptor list
     */
    public List<Interceptor> getNetworkInterceptors() {
        return Collections.unmodifiableList(networkInterceptors);
    }

    /**
     * add interceptor
     *
     * @param interceptor interceptor
     */
    private synchronized void addInterceptor(Interceptor interceptor) {
        // Only PluginInterceptor instances are added here; any other kind is ignored. A plugin
        // interceptor equal to one already in the list is skipped, so adding it twice has no
        // effect. This is synchronized because builders call it on the shared global client.
        if (interceptor instanceof PluginInterceptor) {
            for (Interceptor originalInterceptor : interceptors) {
                if (interceptor.equals(originalInterceptor)) {
                    return;
                }
            }

            interceptors.add(interceptor);
        }
    }

    /**
     * add network interceptor
     *
     * @param interceptor interceptor
     */
    private synchronized void addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor instanceof PluginInterceptor) {
            for (Interceptor originalInterceptor : networkInterceptors) {
                if (interceptor.equals(originalInterceptor)) {
                    return;
                }
            }

            networkInterceptors.add(interceptor);
        }
    }

    /**
     * get connect timeout with Millisecond
     *
     * @return connect timeout
     */
    public int getConnectTimeout() {
        return clientConfiguration.getConnectTimeout();
    }

    /**
     * get read timeout with Millisecond
     *
     * @return read timeout
     */
    public int getReadTimeout() {
        return clientConfiguration.getReadTimeout();
    }

    /**
     * get write timeout with Millisecond
     *
     * @return write timeout
     */
    public int getWriteTimeout() {
        return clientConfiguration.getWriteTimeout();
    }

    /**
     * get ping Interval with Millisecond
     *
     * @return ping Interval
     */
    public int getPingInterval() {
        return clientConfiguration.getPingInterval();
    }

    /**
     * get retry time on connection failure
     *
     * @return retry time
     */
    public int getRetryTimeOnConnectionFailure() {
        return clientConfiguration.getRetryTimeOnConnectionFailure();
    }

    /**
     * get ClientConfiguration
     *
     * @return clientConfiguration
     */
    public ClientConfiguration getClientConfiguration() {
        return clientConfiguration;
    }

    /**
     * get event listener factory
     *
     * @return Factory
     */
    public RCEventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    /**
     * get proxy
     *
     * @return Proxy
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * weak network retry enabled or not
     *
     * @return canWeakNetworkRetry
     */
    public boolean isWeakNetworkRetryEnable() {
        return weakNetworkRetryEnable;
    }

    /**
     * get requestTask factory
     *
     * @param request http request
     * @return factory
     */
    public RequestTask.Factory getFactory(Request request) {
        HttpUrl httpUrl = request.getUrl();
        if (httpUrl == null) {
            return defaultFactory;
        }
        String host = httpUrl.getHost();
        int port = httpUrl.getPort();

        // Cronet is used only when QUIC is enabled on this client and the negotiate manager
        // enables QUIC for this exact host and port. Any other request, and any request without a
        // URL, gets defaultFactory.
        if (quicEnabled && CronetNegotiateManager.getInstance().isEnableQuic(host, port)) {
            // lazy initialize the cronetFactory object
            if (cronetFactory == null) {
                // Any Throwable is caught here, including linkage errors when the cronet classes
                // are absent. cronetFactory is left null, so the next eligible request tries to
                // create it again and meanwhile falls back to defaultFactory.
                try {
                    cronetFactory = createCronetFactory(ContextUtil.getContext());
                } catch (Throwable e) {
                    Logger.println(6, TAG,
                        "fail to get cronet factory, exception name:" + e.getClass().getSimpleName());
                    cronetFactory = null;
                }
            }
            if (cronetFactory != null) {
                return cronetFactory;
            }
        }

        return defaultFactory;
    }

    /**
     * get quic enabled or not.
     *
     * @return quicEnabled
     */
    public boolean quicEnabled() {
        return quicEnabled;
    }

    @Override
    public Submit newSubmit(Request request) {
        // This repeats TLS setup when an earlier attempt left the trust manager or socket factory
        // null. The default factory is rebuilt afterwards so that it is made from this client once
        // the setup has been retried. A client built with both values from
        // Builder.sslSocketFactory never takes this branch.
        if (trustManager == null || sslSocketFactory == null) {
            trustManagerAndFactory();
            defaultFactory = createFactory();
        }
        // A null WebSocket marks this submit as a plain HTTP request.
        return new BuildInSubmit(this, fillClientConfig(request), null);
    }

    /**
     * new a WebSocket with request and listener
     *
     * @param request http request
     * @param listener websocket Lifecycle monitoring class
     * @return WebSocket
     */
    public WebSocket newWebSocket(final Request request, final WebSocketListener listener) {
        WebSocketImpl dataWebSocket = new WebSocketImpl(request, listener);
        doWebSocketRequest(dataWebSocket);
        return dataWebSocket;
    }

    /**
     * build for new builder
     *
     * @return HttpClient Builder
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    private void doWebSocketRequest(WebSocketImpl webSocketImpl) {
        Submit submit = newWebSocketSubmit(webSocketImpl);
        submit.enqueue(new Callback() {
            @Override
            public void onFailure(Submit submit, Throwable e) {
                Logger.println(5, TAG, "websocket request fail");
            }

            @Override
            public void onResponse(Submit submit, Response response) throws IOException {
                // A 101 status means the server accepted the protocol switch. Both outcomes are
                // only logged; the WebSocket is returned to the caller as soon as the request is
                // enqueued.
                if (response != null && response.getCode() == WEBSOCKET_RESPONSE_CODE) {
                    Logger.println(4, TAG, "websocket response ok");
                } else {
                    Logger.println(5, TAG, "websocket response exception");
                }
            }
        });
    }

    /**
     * Request with no ClientConfiguration will apply httpClient's {@link ClientConfiguration}
     *
     * @param request origin request
     * @return origin request or the new request
     */
    private Request fillClientConfig(Request request) {
        // A request flagged as having its own configuration is passed through unchanged. Any other
        // request is copied with this client's configuration. The flag stays false, so the request
        // is still treated as using the client's settings.
        if (request.isClientConfigurationModified()) {
            return request;
        }
        return request.newBuilder()
            .clientConfiguration(clientConfiguration)
            .clientConfigurationModified(false)
            .build();
    }

    /**
     * new a websocket Submit
     *
     * @param webSocket WebSocket impl
     * @return Submit
     */
    private Submit newWebSocketSubmit(WebSocket webSocket) {
        if (trustManager == null || sslSocketFactory == null) {
            trustManagerAndFactory();
            defaultFactory = createFactory();
        }
        return new BuildInSubmit(this, fillClientConfig(((WebSocketImpl) webSocket).getRequest()), webSocket);
    }

    /**
     * One SecureX509TrustManager is shared by every client in the process and created once, using
     * double-checked locking on the volatile static. A new SSL socket factory is made on each
     * call. On any listed exception the failure is only logged. Fields already assigned keep their
     * values, so sslSocketFactory can stay null; newSubmit and newWebSocketSubmit check for that
     * and call this again.
     */
    private void trustManagerAndFactory() {
        try {

            if (DEFAULT_X509_TRUST_MANAGER == null) {
                synchronized (HttpClient.class) {
                    if (DEFAULT_X509_TRUST_MANAGER == null) {
                        DEFAULT_X509_TRUST_MANAGER = new SecureX509TrustManager(ContextUtil.getContext());
                    }
                }
            }
            trustManager = DEFAULT_X509_TRUST_MANAGER;
            sslSocketFactory = SecureSSLSocketFactory.getInstance(ContextUtil.getContext());

        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
            | KeyManagementException | IllegalAccessException exp) {
            Logger.println(5, TAG, "catch exception when create sslSocketFactory",
                exp.getClass().getSimpleName());
        }
    }

    /**
     * create the default requestTask factory. Selection order: OkHttp > URLConnection.
     *
     * @return factory
     */
    private RequestTask.Factory createFactory() {
        // OkHttp is preferred. URLConnection is used only when OkHttp classes cannot be linked at
        // runtime.
        RequestTask.Factory factory = createOkHttpFactory();
        if (factory != null) {
            return factory;
        }

        return new URLConnectionRequestTaskFactory(this);
    }

    /**
     * create {@link OkRequestTaskFactory} if possible
     *
     * @return null or factory if the jar file of okhttp is in package.
     */
    private RequestTask.Factory createOkHttpFactory() {
        try {
            // fails with NoClassDefFoundError or NoSuchMethodError when okhttp is not available
            okhttp3.internal.Version.userAgent();
            return new OkRequestTaskFactory(this);
        } catch (NoClassDefFoundError | NoSuchMethodError ignored) {
            Logger.w(TAG, "is this type you want?", ignored);
        }
        return null;
    }

    /**
     * create {@link CronetRequestTaskFactory} if possible
     *
     * @param context Context
     * @return null or factory if the jar file of cronet is in package.
     */
    private RequestTask.Factory createCronetFactory(Context context) {
        // Null is returned when there is no context, when the negotiate manager reports cronet
        // unavailable, or when no usable cronet factory instance exists. getFactory then falls
        // back to defaultFactory.
        if (context == null || !CronetNegotiateManager.getInstance().isAvailable()) {
            return null;
        }
        CronetRequestTaskFactory cronet = CronetRequestTaskFactory.getInstance(context);
        if (cronet == null) {
            return null;
        }

        if (!cronet.isAvailable()) {
            return null;
        }

        return cronet;
    }

    public static final class Builder {
        /**
         * DnKeeper
         */
        public DNKeeper dnKeeper;

        /**
         * ClientConfiguration
         */
        public ClientConfiguration.Builder clientConfiguration;

        /**
         * trust manager
         */
        public X509TrustManager trustManager;

        /**
         * Builder's SSLSocketFactory
         */
        public SSLSocketFactory sslSocketFactory;

        /**
         * Builder's HostnameVerifier
         */
        public HostnameVerifier hostnameVerifier;

        /**
         * the eventListenerFactory of http event
         */
        public RCEventListener.Factory eventListenerFactory;

        /**
         * whether the log is reportable
         */
        public boolean isReportable = false;

        /**
         * whether it is true then quic is enable. The default is false
         */
        public boolean quicEnabled;

        /**
         * cache
         */
        public Cache cache;

        /**
         * proxy
         */
        public Proxy proxy;


        /**
         * weak network retry enable
         */
        public boolean weakNetworkRetryEnable = true;

        /**
         * list of interceptor
         */
        public final List<Interceptor> interceptors = new ArrayList<>();

        /**
         * list of network interceptor
         */
        public final List<Interceptor> networkInterceptors = new ArrayList<>();

        public Builder() {
            clientConfiguration = new ClientConfiguration.Builder();
        }

        /**
         * The configuration is copied through newBuilder, so changing this builder does not alter
         * the source client's settings. The interceptor lists are copied, not shared.
         */
        public Builder(HttpClient httpClient) {
            this.clientConfiguration = httpClient.clientConfiguration.newBuilder();
            this.dnKeeper = httpClient.dnKeeper;
            interceptors.addAll(httpClient.interceptors);
            networkInterceptors.addAll(httpClient.networkInterceptors);
            this.trustManager = httpClient.trustManager;
            this.sslSocketFactory = httpClient.sslSocketFactory;
            this.hostnameVerifier = httpClient.hostnameVerifier;
            this.eventListenerFactory = httpClient.eventListenerFactory;
            this.isReportable = httpClient.isReportable;
            this.quicEnabled = httpClient.quicEnabled;
            this.cache = httpClient.cache;
            this.weakNetworkRetryEnable = httpClient.weakNetworkRetryEnable;
            this.proxy = httpClient.proxy;
        }

        /**
         * Configure interceptor
         *
         * @param interceptor interceptor
         * @return Builder
         */
        public Builder addInterceptor(Interceptor interceptor) {
            // Besides this builder's list, the interceptor is also pushed to the global client if
            // one exists, even if this builder is never built. On that client only
            // PluginInterceptor instances are kept.
            if (interceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            this.interceptors.add(interceptor);

            // Also pass the interceptor to the global http client if it has been created.
            if (HttpClientGlobalInstance.instance.getHttpClient() != null) {
                HttpClientGlobalInstance.instance.getHttpClient().addInterceptor(interceptor);
            }
            return this;
        }

        /**
         * Configure network interceptor
         *
         * @param interceptor interceptor
         * @return Builder
         */
        public Builder addNetworkInterceptor(Interceptor interceptor) {
            if (interceptor == null) {
                throw new IllegalArgumentException("interceptor == null");
            }
            this.networkInterceptors.add(interceptor);

            // Also pass the network interceptor to the global http client if it has been created.
            if (HttpClientGlobalInstance.instance.getHttpClient() != null) {
                HttpClientGlobalInstance.instance.getHttpClient().addNetworkInterceptor(interceptor);
            }
            return this;
        }

        /**
         * Configure dnkeeper
         *
         * @param dnKeeper DNKeeper
         * @return Builder
         */
        @Deprecated
        public Builder dnKeeper(DNKeeper dnKeeper) {
            CheckParamUtils.checkNotNull(dnKeeper, "dnKeeper == null");
            this.dnKeeper = dnKeeper;
            return this;
        }

        /**
         * Set SSLSocketFactory
         *
         * @param sslSocketFactory sslSocketFactory
         * @param trustManager Only allows X509TrustManager type
         * @return builder
         */
        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            // A socket factory and its trust manager must be given together, and neither may be
            // null.
            CheckParamUtils.checkNotNull(sslSocketFactory, "sslSocketFactory == null");
            CheckParamUtils.checkNotNull(trustManager, "trustManager == null");
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            return this;
        }

        /**
         * Set hostname verifier
         *
         * @param hostnameVerifier hostname verifier
         * @return builder
         */
        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            CheckParamUtils.checkNotNull(hostnameVerifier, "hostnameVerifier == null");
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * set HttpClient connect timeout
         *
         * @param connectTimeout connect timeout
         * @return builder
         */
        public Builder connectTimeout(int connectTimeout) {
            clientConfiguration.connectTimeout(connectTimeout);
            return this;
        }

        /**
         * set HttpClient read timeout
         *
         * @param readTimeout read timeout
         * @return builder
         */
        public Builder readTimeout(int readTimeout) {
            clientConfiguration.readTimeout(readTimeout);
            return this;
        }

        /**
         * set HttpClient write timeout
         *
         * @param writeTimeout write timeout
         * @return Builder
         */
        public Builder writeTimeout(int writeTimeout) {
            clientConfiguration.writeTimeout(writeTimeout);
            return this;
        }

        /**
         * set HttpClient pingInterval if it is http2 or websocket
         *
         * @param pingInterval pingInterval
         * @return Builder
         */
        public Builder pingInterval(int pingInterval) {
            clientConfiguration.pingInterval(pingInterval);
            return this;
        }

        /**
         * set Retry time on connection failure
         *
         * @param retryTimeOnConnectionFailure retryTimeOnConnectionFailure
         * @return Builder
         */
        public Builder retryTimeOnConnectionFailure(int retryTimeOnConnectionFailure) {
            clientConfiguration.retryTimeOnConnectionFailure(retryTimeOnConnectionFailure);
            return this;
        }

        /**
         * Set ClientConfiguration
         *
         * @param clientConfiguration http client configuration
         * @return Builder
         */
        public Builder clientConfiguration(ClientConfiguration.Builder clientConfiguration) {
            // This replaces the whole configuration builder, so timeouts set earlier through this
            // builder are dropped. Later timeout setters change the object passed in here.
            CheckParamUtils.checkNotNull(clientConfiguration, "clientConfiguration == null");
            this.clientConfiguration = clientConfiguration;
            return this;
        }

        /**
         * set call timeout with Millisecond
         *
         * @param callTimeout call timeout
         * @return Builder
         */
        public Builder callTimeout(int callTimeout) {
            clientConfiguration.callTimeout(callTimeout);
            return this;
        }

        /**
         * set HttpClient event listener factory
         *
         * @param eventListenerFactory RCEventListener.Factory
         * @return Builder
         */
        @Deprecated
        public Builder eventListenerFactory(RCEventListener.Factory eventListenerFactory) {
            if (eventListenerFactory == null) {
                throw new NullPointerException("eventListenerFactory == null");
            }
            this.eventListenerFactory = eventListenerFactory;
            return this;
        }

        /**
         * The Enclosed HttpClient eventListenerFactory is enable or not.
         *
         * @param isReportable true is enable.
         * @return Builder
         */
        public Builder isReportable(boolean isReportable) {
            this.isReportable = isReportable;
            return this;
        }

        /**
         * the quic is enable
         *
         * @param enableQuic quic is enbale
         * @return Builder
         */
        public Builder enableQuic(boolean enableQuic) {
            this.quicEnabled = enableQuic;
            return this;
        }

        /**
         * set cache
         *
         * @param cache is cache support
         * @return Builder
         */
        public Builder cache(Cache cache) {
            // A null cache leaves any previously set cache in place rather than clearing it.
            if (cache == null) {
                Logger.println(5, TAG, "cache is null or android sdk version less than 23");
            } else {
                this.cache = cache;
            }
            return this;
        }

        /**
         * set proxy
         *
         * @param proxy proxy
         * @return Builder
         */
        public Builder proxy(Proxy proxy) {
            // Null is accepted and simply leaves the client without an explicit proxy.
            this.proxy = proxy;
            return this;
        }

        /**
         * set weakNetworkRetryEnable
         *
         * @param weakNetworkRetryEnable is weak network retry enable
         * @return Builder
         */
        public Builder weakNetworkRetryEnable(boolean weakNetworkRetryEnable) {
            this.weakNetworkRetryEnable = weakNetworkRetryEnable;
            return this;
        }

        /**
         * build for HttpClient: produce a new HttpClient
         *
         * @return HttpClient instance
         */
        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
