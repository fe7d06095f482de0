/*
 * Checks request preconditions and builds OkHttp clients. checkParamsAndNetwork validates the URL
 * and the network state before a call and reports failures to the callback as negative codes. The
 * nested Builder produces a client limited to TLS 1.2 and four ECDHE/DHE AES-GCM suites, with an
 * optional timeout and with the socket factory, trust manager and hostname verifier taken from
 * SslHelper when they are available.
 */
package com.huawei.smarthome.common.entity.utils;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;
import app.common.util.NetworkUtil2;
import app.network.callback.HeadersCallback;
import app.network.ssl.SslHelper;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.text.Normalizer;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * supply OKHttp Call
 */
public class HttpUtil {

    /**
     * Returns true only when the call may go ahead. A null callback returns false without any
     * report; an unusable URL reports -1 and a missing network reports -3, each with null headers
     * and an empty body. The URL is checked before the network.
     */
    public static boolean checkParamsAndNetwork(String url, HeadersCallback callback) {
        if (callback == null) {
            return false;
        }
        if (!checkUri(url)) {
            callback.onResponse(-1, null, "");
            return false;
        }
        if (!NetworkUtil2.isNetworkAvailable(AppEnvironment.appContext)) {
            callback.onResponse(-3, null, "");
            return false;
        }
        return true;
    }

    public static boolean checkUri(String uri) {
        boolean result = true;
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            result = TextUtils.isEmpty(URI.create(Normalizer.normalize(uri, Normalizer.Form.NFKC))
                .normalize()
                .toURL()
                .getHost());
        } catch (MalformedURLException | IllegalArgumentException e) {
            return false;
        }
        return !result;
    }

    /**
     * 创建OKHttp对象的帮助类
     */
    public static class Builder {
        public static final String HTTP_UTIL_OK_HTTP_DISPATCHER = "HttpUtil OkHttp Dispatcher";

        public static final CipherSuite[] CIPHER_SUITE_WHITES = {
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
        };

        /**
         * -1 marks that no timeout was set, so build leaves OkHttp's own defaults in place.
         */
        public static final int DEFAULT_TIME_OUT = -1;

        public int mTimeout = DEFAULT_TIME_OUT;

        /**
         * 请求超时时间(毫秒)
         *
         * @param time 超时时间
         * @return Builder
         */
        public Builder setTimeout(int time) {
            mTimeout = time;
            return this;
        }

        /**
         * 核心逻辑，设定SSL、TrustManager、HostnameVerifier相关属性
         *
         * @return 返回OKHttp对象
         */
        public OkHttpClient build() {
            // Starting from MODERN_TLS and narrowing both the version and the suites means only
            // TLS 1.2 with one of the listed suites is offered; a server that supports none of
            // them cannot connect.
            ConnectionSpec spec =
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(CIPHER_SUITE_WHITES)
                    .build();
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectionSpecs(
                Collections.singletonList(spec));
            builder.dispatcher(CommonUtils.createDispatcher(HTTP_UTIL_OK_HTTP_DISPATCHER));
            // The same millisecond value applies to connect and read; the write timeout is left
            // alone.
            if (mTimeout != DEFAULT_TIME_OUT) {
                builder.connectTimeout(mTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mTimeout, TimeUnit.MILLISECONDS);
            }
            SSLSocketFactory factory = SslHelper.createSslSocketFactory();
            X509TrustManager trustManager = SslHelper.getTrustManager();
            // The factory and the trust manager are set only as a pair, since OkHttp takes them
            // together; if either is missing, the client keeps its default TLS setup.
            if (factory != null && trustManager != null) {
                builder.sslSocketFactory(factory, trustManager);
            }
            HostnameVerifier hostnameVerifier = SslHelper.getHostnameVerifier();
            if (hostnameVerifier != null) {
                builder.hostnameVerifier(hostnameVerifier);
            }
            return builder.build();
        }
    }
}
