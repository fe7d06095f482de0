/*
 * Runs a WebSocket client to a local peer on port 8887 that, once the socket opens, completes a
 * key exchange and then carries only traffic encrypted with AesGcmCipher. onOpen sends this side's
 * public key as a raw "exchange:" line. onMessage then derives the shared key from the peer's
 * reply, checks the peer's signature against the 32-byte info key, answers with the encrypted
 * access code under "exchange2:", and on "exchangesuccess:" stores the decrypted session id and
 * moves to CONNECTED. After that, send and sendBytes wrap each payload with a sequence number and
 * the session id and encrypt it, while incoming text is decrypted, checked and passed to
 * onCommand. A handler on a shared looper drives the connect and ping timeouts, and the status
 * field, closeNotified and the two locks are shared across socket callbacks, handler work and
 * decoder threads.
 */
package app.local.websocket;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.common.CommonUtils;
import app.connection.listener.NetworkUtils;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.HomeInfoReporter;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.connection.utils.NamedThreadFactory;
import app.crypto.model.AesGcmCipher;
import app.crypto.model.CipherParts;
import app.core.link.connection.channel.local.socket.seq.SeqCache;

import com.huawei.belnevex.http2utils.connection.local.websocket.utils.AccessBean;
import com.huawei.belnevex.http2utils.connection.local.websocket.utils.CmdBean;
import com.huawei.belnevex.http2utils.connection.local.websocket.utils.PubKeyBean;
import com.huawei.belnevex.http2utils.connection.local.websocket.utils.WebSocketConstant.WebSocketClientStatus;
import com.huawei.iotplatform.security.common.crypto.OpenSslUtil;
import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.BoringSslException;
import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.CipherException;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.framing.PongFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Subclasses supply onCommand, onConnected, onConnectFailure and notifyClosed; every other step of
 * connecting, exchanging keys and framing messages is done here.
 */
public abstract class LocalWebSocketClient extends WebSocketClient {
    private static final String TAG = "[LocalConnection] ";
    /**
     * Message ids posted to the handler for the two timeouts; removeTimeoutMessages, tryStartClose
     * and onClose cancel both by these ids.
     */
    private static final int MSG_CONNECT_TIMEOUT = 1;
    private static final int MSG_PING_TIMEOUT = 2;
    /**
     * Handshake prefixes: "exchange:" carries public keys both ways, "exchange2:" carries the
     * encrypted access code, and "exchangesuccess:" carries the encrypted session id.
     * "exchangesuccess:" does not start with "exchange:", because its ninth character is 's', so
     * the prefix tests in onMessage cannot be confused.
     */
    private static final String COMMAND_EXCHANGE = "exchange";
    private static final String COMMAND_SUCCESS = "exchangesuccess";
    private static final String COMMAND_REAL_EXCHANGE = "exchange2";
    /**
     * Fixed port written into every URL that buildUrl makes.
     */
    private static final int PORT = 8887;

    /**
     * Shared by all instances; each buildUrl call takes the next value, starting at 1, so URLs
     * built in one process carry distinct indexes until the int wraps.
     */
    public static AtomicInteger clientIndexCounter = new AtomicInteger(1);

