/*
 * Keeps a long-lived push channel to a remote server: a streaming GET receives events, and
 * separate short POST requests send commands and liveness checks. openConnection checks the shared
 * configuration, replaces the helper executors, enqueues the stream through createConnection and
 * then starts a scheduler. Every 5 s that scheduler reconnects a dropped stream, forces a new
 * stream after one hour, and sends a check request when nothing has arrived recently. Three OkHttp
 * clients are created lazily under their own locks, and failure counters throw them away after
 * three consecutive failures so they are rebuilt. A 401 reply starts a delayed token refresh on
 * tokenChangeExecutor, with a backoff taken from tokenTryCount. connectionEnabled gates the
 * scheduled work, and close() turns it off.
 */
package app.connection.remote;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.connection2.BaseChannel;
import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
import app.connection.listener.Connection;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.NamedThreadFactory;
import app.common.CommonUtils;


import com.huawei.belnevex.http2utils.model.ResponseInfo;
import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * Inherits listener and connectionType from BaseChannel; the constructor fixes connectionType to
 * REMOTE, and setConnectState passes that value to the listener.
 */
public class LongConnection extends BaseChannel
{
    /**
     * These locks are static, so every LongConnection instance shares them, even though the fields
     * they guard belong to each instance.
     */
    public static final Object shakeHandLock = new Object();
    public static final Object longClientLock = new Object();
    public static final Object shortClientLock = new Object();
    public static final Object checkClientLock = new Object();
    public static final Object userTokenLock = new Object();
    public static final Object pkiTokenLock = new Object();

    /**
     * Used by createClient to limit TLS 1.2 handshakes to these four AES-GCM suites, all with
     * ECDHE or DHE key exchange.
     */
    public static final CipherSuite[] cipherSuites = {
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384};

    /**
     * Each executor runs its tasks one at a time, in order. A shut-down executor rejects new
     * tasks, so resetExecutors and startShakeHandScheduler replace these instances instead of
     * reusing them.
     */
    public ScheduledExecutorService shakeHandExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("http2utils.longConnect.shake.hand"));
    public ScheduledExecutorService tokenChangeExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("http2utils.delay.token.change"));
    public ScheduledExecutorService connectCheckExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("http2utils.connect.check"));

    /**
     * Shared by user and pki token refreshes. Each refresh attempt increments it, the query
     * methods read it to choose a delay, and send sets it back to 0 on any reply that is not a
     * 401.
     */
    public AtomicInteger tokenTryCount = new AtomicInteger(0);

    /**
     * While false, createConnection returns 500, the scheduler tick returns at once, and the query
     * methods schedule nothing. openConnection sets it to true and close sets it to false.
     */
    public AtomicBoolean connectionEnabled = new AtomicBoolean(false);
    /**
     * sendFailCount counts IOExceptions from checks and sends, and resetSendClients acts on it.
     * checkFailCount counts checks that got no stream data within 10 s, and any chunk read in
     * handleResponseBody sets it back to 0.
     */
    public AtomicInteger sendFailCount = new AtomicInteger(0);
    public AtomicInteger checkFailCount = new AtomicInteger(0);
    /**
     * Guarded by userTokenLock and pkiTokenLock, these flags allow at most one pending refresh per
     * token kind. They are cleared when a refresh finishes, when scheduling is rejected, or when
     * the executors are reset.
     */
    public boolean userTokenQuerying = false;
    public boolean pkiTokenQuerying = false;

    /**
     * The minimum time in ms that must pass since both the last check and the last received data
     * before the tick sends a new check. openConnection sets it to 10000 and resetSendClients
     * lowers it to 5000.
     */
    public long checkInterval = 10000L;

    /**
     * Built on demand by the getters below. The reset methods set them to null so that the next
     * getter call builds a fresh client.
     */
    public OkHttpClient longClient = null;
    public OkHttpClient shortClient = null;
    public OkHttpClient checkClient = null;
    /**
     * The streaming call. createConnection cancels the previous call before replacing it, and
     * close cancels it.
     */
    public Call currentCall = null;
    /**
     * Wall-clock ms. lastConnectTime drives the one-hour forced reconnect, and lastReceiveTime is
     * updated for each chunk read from the stream.
     */
    public long lastConnectTime = System.currentTimeMillis();
    public long lastReceiveTime = System.currentTimeMillis();
    public long lastCheckTime = System.currentTimeMillis();
    public AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * elapsedRealtime is monotonic, so the scheduled refresh tasks can compare against these
     * values to skip a refresh done within their window.
     */
    public long pkiRefreshTime = SystemClock.elapsedRealtime();
    public long userRefreshTime = SystemClock.elapsedRealtime();


    public LongConnection()
    {
        this.connectionType = ConnectionType.REMOTE;
    }

    /**
     * These static helpers forward to the instance's members. The two setters return the value
     * they store.
     */
    public static Connection getListener(LongConnection connection)
    {
        return connection.listener;
    }

    public static AtomicBoolean getConnected(LongConnection connection)
    {
        return connection.connected;
    }

    public static long setLastConnectTime(LongConnection connection, long time)
    {
        connection.lastConnectTime = time;
        return time;
    }

    /**
     * Blocks the calling thread while it reads the whole streamed body, until the stream ends or
     * throws.
     */
    public static void handleResponseCallback(LongConnection connection, Response response)
    {
        connection.handleResponseBody(response);
    }

    public static void handleFailure(LongConnection connection, IOException e)
    {
        connection.onConnectFailed(e);
    }

    public static AtomicInteger getTokenTryCount(LongConnection connection)
    {
        return connection.tokenTryCount;
    }

    public static long setCheckInterval(LongConnection connection, long interval)
    {
        connection.checkInterval = interval;
        return interval;
    }

    public static void updateConnectState(LongConnection connection, boolean state)
    {
        connection.setConnectState(state);
    }

    /**
     * Lazy creation happens fully under the lock, so concurrent callers get one shared instance.
     * The client has a 2 s connect timeout, a 5 s read timeout and keeps 5 idle connections. It
     * serves checks and sends under 8192 chars. If createClient returns null, the field stays null
     * and the next call tries again.
     */
    public final OkHttpClient getShortClient()
    {
        synchronized (shortClientLock) {
            if (shortClient != null) {
                return shortClient;
            }
            shortClient = createClient(2000L, 5000L, 5);
            return shortClient;
        }
    }

    /**
     * The 3,600,000 ms read timeout (one hour) lets the streaming GET sit idle for up to an hour,
     * which matches the forced reconnect in the scheduler tick.
     */
    public final OkHttpClient getLongClient()
    {
        synchronized (longClientLock) {
            if (longClient != null) {
                return longClient;
            }
            longClient = createClient(10000L, 3600000L, 5);
            return longClient;
        }
    }

    /**
     * send uses this client for payloads of 8192 chars or more. Its 15 s read timeout gives large
     * bodies more time than the short client's 5 s. It keeps one idle connection.
     */
    public final OkHttpClient getCheckClient()
    {
        synchronized (checkClientLock) {
            if (checkClient != null) {
                return checkClient;
            }
            checkClient = createClient(2000L, 15000L, 1);
            return checkClient;
        }
    }

    /**
     * Returns null, and marks the channel disconnected, when the context is missing or the SSL
     * setup throws. Every getter stores that null, and callers check for it before use.
     */
    public final OkHttpClient createClient(long timeOut, long readTimeOut, int maxIdleConnections)
    {
        OkHttpClient client = null;
        try {
            Context context = ConnectionSettings.SingletonHolder.instance.config.context;
            if (context == null) {
                ConnectionLog.log(Log.WARN, "[Remote] AppContext is null, get the keystore failure.");
                setConnectState(false);
                return null;
            }

            // A single spec that allows TLS 1.2 with the listed suites only. Because
            // connectionSpecs gets a singleton list, there is no cleartext or older-TLS fallback.
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(cipherSuites)
                    .build();

            // HTTP/2 comes first, with HTTP/1.1 as fallback. The pool evicts idle connections
            // after 10 s, so maxIdleConnections only limits how many are kept between requests.
            OkHttpClient.Builder builder = new OkHttpClient()
                    .newBuilder()
                    .protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)))
                    .connectionPool(new ConnectionPool(maxIdleConnections, 10L, TimeUnit.SECONDS))
                    .connectionSpecs(Collections.singletonList(spec))
                    .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(SecureSSLSocketFactory.getInstance(context), new SecureX509TrustManager(context))
                    .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            client = builder.build();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            ConnectionLog.log(Log.WARN, "[Remote] create okHttp client Exception.");
            setConnectState(false);
        } catch (CertificateException |
                KeyManagementException |
                IllegalAccessException |
                IOException e) {
            ConnectionLog.log(Log.WARN, "[Remote] can't create ssl socket factory.");
            setConnectState(false);
        }
        return client;
    }

    /**
     * Stores the token in config.userId, which addAuthHeader sends on the next request built. It
     * also stamps userRefreshTime, so the 58-minute scheduled refresh skips itself. The open
     * stream keeps its old headers until a reconnect.
     */
    public void updateUserToken(String userToken)
    {
        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        if (config == null) {
            ConnectionLog.log(Log.INFO, "[Remote] long connection not init.");
            return;
        }
        ConnectionLog.log(Log.INFO, "[Remote] refresh user token.");
        userRefreshTime = SystemClock.elapsedRealtime();
        config.userId = userToken;
    }


    /**
     * Returns 200 at once if already connected. Returns 400 if validation fails, checked in this
     * order: config, uri, device id, user token, pki token (TV only), context. Otherwise it
     * returns the status from createConnection.
     */
    public int openConnection()
    {
        if (connected.get()) {
            ConnectionLog.log(Log.INFO, "[Remote] connection have been created, multiplex old connection.");
            return HttpURLConnection.HTTP_OK;
        }
        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        boolean valid;
        if (config == null) {
            ConnectionLog.log(Log.WARN, "[Remote] connectionConfig is empty, can't create long connection!");
            valid = false;
        } else if (config.uri == null) {
            ConnectionLog.log(Log.WARN, "[Remote] uri is empty, can't create long connection!");
            valid = false;
        } else if (!CommonUtils.isValidDeviceId(config.clientId)) {
            ConnectionLog.log(Log.WARN, "[Remote] check device id failed, can't create long connection!");
            valid = false;
        } else if (TextUtils.isEmpty(config.getUserId())) {
            ConnectionLog.log(Log.WARN, "[Remote] user token is empty, can't create long connection!");
            valid = false;
        } else if (ConnectionSettings.SingletonHolder.instance.isTv() && TextUtils.isEmpty(config.getToken())) {
            ConnectionLog.log(Log.WARN, "[Remote] pki token is empty, can't create long connection!");
            valid = false;
        } else if (config.context != null) {
            valid = true;
        } else {
            ConnectionLog.log(Log.WARN, "[Remote] key store is empty, can't create long connection!");
            valid = false;
        }
        if (!valid) {
            return HttpURLConnection.HTTP_BAD_REQUEST;
        }
        // Disabling before the reset makes tasks still running on the old executors see false and
        // return early. Enabling only after the new executors exist lets new work be scheduled.
        connectionEnabled.set(false);
        resetExecutors();
        connectionEnabled.set(true);
        // Restores the default interval, which resetSendClients may have lowered to 5000.
        checkInterval = 10000L;
        int status = createConnection();
        // enqueueCall returns 200 as soon as the call is queued, so the scheduler starts even
        // before the stream is actually open.
        if (CommonUtils.isHttpSuccessCode(status)) {
            startShakeHandScheduler();
        }
        lastConnectTime = System.currentTimeMillis();
        return status;
    }

    /**
     * Synchronized on this, so calls from the tick, token refresh, send and reset paths cannot
     * enqueue two streams at once. Returns 500 if disabled or no client, 400 if uri is null,
     * otherwise 200 from enqueueCall.
     */
    public final synchronized int createConnection()
    {
        if (!connectionEnabled.get()) {
            ConnectionLog.log(Log.WARN, "[Remote] remote connection close, will not create long connection.");
            return HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        ConnectionLog.log(Log.INFO, "[Remote] start to create long Connection.");
        OkHttpClient longClient = getLongClient();
        if (longClient == null) {
            ConnectionLog.log(Log.WARN, "[Remote] client create failed, long connection can't create.");
            return HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        String url;
        // On TV, a currentMessageVersion of 2 selects the v2 events path; any other value selects
        // v1.
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            url = ConstInfoUtils.currentMessageVersion == 2 ? "/v2/belnevex/pushchannel/hd/events" : "/v1/belnevex/pushchannel/hd/events";
        } else {
            url = "/v1/belnevex/pushchannel/app/events";
        }
        Request.Builder builder = new Request.Builder();
        URI uri = ConnectionSettings.SingletonHolder.instance.config.uri;
        if (uri == null) {
            ConnectionLog.log(Log.WARN, "[Remote] Send Message | remote uri is null, create long connection failed.");
            return HttpURLConnection.HTTP_BAD_REQUEST;
        }
        builder.url(uri.toString() + url).addHeader("Deviceid", ConnectionSettings.SingletonHolder.instance.config.clientId);

        addAuthHeader(builder);
        Request request = builder.get().build();
        // Cancelling the old call first keeps at most one stream owned through currentCall.
        if (currentCall != null) {
            currentCall.cancel();
        }
        currentCall = longClient.newCall(request);
        return enqueueCall(currentCall);
    }

    /**
     * Shuts down under shakeHandLock so it cannot interleave with startShakeHandScheduler
     * assigning a new executor.
     */
    public final void cancelShakeHand()
    {
        synchronized (shakeHandLock) {
            AsyncExecutor.SingletonHolder.instance.shutdownExecutor(shakeHandExecutor);
        }
    }

    /**
     * Pending refresh tasks on the shut-down executor may never run and clear their flags, so the
     * flags are cleared here. Otherwise every later query would return early. shakeHandExecutor is
     * not recreated here; startShakeHandScheduler does that.
     */
    public final void resetExecutors()
    {
        cancelShakeHand();
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(tokenChangeExecutor);
        synchronized (userTokenLock) {
            userTokenQuerying = false;
        }
        synchronized (pkiTokenLock) {
            pkiTokenQuerying = false;
        }
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(connectCheckExecutor);

        tokenChangeExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("http2utils.delay.token.change"));
        connectCheckExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("http2utils.connect.check"));
    }

    /**
     * Schedules three jobs on a fresh executor: a 5 s fixed-delay tick, a one-shot user-token
     * refresh at 58 minutes and, on TV only, a one-shot pki-token refresh at 28 minutes. The
     * one-shot jobs run once per scheduler start.
     */
    public final void startShakeHandScheduler()
    {
        if (!connectionEnabled.get()) {
            ConnectionLog.log(Log.WARN, "[Remote] connection is close, will not start shake hand thread.");
            return;
        }
        cancelShakeHand();
        ConnectionLog.log(Log.INFO, "[Remote] start shake hand scheduler.");
        synchronized (shakeHandLock) {
            shakeHandExecutor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("http2utils.longConnect.shake.hand"));
            shakeHandExecutor.scheduleWithFixedDelay(() -> {
                if (!connectionEnabled.get()) {
                    ConnectionLog.log(Log.INFO, "[Remote] Connection close, will not shake hand");
                    return;
                }

                // If this reconnect is followed by the one-hour branch in the same tick,
                // createConnection runs twice, and the second call cancels and replaces the first.
                if (!connected.get()) {
                    ConnectionLog.log(Log.INFO, "[Remote] LongConnection reset.");
                    createConnection();
                }

                // 1000 * 3600 = 3,600,000 ms, one hour since lastConnectTime. The state is set to
                // false first so the listener hears of the drop before the new stream is enqueued.
                if (System.currentTimeMillis() - lastConnectTime > 1000 * 3600) {
                    ConnectionLog.log(Log.INFO, "[Remote] LongConnection connected more than 1h, force reset long connection.");
                    if (connected.get()) {
                        setConnectState(false);
                    }
                    createConnection();
                } else {
                    long thisTime = System.currentTimeMillis();
                    // Both gaps must exceed checkInterval. Example with 10000: last check at 0 and
                    // last data at 3000. A tick at 12000 sees a 9000 gap since data and does
                    // nothing. A tick at 14000 sees 14000 and 11000, so it sends a check.
                    if (thisTime - lastCheckTime > checkInterval && thisTime - lastReceiveTime > checkInterval) {
                        int code = HttpURLConnection.HTTP_INTERNAL_ERROR;
                        OkHttpClient client = getShortClient();
                        if (client != null) {
                            String url;
                            url = ConnectionSettings.SingletonHolder.instance.isTv()
                                    ? "/v1/belnevex/pushchannel/hd/check"
                                    : "/v1/belnevex/pushchannel/app/check";

                            ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
                            String deviceId = config.clientId;
                            URI uri = config.uri;
                            if (uri == null) {
                                ConnectionLog.log(Log.WARN, "[Remote] Send Message | remote uri is null, send connect check failed.");
                                code = HttpURLConnection.HTTP_BAD_REQUEST;
                            } else {
                                // The device's own id goes in both Deviceid and dstDeviceId. The
                                // delayed task below judges success by whether data arrives on the
                                // stream, not by this response's code.
                                Request.Builder builder = new Request.Builder()
                                        .url(uri.toString() + url)
                                        .addHeader("Deviceid", deviceId)
                                        .addHeader("dstDeviceId", deviceId);

                                addAuthHeader(builder);
                                Request request = builder.get().build();
                                Response response = null;
                                try {
                                    response = executeCall(client, request);
                                    if (response != null) {
                                        // Any response, even a non-2xx one, resets the send
                                        // failure count; only an IOException increments it.
                                        sendFailCount.set(0);
                                        code = response.code();
                                    }
                                } catch (IOException e) {
                                    // getAndIncrement logs the count from before this failure.
                                    // resetSendClients then shortens the interval and, once the
                                    // count reaches 3, drops the short and check clients.
                                    ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH, "[Remote] connection check failed, IOException: %s, current failed count: %s.", e.getClass().getName(), sendFailCount.getAndIncrement()));
                                    resetSendClients();
                                } finally {
                                    if (response != null) {
                                        response.close();
                                    }
                                }
                            }
                        }
                        if (!CommonUtils.isHttpSuccessCode(code)) {
                            ConnectionLog.log(Log.INFO, "[Remote] Check | send connect check: " + code);
                        }

                        // Recorded whether or not the check succeeded, so the next check waits a
                        // full interval from now.
                        lastCheckTime = thisTime;
                        // Runs 5 s after the check and counts a miss if no data arrived in the
                        // last 10 s. The counts after each miss are 1, 2, then 3, so the third
                        // miss in a row triggers resetCheckClients. Any data read in between sets
                        // the count back to 0.
                        connectCheckExecutor.schedule(() -> {
                            long curTime = System.currentTimeMillis();
                            if (curTime - lastReceiveTime > 10000L) {
                                ConnectionLog.log(Log.INFO, "[Remote] more than 5s, check failed count: " + checkFailCount.getAndIncrement());
                                resetCheckClients();
                            }
                        }, 5000L, TimeUnit.MILLISECONDS);
                    }
                }
            }, 5000, 5000, TimeUnit.MILLISECONDS);
            // 3,480,000 ms is 58 minutes. The task skips itself if updateUserToken ran within that
            // window.
            shakeHandExecutor.schedule(() -> {
                if (SystemClock.elapsedRealtime() - userRefreshTime < 3480000L) {
                    ConnectionLog.log(Log.INFO, "[Remote] already refresh user token...");
                    return;
                }
                queryUserToken();
            }, 3480000L, TimeUnit.MILLISECONDS);
            if (ConnectionSettings.SingletonHolder.instance.isTv()) {
                // 1,680,000 ms is 28 minutes, used for the pki token on TV devices only.
                shakeHandExecutor.schedule(() -> {
                    if (SystemClock.elapsedRealtime() - pkiRefreshTime < 1680000L) {
                        ConnectionLog.log(Log.INFO, "[Remote] already refresh pki token...");
                        return;
                    }
                    queryPkiToken();
                }, 1680000L, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Returns 200 as soon as the call is queued. The real outcome reaches ConnectCallback later,
     * on OkHttp's dispatcher thread. Because the lock on this is reentrant, createConnection can
     * call this while holding it.
     */
    public final synchronized int enqueueCall(Call call)
    {
        call.enqueue(new ConnectCallback(this));
        return HttpURLConnection.HTTP_OK;
    }

    /**
     * Reads the stream in chunks of up to 8192 bytes until it ends. A normal end of stream leaves
     * connected unchanged; only a null body or an IOException clears it.
     */
    public final void handleResponseBody(Response response)
    {
        if (response.body() == null) {
            ConnectionLog.log(Log.WARN, "[Remote] response body is null.");
            setConnectState(false);
            return;
        }

        int len = 0;
        InputStream inputStream = null;
        byte[] buffer = new byte[8192];
        try {
            inputStream = response.body().byteStream();
            while ((len = inputStream.read(buffer)) != -1) {
                // Each chunk resets both liveness signals, so while data keeps flowing the tick
                // sends no checks and the miss counter stays at 0.
                lastReceiveTime = System.currentTimeMillis();
                checkFailCount.set(0);
                // ISO-8859-1 maps every byte to exactly one char without loss, so a chunk boundary
                // inside a multi-byte UTF-8 sequence produces no replacement characters.
                RemoteMessageHandler.getInstance().receive(new String(buffer, 0, len, StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            ConnectionLog.log(Log.WARN, "[Remote] onResponse stream IOException | " + e.getClass().getName());
            setConnectState(false);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ConnectionLog.log(Log.WARN, "[Remote] onResponse stream IOException | close input stream failed.");
                }
            }
        }
    }

    /**
     * Marks the channel disconnected and logs "status not 2XX". Then, only for a 401, it hands the
     * parsed error code to handleAuthError.
     */
    public static void handleResponseResult(LongConnection connection, Response response)
    {
        connection.onConnectFailed(null);
        ResponseInfo responseInfo = CommonUtils.parseResponse(response);
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            connection.handleAuthError(responseInfo);
        }
    }

    /**
     * Disables first so a running tick or refresh stops creating streams, then shuts down the
     * executors, clears the query flags, cancels the stream under the same lock createConnection
     * uses, and notifies the listener. The clients are kept, so a later openConnection reuses
     * them.
     */
    public void close()
    {
        connectionEnabled.set(false);
        cancelShakeHand();
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(tokenChangeExecutor);
        synchronized (userTokenLock) {
            userTokenQuerying = false;
        }
        synchronized (pkiTokenLock) {
            pkiTokenQuerying = false;
        }
        AsyncExecutor.SingletonHolder.instance.shutdownExecutor(connectCheckExecutor);

        synchronized (this) {
            if (currentCall != null) {
                currentCall.cancel();
            }
        }
        setConnectState(false);
    }

    /**
     * Returns 500 if not connected, on an empty message, a missing client or JSON failure; 413 if
     * the body is over the size limit; 400 if uri is null; the server's code on any reply; and 498
     * on an IOException.
     */
    @Override
    public int send(CommandMessage commandMessage)
    {
        if (!connected.get() || commandMessage == null || TextUtils.isEmpty(commandMessage.getContentPayLoad())) {
            return HttpURLConnection.HTTP_INTERNAL_ERROR;
        }

        int code = HttpURLConnection.HTTP_INTERNAL_ERROR;
        OkHttpClient client;
        Response response = null;
        // The length is measured in chars of the payload, not the serialized body. At 8192 or more
        // the check client is used for its longer read timeout.
        if (commandMessage.getContentPayLoad().length() >= 8192) {
            client = getCheckClient();
        } else {
            client = getShortClient();
        }
        if (client != null) {
            String body;
            try {
                body = CommonUtils.toJsonString(commandMessage);
            } catch (IOException e) {
                ConnectionLog.log(Log.WARN, "[Remote] Send Message | in send to client, can't send message.");
                return HttpURLConnection.HTTP_INTERNAL_ERROR;
            }

            if (!CommonUtils.isSizeWithinLimit(body)) {
                ConnectionLog.log(Log.INFO, "[Remote] Send message | message too long: " + body.length());
                return HttpURLConnection.HTTP_ENTITY_TOO_LARGE;
            }

            String url = ConnectionSettings.SingletonHolder.instance.isTv() ? "/v1/belnevex/pushchannel/hd/events"
                    : "/v1/belnevex/pushchannel/app/events";

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

            URI uri = ConnectionSettings.SingletonHolder.instance.config.uri;
            if (uri == null) {
                ConnectionLog.log(Log.WARN, "[Remote] Send Message | remote uri is null, send message failed.");
                return HttpURLConnection.HTTP_BAD_REQUEST;
            }
            Request.Builder builder = new Request.Builder()
                    .url(uri.toString() + url)
                    .addHeader("Deviceid", commandMessage.getSrcDeviceId())
                    .addHeader("dstDeviceId", commandMessage.getDstDeviceId());

            addAuthHeader(builder);

            Request request = builder.post(requestBody).build();
            try {
                response = executeCall(client, request);
                // Integer division groups codes by class: 204/100 = 2 counts as success, while
                // 401/100 = 4 does not.
                if (response.code() / 100 != 2) {
                    ResponseInfo responseInfo = CommonUtils.parseResponse(response);
                    ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH, "[Send Message] Send message failed, code: %s, traceId: %s", responseInfo.getCode(), responseInfo.getTraceId()));
                    // A 401 starts a refresh without resetting tokenTryCount, so repeated auth
                    // failures get longer and longer delays. Every other reply resets it.
                    if (response.code() == 401) {
                        handleAuthError(responseInfo);
                    } else {
                        tokenTryCount.set(0);
                    }
                } else {
                    tokenTryCount.set(0);
                }
                sendFailCount.set(0);
                code = response.code();
            } catch (IOException e) {
                // If the stream is also down, it is re-enqueued before the failure is counted and
                // the send clients are possibly reset.
                if (!connected.get()) {
                    createConnection();
                }
                ConnectionLog.log(Log.WARN, String.format(Locale.ENGLISH, "[Send Message] failed, cause by IOException: %s, current send failed count: %s.", e.getClass().getName(), sendFailCount.getAndIncrement()));
                resetSendClients();
                // 498 marks an I/O failure, distinct from the 500 this method uses for local
                // precondition failures.
                code = 498;
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        }

        return code;
    }

    /**
     * The url argument is ignored; any address is accepted while the stream is connected.
     */
    @Override
    public boolean accepts(String url)
    {
        return connected.get();
    }


    /**
     * Runs synchronously on the caller's thread. Wrapping NoSuchElementException in an IOException
     * routes it through the callers' IOException handling and failure counters.
     */
    public final Response executeCall(OkHttpClient okHttpClient, Request request) throws IOException
    {
        try {
            return okHttpClient.newCall(request).execute();
        } catch (NoSuchElementException ex) {
            throw new IOException("okHttp execute failed.");
        }
    }

    /**
     * Notifies the listener only on a change from connected, so repeated failures do not send
     * repeated disconnect events. A null e is logged as a non-2xx status.
     */
    public final void onConnectFailed(IOException e)
    {
        if (connected.get()) {
            setConnectState(false);
        }

        ConnectionLog.log(Log.WARN, "[Remote] Connection failed. " + (e == null ? "status not 2XX." : "cause by IOException."));
    }

    /**
     * The flag is updated even when no listener is attached; only the notification is skipped.
     */
    public final void setConnectState(boolean state)
    {
        connected.set(state);
        Connection listener = this.listener;
        if (listener != null) {
            listener.setState(state, connectionType);
        } else {
            ConnectionLog.log(Log.WARN, "[Remote] handler is null, can't notice connect status.");
        }
    }

    /**
     * Always shortens checkInterval to 5000 so the next check comes sooner. At 3 or more failures
     * it drops only the short and check clients, leaving the long client and the stream alone, and
     * resets the count.
     */
    public final void resetSendClients()
    {
        checkInterval = 5000L;
        if (sendFailCount.get() >= 3) {
            ConnectionLog.log(Log.WARN, "[Remote] Reset | focus reset send client.");
            synchronized (shortClientLock) {
                shortClient = null;
            }
            synchronized (checkClientLock) {
                checkClient = null;
            }
            sendFailCount.set(0);
        }
    }

    /**
     * Requires at least three missed checks. It then drops all three clients, including the
     * stream's long client, and enqueues a new stream built on fresh clients.
     */
    public final void resetCheckClients()
    {
        if (checkFailCount.get() < 3) {
            return;
        }
        ConnectionLog.log(Log.WARN, "[Remote] Reset | focus reset all client.");
        synchronized (longClientLock) {
            longClient = null;
        }
        synchronized (checkClientLock) {
            checkClient = null;
        }
        synchronized (shortClientLock) {
            shortClient = null;
        }
        checkFailCount.set(0);

        ConnectionLog.log(Log.INFO, "[Remote] force reset long connection.");
        if (connected.get()) {
            setConnectState(false);
        }
        createConnection();
    }

    /**
     * Chooses which token to refresh from the server's error code; any other code is only logged.
     */
    public final void handleAuthError(ResponseInfo responseInfo)
    {
        if (ResponseInfo.ILLEGAL_PKI_TOKEN == responseInfo.getCode()) {
            queryPkiToken();
        } else if (ResponseInfo.ILLEGAL_USER_TOKEN == responseInfo.getCode()) {
            queryUserToken();
        } else {
            ConnectionLog.log(Log.INFO, "[Remote] Auth failed, code: " + responseInfo.getCode());
        }
    }

    /**
     * 重新获取pki token
     */
    public final void queryPkiToken()
    {
        // Checking and setting the flag under the lock lets only one caller schedule a pki
        // refresh; later callers return until the flag is cleared.
        synchronized (pkiTokenLock) {
            if (pkiTokenQuerying) {
                ConnectionLog.log(Log.WARN, "[Remote] is in query new pki token.");
                return;
            }
            pkiTokenQuerying = true;
        }
        int tryCount = tokenTryCount.get();
        // Delay by tryCount: 0 gives 0 ms, 1 to 10 give 15000, 11 to 30 give 25000, and above 30
        // gives 60000. For example, a tryCount of 12 waits 25 s.
        long time = tryCount > 30 ? 60000L
                : tryCount > 10 ? 25000L
                : tryCount >= 1 ? 15000L
                : 0L;
        ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH, "[Remote] pki token tried  %d, will delay %d.", tryCount, time));
        // When disabled, nothing is scheduled and the flag stays set until resetExecutors or close
        // clears it.
        if (connectionEnabled.get()) {
            try {
                tokenChangeExecutor.schedule(() -> {
                    refreshPkiToken();
                }, time, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException ex) {
                pkiTokenQuerying = false;
                ConnectionLog.log(Log.WARN, "[Remote] deal pki token change failed.");
            }
        }
    }

    /**
     * 重新获取user token
     */
    public final void queryUserToken()
    {
        // Same single-pending-refresh rule as the pki path, guarded by userTokenLock.
        synchronized (userTokenLock) {
            if (userTokenQuerying) {
                ConnectionLog.log(Log.WARN, "[Remote] is in query new user token.");
                return;
            }
            userTokenQuerying = true;
        }
        int tryCount = tokenTryCount.get();
        // The table differs from the pki one: tryCount 0 and 1 both give 0 ms, 2 to 10 give 10000,
        // 11 to 30 give 25000, and above 30 gives 60000.
        long time = tryCount > 30 ? 60000L
                : tryCount > 10 ? 25000L
                : tryCount > 1 ? 10000L
                : 0L;
        ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH, "[Remote] user token tried %d, will delay %d.", tryCount, time));
        if (connectionEnabled.get()) {
            try {
                tokenChangeExecutor.schedule(() -> {
                    refreshUserToken();
                }, time, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException ex) {
                userTokenQuerying = false;
                ConnectionLog.log(Log.WARN, "[Remote] deal pki token change failed.");
            }
        }
    }

    /**
     * Runs on tokenChangeExecutor and takes the new pki token from the listener's
     * getRemoteAddress. Every attempt increments tokenTryCount, so an empty result is retried with
     * the next backoff step. The flag is cleared before queryPkiToken is called again, because
     * otherwise that call would return early.
     */
    public final void refreshPkiToken()
    {
        Connection handler = listener;
        if (handler == null) {
            ConnectionLog.log(Log.WARN, "[Remote] Pki | handler is null, do noting.");
            synchronized (pkiTokenLock) {
                pkiTokenQuerying = false;
            }
            return;
        }
        String newToken = handler.getRemoteAddress();
        tokenTryCount.getAndIncrement();
        if (TextUtils.isEmpty(newToken)) {
            ConnectionLog.log(Log.INFO, "[Remote] new token is empty, will query again.");
            synchronized (pkiTokenLock) {
                pkiTokenQuerying = false;
            }
            queryPkiToken();
        } else {
            // Stores the token where addAuthHeader reads it. The stream is only rebuilt if it is
            // down; an open stream keeps its old headers.
            ConnectionSettings.SingletonHolder.instance.config.token = newToken;
            if (!connected.get()) {
                createConnection();
            }
            synchronized (pkiTokenLock) {
                pkiTokenQuerying = false;
            }
        }
    }

    /**
     * Mirrors refreshPkiToken, but the user token comes from the listener's getDeviceId and is
     * stored in config.userId.
     */
    public final void refreshUserToken()
    {
        Connection handler = listener;
        if (handler == null) {
            ConnectionLog.log(Log.WARN, "[Remote] User | handler is null, do noting.");
            synchronized (userTokenLock) {
                userTokenQuerying = false;
            }
            return;
        }

        String newToken = handler.getDeviceId();
        tokenTryCount.getAndIncrement();
        if (TextUtils.isEmpty(newToken)) {
            ConnectionLog.log(Log.INFO, "[Remote] new token is empty, will query again.");
            synchronized (userTokenLock) {
                userTokenQuerying = false;
            }
            queryUserToken();
        } else {
            ConnectionSettings.SingletonHolder.instance.config.userId = newToken;
            if (!connected.get()) {
                createConnection();
            }
            synchronized (userTokenLock) {
                userTokenQuerying = false;
            }
        }
    }

    /**
     * On TV the user token goes in AccessToken and the pki token in Authorization. On other
     * devices only the user token is sent, in Authorization.
     */
    public final void addAuthHeader(Request.Builder builder)
    {
        ConnectionSettings settings = ConnectionSettings.SingletonHolder.instance;
        ConnectionConfig config = settings.config;
        String userToken = config.userId;
        String pkiToken = config.token;
        if (settings.isTv()) {
            builder.addHeader("AccessToken", userToken)
                    .addHeader("Authorization", pkiToken);
        } else {
            builder.addHeader("Authorization", userToken);
        }
    }
}