    /**
     * Created when the session id arrives, or lazily by checkMessageValid, and released on close;
     * checkMessageValid and onClose touch it under seqLock.
     */
    public SeqCache seqChecker;
    /**
     * Taken from the URL query; -1 when the query has no clientIndex.
     */
    public int clientIndex;
    /**
     * Running total of encrypted bytes sent, reset by countSentBytes after each report.
     */
    public long sentByteCount = 0L;
    /**
     * Decoded from the access bean in the constructor. infoBytes must be 32 bytes and is the key
     * the peer's exchange signature is checked against; accessCodeBytes, at most 64 bytes, goes
     * back encrypted under "exchange2:".
     */
    public byte[] accessCodeBytes;
    public byte[] infoBytes;
    public AccessBean accessBean;
    /**
     * Key pair made in onOpen: getFirstBytes is sent to the peer and is part of the signed data,
     * and getSecondBytes feeds the shared-key computation.
     */
    public CipherParts keyExchanger;
    /**
     * Result of CommonUtils.computeSharedKey in onMessage; it must be 32 bytes for
     * isSecureChannelReady and is the key for every encrypt and decrypt after the exchange.
     */
    public byte[] sharedKey;
    /**
     * The session id as Base64 text and as raw bytes; the text goes into each outgoing CmdBean and
     * must equal the id in each incoming one, and the bytes go into each sendBytes frame.
     */
    public String sessionId;
    public byte[] sessionIdBytes;
    /**
     * Next outgoing sequence number, shared by send and sendBytes; it is taken under sendLock, so
     * numbers follow the order in which frames are written.
     */
    public AtomicLong seqCounter = new AtomicLong(0);
    // Set by whichever of the connect timeout and onClose tells the listener first, so it hears
    // of each connection's close once.
    public final AtomicBoolean closeNotified = new AtomicBoolean(false);
    /**
     * exchangeSent is set once this side's public key has gone out, and exchangeVerified once the
     * peer's signature checked out; isSecureChannelReady needs both.
     */
    public boolean exchangeSent = false;
    public boolean exchangeVerified = false;
    /**
     * Set by this class to INIT, CONNECTING, EXCHANGE, CONNECTED, CLOSING and CLOSED, and read and
     * written from socket callbacks and handler messages without a lock.
     */
    public WebSocketClientStatus status = WebSocketClientStatus.INIT;
    /**
     * Only created when threadCount is above 1; it decrypts incoming messages away from the socket
     * thread.
     */
    public ThreadPoolExecutor executor;
    public int threadCount = 1;
    /**
     * Timeout messages are posted here and run on the looper of the AsyncExecutor singleton.
     */
    public Handler handler = new ClientHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());
    /**
     * connectStartTime anchors the connect timeout; connectedTime is set when the session id
     * arrives.
     */
    public long connectStartTime;
    public long connectedTime;
    /**
     * lastPongTime is refreshed by pong frames and by every non-empty text message; isHealthy
     * measures from it.
     */
    public long lastPingTime;
    public long lastPongTime;
    /**
     * sendLock serialises sequence assignment, encryption and writing; seqLock guards seqChecker.
     */
    public final Object sendLock = new Object();
    private final Object seqLock = new Object();

    /**
     * Validates the URL query and the access JSON in current, throwing IllegalArgumentException on
     * any problem, so a constructed client always holds non-empty info, access code and version.
     * Base64.decode also throws IllegalArgumentException on malformed input, which leaves the
     * constructor the same way.
     */
    public LocalWebSocketClient(URI userData, String current, int threadCount) throws IllegalArgumentException {
        super(userData, new Draft_6455(), null, 0);
        // A threadCount of 0 or below is treated as 1, which means messages are decrypted on the
        // calling thread.
        this.threadCount = Math.max(threadCount, 1);
        // connect param: ws://{ip}:8887?clientIndex={index}&purpose={purpose}
        Map<String, String> params = NetworkUtils.parseQuery(userData);
        String index = params.get("clientIndex");
        String purpose = params.get("purpose");
        // A missing index is allowed and becomes -1, but an index that is present and not an int
        // rejects the whole client.
        if (TextUtils.isEmpty(index)) {
            this.clientIndex = -1;
        } else {
            try {
                this.clientIndex = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                ConnectionLog.log(Log.WARN, TAG + "param contains index, but can't parse, will not init.");
                throw new IllegalArgumentException("contains index, but can't parse");
            }
        }
        // With more than one thread, onMessage hands the decoding of incoming messages to this
        // pool.
        if (this.threadCount > 1) {
            // Core and max size are equal, and core threads may time out, so idle threads retire
            // after the 5000 ms keep-alive. With
            // no handler given, the default abort policy applies: at threadCount 3, a task
            // arriving while 3 run and 6 wait is rejected with RejectedExecutionException.
            this.executor = new ThreadPoolExecutor(this.threadCount, this.threadCount, 5000, TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue(this.threadCount * 2),
                    new NamedThreadFactory("WebSocketClientDecoder_" + clientIndex));
            this.executor.allowCoreThreadTimeOut(true);
        }
        // An empty access string is rejected before any parsing.
        if (TextUtils.isEmpty(current)) {
            throw new IllegalArgumentException("illegal access");
        }
        try {
            // A JSON parse failure surfaces as IOException and is turned into
            // IllegalArgumentException below; the three fields are then checked in order, stopping
            // at the first empty one.
            this.accessBean = CommonUtils.parseJson(current, AccessBean.class);
            if (TextUtils.isEmpty(this.accessBean.getInfo())) {
                ConnectionLog.log(Log.INFO, TAG + "connect failed, access info in empty, index: " + this.clientIndex);
                throw new IllegalArgumentException("illegal access bean info");
            }
            if (TextUtils.isEmpty(this.accessBean.getAccessCode())) {
                ConnectionLog.log(Log.INFO, TAG + "connect failed, access code in empty, index: " + this.clientIndex);
                throw new IllegalArgumentException("illegal access code");
            }
            if (TextUtils.isEmpty(this.accessBean.getVersion())) {
                ConnectionLog.log(Log.INFO, TAG + "connect failed, access version in empty, index: " + this.clientIndex);
                throw new IllegalArgumentException("illegal version");
            }
            this.infoBytes = Base64.decode(this.accessBean.getInfo(), Base64.DEFAULT);
            this.accessCodeBytes = Base64.decode(this.accessBean.getAccessCode(), Base64.DEFAULT);
            // The access code and info reach the log only through LogMasker.hashId.
            ConnectionLog.log(Log.INFO, TAG + String.format(Locale.ENGLISH, "websocket client init, " +
                            "current access code: %s, public: %s, index: %d.", LogMasker.hashId(this.accessBean.getAccessCode()),
                    LogMasker.hashId(this.accessBean.getInfo()),
                    this.clientIndex));
        } catch (IOException e) {
            ConnectionLog.log(Log.WARN, "parse access bean failed, index: " + this.clientIndex);
            throw new IllegalArgumentException("illegal format, can't parse param");
        }
        this.status = WebSocketClientStatus.INIT;
        // purpose is only logged; nothing else in this class reads it.
        if (TextUtils.isEmpty(purpose)) {
            ConnectionLog.log(Log.INFO, TAG + "init local connection, index: " + this.clientIndex);
        } else {
            ConnectionLog.log(Log.INFO, TAG + String.format(Locale.ENGLISH, "init local connection, index: %d, purpose: %s", this.clientIndex, purpose));
        }
    }

    public static String buildUrl(String ip, String purpose) {
        return String.format(Locale.ENGLISH, "ws://%s:%d?%s=%d%s", ip, PORT,
                "clientIndex", clientIndexCounter.getAndIncrement(),
                TextUtils.isEmpty(purpose) ? "" : String.format(Locale.ENGLISH, "&%s=%s", "purpose", purpose));
    }

    /**
     * Receives the cmd text of each incoming message that decrypts and passes checkMessageValid;
     * with a decoder pool it can be called from several threads at once and out of arrival order.
     */
    public abstract void onCommand(String commend);

    /**
     * Called once the session id is stored, but before status becomes CONNECTED and before the
     * first ping; send already works here because isSessionReady is true.
     */
    public abstract void onConnected();

    /**
     * Called from onError with whether the status was CONNECTED when the error arrived.
     */
    public abstract void onConnectFailure(Exception exception, boolean isConnected);

    /**
     * Called at most once per connect, by whichever of onClose and the connect timeout gets there
     * first.
     */
    public abstract void notifyClosed(int code, String reason, boolean remote);

    @Override
    public void close(int code, String reason) {
        if (tryStartClose()) return;
        ((WebSocketImpl) getConnection()).close(code, reason, false);
    }

    @Override
    public boolean isOpen() {
        // During the exchange and once connected, the status alone answers true; in any other
        // state the connection's own state decides.
        if (WebSocketClientStatus.CONNECTED.equals(status) || WebSocketClientStatus.EXCHANGE.equals(status)) {
            return true;
        }
        return getConnection().isOpen();
    }

    /**
     * Cancels both pending timeouts without changing the status.
     */
    public final void removeTimeoutMessages() {
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_PING_TIMEOUT);
    }

    /**
     * Closes with 1000, the standard WebSocket normal-closure code, and only when a socket exists;
     * with no socket, tryStartClose has still moved the status to CLOSING.
     */
    public void closeNormally() {
        if (tryStartClose()) return;
        if (getSocket() != null) {
            ((WebSocketImpl) getConnection()).close(1000, "", false);
        }
    }

    /**
     * Resets the status and the once-only close flag before starting the library's connect, then
     * arms the connect timeout measured from connectStartTime.
     */
    public void connect() throws IllegalStateException, IllegalThreadStateException {
        // Drops any timeout left over from an earlier attempt, so only the new one fires.
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        status = WebSocketClientStatus.CONNECTING;
        // reconnect() comes back here with a fresh connection, whose close is told again.
        closeNotified.set(false);
        super.connect();
        connectStartTime = System.currentTimeMillis();
        long timeout = getTimeoutMillis();
        handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, timeout);
    }

    /**
     * Static entry for running the connect check on a given client; see checkConnectResult.
     */
    public static void runConnectCheck(LocalWebSocketClient key) {
        key.checkConnectResult();
    }

    /**
     * Runs when the connect timeout message fires and acts only while connecting, reconnecting or
     * exchanging keys; in any other state the message is ignored.
     */
    public final void checkConnectResult() {
        long time = System.currentTimeMillis() - connectStartTime;
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        if (!WebSocketClientStatus.CONNECTING.equals(status) && !WebSocketClientStatus.RECONNECTING.equals(status)
                && !WebSocketClientStatus.EXCHANGE.equals(status)) {
            ConnectionLog.log(Log.INFO, TAG + "current connection status not connecting");
            return;
        }
        long delay = getTimeoutMillis();
        // A check that arrives early is re-armed for the rest of the window: with a 10000 ms
        // timeout and 4000 ms elapsed, it is posted again after 6000 ms.
        if (time < delay) {
            delay = delay - time;
            handler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, delay);
            ConnectionLog.log(Log.WARN, TAG + String.format(Locale.ENGLISH, "not timeout, delay check, index: %d, delay: %d", clientIndex, delay));
            return;
        }
        ConnectionLog.log(Log.WARN, TAG + "timeout not connected, will cancel connecting: " + clientIndex);
        // close first moves the status to CLOSING and cancels the timers; this path then forces
        // CLOSED and releases the sequence cache itself.
        if (!Objects.equals(WebSocketClientStatus.CLOSED, status)) {
            close(4104, "connecting timeout");
            boolean isConnected = status.equals(WebSocketClientStatus.CONNECTED);
            // on close.
            status = WebSocketClientStatus.CLOSED;
            if (seqChecker != null) {
                seqChecker.release();
                seqChecker = null;
            }
            ConnectionLog.log(Log.INFO, TAG + String.format(Locale.ENGLISH, "connection close, isConnected: %b, index: %d.", isConnected, clientIndex));
            // Only the first of this path and onClose notifies the listener; the other finds
            // closeNotified already set.
            if (closeNotified.compareAndSet(false, true)) {
                notifyClosed(4104, "connecting timeout", false);
            }
            removeTimeoutMessages();
        }
    }

    /**
     * Shared by the connect check, the ping schedule and isHealthy.
     */
    public final long getTimeoutMillis() {
        int timeout = super.getConnectionLostTimeout();
        // The connection-lost timeout is taken as seconds. Zero or negative falls back to 10, giving 10000
        // ms.
        timeout = timeout > 0 ? timeout : 10;
        final long delay = timeout * 1000L;
        return delay;
    }

    /**
     * Returns true when the caller should stop because the client is already CLOSING or CLOSED.
     * Otherwise it claims the close by setting CLOSING, cancels both timeouts and returns false.
     */
    public final boolean tryStartClose() {
        if (Objects.equals(status, WebSocketClientStatus.CLOSED)) {
            ConnectionLog.log(Log.WARN, TAG + "already closed, index: " + clientIndex);
            return true;
        }
        if (Objects.equals(status, WebSocketClientStatus.CLOSING)) {
            ConnectionLog.log(Log.WARN, TAG + "already closing, index: " + clientIndex);
            return true;
        }
        //set status
        status = WebSocketClientStatus.CLOSING;
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_PING_TIMEOUT);
        return false;
    }

    /**
     * True only after the full exchange, and only once a session id of at most 64 bytes with
     * non-empty text form has been stored; send and sendBytes gate on this.
     */
    public final boolean isSessionReady() {
        if (!isSecureChannelReady()){
            return false;
        }
        if (sessionIdBytes == null
                || sessionIdBytes.length > 64
                || TextUtils.isEmpty(sessionId)){
            return false;
        }
        return true;
    }

    /**
     * Needs the connection open, neither closed nor closing, and a pong or text message within 1.5
     * timeouts: with a 10000 ms timeout, lastPongTime must be under 15000 ms old.
     */
    public boolean isHealthy() {
        return isOpen()
                && !isClosed()
                && !isClosing()
                && System.currentTimeMillis() - lastPongTime < (getTimeoutMillis() * 1.5);
    }

    /**
     * Checks the inputs of the exchange: a key pair, the access bean, a 32-byte info key and a
     * non-null access code of at most 64 bytes.
     */
    public final boolean isKeysReady() {
        if (keyExchanger == null) {
            return false;
        }
        if (accessBean == null) {
            return false;
        }
        if (infoBytes == null || infoBytes.length != 32) {
            return false;
        }
        if (accessCodeBytes == null || accessCodeBytes.length > 64) {
            return false;
        }
        return true;
    }

    /**
     * Adds to isKeysReady a 32-byte shared key and both exchange flags, which onMessage requires
     * before it accepts "exchangesuccess:".
     */
    public final boolean isSecureChannelReady() {
        if (!isKeysReady()) {
            return false;
        }
        if (sharedKey == null || sharedKey.length != 32) {
            return false;
        }
        if (!exchangeSent ||
                !exchangeVerified) {
            return false;
        }
        return true;
    }

    @Override
    public void send(String text) throws NotYetConnectedException {
        if (TextUtils.isEmpty(text)) {
            ConnectionLog.log(Log.INFO, TAG + "send message failed, message is empty, index: " + clientIndex);
            return;
        }
        // Matched by prefix alone, so any text that starts with "exchange:" or "exchange2:" skips
        // encryption.
        if (text.startsWith(COMMAND_EXCHANGE + ":") || text.startsWith(COMMAND_REAL_EXCHANGE + ":")) {
            getConnection().send(text);
            return;
        }
        // Unlike sendBytes, a send made before the session is ready is dropped without an
        // exception.
        if (!isSessionReady()) {
            return;
        }
        synchronized (sendLock) {
            CmdBean cmdBean = new CmdBean();
            cmdBean.setCmd(text);
            // The sequence number is taken before encryption, so a message that later fails to
            // encrypt still uses up its number.
            cmdBean.setSeq(seqCounter.getAndIncrement());
            if (TextUtils.isEmpty(sessionId)) {
                ConnectionLog.log(Log.WARN, TAG + "send message failed, session id is null, index: " + clientIndex);
                throw new NotYetConnectedException();
            } else {
                cmdBean.setSessionId(sessionId);
            }
            // Version 1 is fixed for every outgoing command, as it is for sendBytes frames.
            cmdBean.setVersion(1);
            try {
                byte[] byteMsg = AesGcmCipher.encrypt(CommonUtils.toJsonString(cmdBean).getBytes(StandardCharsets.UTF_8), sharedKey);
                // Counted after encryption and before Base64, so the tally reflects ciphertext
                // length, not text frame length.
                countSentBytes(byteMsg);
                String encode = Base64.encodeToString(byteMsg, Base64.DEFAULT);
                getConnection().send(encode);
            } catch (CipherException e) {
                ConnectionLog.log(Log.WARN, TAG + "Send | CipherException in send, index: " + clientIndex);
            } catch (IOException e) {
                ConnectionLog.log(Log.WARN, TAG + "Send | parse object to json failed in send, " + clientIndex);
            }
        }
    }

    /**
     * A read of the status only; no method in this class sets RECONNECTING.
     */
    public boolean isReconnecting() {
        if (WebSocketClientStatus.RECONNECTING.equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * Static entry for running sendPing on a given client.
     */
    public static void runPingTask(LocalWebSocketClient key) {
        key.sendPing();
    }

    /**
     * Pings only in CONNECTED. An unhealthy link is closed instead; a healthy one is pinged and
     * the ping timeout message armed for one timeout.
     */
    public final void sendPing() {
        if (!WebSocketClientStatus.CONNECTED.equals(status)) {
            return;
        }
        if (!isHealthy()) {
            close(3102, "health check failed, will close current connection");
            return;
        }
        getConnection().sendPing();
        lastPingTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(MSG_PING_TIMEOUT, getTimeoutMillis());
    }

    // Ping frame received: answer with a pong frame.
    @Override
    public void onWebsocketPing(WebSocket conn, Framedata frame) {
        PongFrame pongFrame = new PongFrame((PingFrame) frame);
        conn.sendFrame(pongFrame);
    }

    // Pong frame received.
    @Override
    public void onWebsocketPong(WebSocket conn, Framedata frame) {
        // One of two places that refresh lastPongTime; onMessage is the other.
        lastPongTime = System.currentTimeMillis();
    }

    /**
     * Rejects a negative flag or an empty payload with IllegalArgumentException and a session that
     * is not ready with NotYetConnectedException, then sends one encrypted binary frame.
     */
    public void sendBytes(int flag, byte[] param) throws NotYetConnectedException, IllegalArgumentException {
        if (flag < 0) {
            ConnectionLog.log(Log.WARN, TAG + "Send | failed, check bytes flag failed.");
            throw new IllegalArgumentException();
        }
        boolean isParamEmpty = param == null || param.length == 0;
        if (isParamEmpty) {
            ConnectionLog.log(Log.WARN, TAG + "Send | failed, bytes data is empty.");
            throw new IllegalArgumentException();
        }
        if (!isSessionReady()) {
            ConnectionLog.log(Log.WARN, TAG + "send bytes failed, not finish exchange.");
            throw new NotYetConnectedException();
        }
        synchronized (sendLock) {
            long seq = seqCounter.getAndIncrement();

            // flag, version, seq, timestamp, session id, payload
            ByteBuffer buffer = ByteBuffer.allocate(24 + sessionIdBytes.length + param.length);
            // The header is 24 bytes: int flag, int version 1, long seq and long millisecond
            // timestamp, all big-endian, which is ByteBuffer's default order. With a 16-byte
            // session id and a 100-byte payload the buffer is 140 bytes.
            buffer.putInt(flag);
            buffer.putInt(1);
            buffer.putLong(seq);
            buffer.putLong(System.currentTimeMillis());
            buffer.put(sessionIdBytes);
            buffer.put(param);
            // array() returns the whole backing array, which the allocation sized exactly to the
            // data written.
            byte[] array = buffer.array();
            if (array == null || array.length == 0) {
                ConnectionLog.log(Log.WARN, TAG + "Send | failed, bytes data is empty.");
                throw new IllegalArgumentException();
            }
            try {
                byte[] encryptData = AesGcmCipher.encrypt(array, sharedKey);
                countSentBytes(encryptData);
                getConnection().send(encryptData);
            } catch (CipherException e) {
                ConnectionLog.log(Log.WARN, TAG + "encrypt bytes message failed.");
            }
        }
    }

    /**
     * Decodes Base64, decrypts with sharedKey, parses a CmdBean and hands its cmd to onCommand if
     * checkMessageValid accepts it; each failure is logged and the message dropped. It may run on
     * a decoder thread.
     */
    public final void handleEncryptedMessage(String msg) {
        try {
            byte[] decodeBytes = Base64.decode(msg, Base64.DEFAULT);
            byte[] decrypt = AesGcmCipher.decrypt(decodeBytes, sharedKey);
            if (decrypt == null) {
                ConnectionLog.log(Log.WARN, TAG + "client message | decrypt message is null, index: " + clientIndex);
                return;
            }
            String msgJson = new String(decrypt, StandardCharsets.UTF_8);
            CmdBean cmd = CommonUtils.parseJson(msgJson, CmdBean.class);
            if (checkMessageValid(cmd)) {
                onCommand(cmd.getCmd());
            } else {
                ConnectionLog.log(Log.WARN, TAG + "client message | get wrong msg seq, index: " + clientIndex);
            }
        } catch (CipherException e) {
            ConnectionLog.log(Log.WARN, TAG + "client message | get CipherException decrypt Bytes, index: " + clientIndex);
        } catch (UnsupportedEncodingException e) {
            ConnectionLog.log(Log.WARN, TAG + "client message | get UnsupportedEncodingException utf-8, index: " + clientIndex);
        } catch (IOException e) {
            ConnectionLog.log(Log.WARN, TAG + "client message | get JSONException, index: " + clientIndex);
        }
    }

    /**
     * Adds each ciphertext length, then logs and restarts once the total reaches 16 * 1024 * 1024
     * = 16777216 bytes; a total of 16777000 plus a 300-byte frame logs 16777300 and resets to 0.
     */
    public final void countSentBytes(byte[] encryptData) {
        if (encryptData == null) {
            return;
        }
        sentByteCount += encryptData.length;
        if (sentByteCount >= 16 * 1024 * 1024) {
            ConnectionLog.log(Log.INFO, TAG + "Send | send byte count: " + sentByteCount);
            sentByteCount = 0;
        }
    }

    // Connection opened: start the key exchange.
    @Override
    public void onOpen(ServerHandshake handshake) {
        // The status becomes EXCHANGE first, so isOpen reports true while the handshake runs. The
        // public half of a fresh key pair goes out through send as a raw "exchange:" line, and
        // exchangeSent is set only after send returns.
        status = WebSocketClientStatus.EXCHANGE;
        this.keyExchanger = CommonUtils.generateX25519KeyPair();
        String message = COMMAND_EXCHANGE + ":" + Base64.encodeToString(keyExchanger.getFirstBytes(), Base64.DEFAULT);
        send(message);
        exchangeSent = true;
    }

    // Text message received.
    @Override
    public void onMessage(String message) {
        // Empty messages are logged and do not refresh lastPongTime.
        if (TextUtils.isEmpty(message)) {
            ConnectionLog.log(Log.WARN, TAG + "receive empty message, index: " + clientIndex);
            return;
        }
        // The peer's reply is Base64 of a JSON PubKeyBean holding the peer's public key and
        // encrypted data; unless isKeysReady holds, it is refused with close 4106.
        if (message.startsWith(COMMAND_EXCHANGE + ":")) {
            if (isKeysReady()) {
                // 9 is the length of "exchange:".
                String exchangeResp = message.substring(9);

                byte[] codeBytes = Base64.decode(exchangeResp, Base64.DEFAULT);
                try {
                    String jsonStr = new String(codeBytes, StandardCharsets.UTF_8);
                    PubKeyBean bean = CommonUtils.parseJson(jsonStr, PubKeyBean.class);
                    byte[] keyBytes = Base64.decode(bean.getPublicCode(), Base64.DEFAULT);

                    // Derived from this side's second key bytes and the peer's public key, and
                    // stored before the signature check below.
                    this.sharedKey = CommonUtils.computeSharedKey(keyExchanger.getSecondBytes(), keyBytes);

                    byte[] encryptData = Base64.decode(bean.getEncryptData(), Base64.DEFAULT);

                    byte[] decrypt = AesGcmCipher.decrypt(encryptData, sharedKey);
                    if (decrypt == null) {
                        ConnectionLog.log(Log.WARN, TAG + "client message | decrypt message is null, index: " + clientIndex);
                    } else {
                        // The signed data is the peer's key followed by this side's public key;
                        // the decrypted bytes are the signature, infoBytes is the verifying key,
                        // and a result of 0 means the signature holds.
                        byte[] signature = AesGcmCipher.concat(new byte[][]{keyBytes, keyExchanger.getFirstBytes()});
                        boolean verify = OpenSslUtil.verify(signature, signature.length, decrypt, infoBytes) == 0;
                        if (!verify) {
                            ConnectionLog.log(Log.INFO, TAG + "exchange | ed25519Verify failed, index: " + clientIndex);
                            close(4106, "exchange ed25519Verify failed.");
                            // On failure the close is started and HomeInfoReporter.report is
                            // queued on the async executor.
                            AsyncExecutor.SingletonHolder.instance.execute(HomeInfoReporter::report);
                        } else {
                            // Once the signature checks out, the access code goes back encrypted
                            // under the new key as "exchange2:", and exchangeVerified is set so
                            // that isSecureChannelReady can pass.
                            String encryptCode = Base64.encodeToString(AesGcmCipher.encrypt(accessCodeBytes, sharedKey), Base64.DEFAULT);
                            String encode2 = COMMAND_REAL_EXCHANGE + ":" + encryptCode;
                            send(encode2);
                            exchangeVerified = true;
                        }
                    }
                } catch (BoringSslException | CipherException | IOException e) {
                    ConnectionLog.log(Log.INFO, TAG + "exchange | get exception verify failed, index: " + clientIndex);
                    close(4106, "verify failed");
                }
            } else {
                close(4106, "exchange condition failed, index: " + clientIndex);
            }
        } else if (message.startsWith(COMMAND_SUCCESS + ":")) {
            // Final step: the peer sends the session id encrypted, and it is accepted only after
            // the exchange is complete.
            if (isSecureChannelReady()) {
                // 16 is the length of "exchangesuccess:".
                String sessionIdMsg = message.substring(16);
                byte[] decrypt = null;
                byte[] decode = Base64.decode(sessionIdMsg, Base64.DEFAULT);
                try {
                    decrypt = AesGcmCipher.decrypt(decode, sharedKey);
                    // A null result or a decrypted id over 64 bytes is ignored without a close,
                    // leaving the client in EXCHANGE until the connect timeout acts.
                    if (decrypt != null && decrypt.length <= 64) {
                        sessionIdBytes = decrypt;
                        sessionId = Base64.encodeToString(decrypt, Base64.DEFAULT);
                        seqChecker = new SeqCache(clientIndex);
                        connectedTime = System.currentTimeMillis();
                        ConnectionLog.log(Log.INFO, TAG + String.format(Locale.ENGLISH, "connect success, index: %d, connected at: %d.", clientIndex, connectedTime));

                        onConnected();
                        // CONNECTED is set before sendPing because sendPing does nothing in any
                        // other state.
                        status = WebSocketClientStatus.CONNECTED;
                        sendPing();
                    }
                } catch (CipherException e) {
                    close(4106, "message exchange failed, CipherException, index: " + clientIndex);
                }
            } else {
                close(4106, "message exchange failed, index: " + clientIndex);
            }
        } else if (isSessionReady()) {
            if (threadCount >1 && executor != null) {
                try {
                    // A full pool, with threadCount tasks running and 2 * threadCount queued,
                    // rejects the task, and the message is then decoded on this thread instead.
                    executor.execute(() -> handleEncryptedMessage(message));
                } catch (RejectedExecutionException e) {
                    handleEncryptedMessage(message);
                }
            } else {
                handleEncryptedMessage(message);
            }
            // Also refreshes the library connection's pong time, so its own lost-connection check
            // counts data messages as signs of life.
            if ((getConnection() instanceof WebSocketImpl)) {
                ((WebSocketImpl) getConnection()).updateLastPong();
            }
        }
        // Runs for every non-empty text, including handshake lines and ignored ones.
        lastPongTime = System.currentTimeMillis();
    }

    /**
     * Rejects null beans, a sequence refused by seqChecker, a missing or different session id, and
     * an empty cmd. The sequence is checked first, under seqLock, so a bean later rejected for its
     * session id has still been passed to checkSeq.
     */
    public final boolean checkMessageValid(CmdBean msg) {
        if (msg == null) {
            return false;
        }
        long seq = msg.getSeq();
        boolean seqCheckResult;
        synchronized (seqLock) {
            // Creates the cache when a message arrives before the session step stored one or after
            // close released it.
            if (seqChecker == null) {
                seqChecker = new SeqCache(clientIndex);
            }
            seqCheckResult = seqChecker.checkSeq(seq);
        }
        if (!seqCheckResult) {
            ConnectionLog.log(Log.WARN, TAG + "check seq failed, current seq: " + seq);
            return false;
        }
        String sessionIdMsg = msg.getSessionId();
        if (TextUtils.isEmpty(sessionIdMsg)) {
            return false;
        }
        if (!Objects.equals(sessionId, sessionIdMsg)) {
            return false;
        }
        if (TextUtils.isEmpty(msg.getCmd())) {
            return false;
        }
        return true;
    }

    // Connection closed.
    @Override
    public void onClose(int code, String reason, boolean remote) {
        // Marks CLOSED, releases the sequence cache under seqLock, notifies the listener unless
        // the connect timeout already did, and clears both timeouts.
        boolean isConnected = status.equals(WebSocketClientStatus.CONNECTED);
        // on close.
        status = WebSocketClientStatus.CLOSED;
        synchronized (seqLock) {
            if (seqChecker != null) {
                seqChecker.release();
                seqChecker = null;
            }
        }
        ConnectionLog.log(Log.INFO, TAG + String.format(Locale.ENGLISH, "connection close, isConnected: %b, index: %d.", isConnected, clientIndex));
        // Code -1 is logged as a TCP connect failure and triggers a ping of the remote host, whose
        // result is logged.
        if (code == -1){
            InetSocketAddress socket = getRemoteSocketAddress();
            if (socket != null) {
                InetAddress ip = socket.getAddress();
                if (ip != null) {
                    String ipStr = ip.getHostAddress();
                    ConnectionLog.log(Log.WARN, TAG + "connect failed with tcp error, ping hd ip, index: " + NetworkUtils.pingServer(ipStr));
                }
            }
        }
        if (closeNotified.compareAndSet(false, true)) {
            notifyClosed(code, reason, remote);
        }
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        handler.removeMessages(MSG_PING_TIMEOUT);
    }

    // Whether the connection is closing.
    @Override
    public boolean isClosing() {
        // CLOSING set by tryStartClose answers true even before the connection itself starts
        // closing.
        if (WebSocketClientStatus.CLOSING.equals(status)) {
            return true;
        }
        return getConnection().isClosing();
    }

    // Connection error.
    @Override
    public void onError(Exception e) {
        // Marks CLOSED, so any later close or closeNormally call finds the client closed and does
        // nothing; closeNotified is not touched here.
        boolean isConnected = status.equals(WebSocketClientStatus.CONNECTED);
        status = WebSocketClientStatus.CLOSED;
        onConnectFailure(e, isConnected);
    }
}
