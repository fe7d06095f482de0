/*
 * Dispatches inner control messages to handlers keyed by message code, and sends such messages
 * with a few retries. The constructor registers six P2P-related handlers into a static map.
 * handlePayload parses a JSON payload into an InnerMessage, and handleMessage finds the handler by
 * its code and passes it the additions. sendMessageWithRetry blocks for up to three attempts and
 * returns a status code; sendMessage makes three attempts on AsyncExecutor and only logs the
 * outcome.
 */
package app.inner;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection2.ConnectionManager;
import app.connection.p2p.handler.ConnectionCheckHandler;
import app.connection.p2p.handler.LocalNetDisconnectHandler;
import app.connection.p2p.handler.P2pPingHandler;
import app.connection.p2p.handler.P2pStatusHandler;
import app.connection.p2p.handler.UdpConfigHandler;
import app.connection.p2p.handler.WifiP2pConfigHandler;
import app.connection.p2p.listener.P2pConfigListener;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.inner.SupportCodeEnum;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.InnerMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 内置信息处理器
 *
 */
public class InnerHandler {
    /**
     * The map is static, so every InnerHandler instance shares one table. The first handler
     * registered for a code stays, and later constructors only log duplicates.
     */
    public static Map<Integer, P2pConfigListener> handlers = new HashMap<>(5);

    private static final class SingletonHolder {
        public static final InnerHandler instance = new InnerHandler(null);
    }

    public static InnerHandler getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * ConnectionCheckHandler is registered as its shared instance, so dispatched replies reach the
     * same pendingIndexes that startCheck fills.
     */
    public InnerHandler(InnerHandlerOwner owner) {
        registerHandler(new LocalNetDisconnectHandler());
        registerHandler(new WifiP2pConfigHandler());
        registerHandler(new UdpConfigHandler());
        registerHandler(new P2pStatusHandler());
        registerHandler(new P2pPingHandler());
        registerHandler(ConnectionCheckHandler.getInstance());
    }

    /**
     * Rejects codes that SupportCodeEnum does not list as legal, and codes already taken, logging
     * either case.
     */
    public final void registerHandler(P2pConfigListener handler) {
        int code = handler.getType();
        if (!SupportCodeEnum.isLegalCode(code)) {
            ConnectionLog.log(5, "[Inner Handler] inner code illegal, code: " + code);
            return;
        }
        if (handlers.get(code) != null) {
            ConnectionLog.log(5, "[Inner Handler] already exist, code: " + code);
            return;
        }
        handlers.put(code, handler);
    }

    public void handleMessage(InnerMessage message) {
        if (message == null || message.getCode() <= 0) {
            ConnectionLog.log(4, "[Inner Handler] inner message illegal.");
            return;
        }

        // ping messages are not dispatched
        if (message.getCode() == SupportCodeEnum.LONG_CONNECT_CHECK.getCode()) {
            if (ConnectionLog.DEBUG) {
            }
            return;
        }

        // 处理事件
        P2pConfigListener listener = handlers.get(message.getCode());
        if (listener != null) {
            ConnectionLog.log(4, "[Inner Handler] will handle message, code " + message.getCode());
            listener.handleConfig(message.getAdditions());
        } else {
            ConnectionLog.log(4, "[Inner Handler] can't handle message, code " + message.getCode());
        }
    }

    public void handlePayload(String payload) {
        if (TextUtils.isEmpty(payload)) {
            ConnectionLog.log(4, "[Inner Handler] message payload is null.");
            return;
        }

        try {
            // A parse failure is logged and dropped; a null parse result is rejected in
            // handleMessage.
            InnerMessage message = CommonUtils.parseJson(payload, InnerMessage.class);
            handleMessage(message);
        } catch (IOException e) {
            ConnectionLog.log(4, "[Inner Handler] can't parse payload.");
        }
    }

    /**
     * Tries up to three times with no delay on the calling thread, returning the first success
     * code, or else the code from the third attempt. A null type sends through sendMessage without
     * a fixed connection type.
     */
    public int sendMessageWithRetry(CommandMessage message, ConnectionType connectionType) {
        int result = 500;
        for (int i = 0; i < 3; i++) {
            if (connectionType == null) {
                result = ConnectionManager.getInstance().sendMessage(message);
            } else {
                result = ConnectionManager.getInstance().sendMessageWithType(message, connectionType);
            }
            if (CommonUtils.isHttpSuccessCode(result)) {
                return result;
            }
        }
        return result;
    }

    /**
     * Unlike sendMessageWithRetry, this requires a connection type, returns at once, and reports
     * the outcome only in the log.
     */
    public void sendMessage(CommandMessage message, ConnectionType connectionType) {
        if (connectionType == null) {
            ConnectionLog.log(4, "[Inner Handler] send inner message failed, connection type is null.");
            return;
        }
        if (message ==null) {
            ConnectionLog.log(4, "[Inner Handler] send inner message failed, message is null.");
            return;
        }
        AsyncExecutor.SingletonHolder.INSTANCE.execute(() -> {
            int result;
            for (int i = 0; i < 3; i++) {
                result = ConnectionManager.getInstance().sendMessageWithType(message, connectionType);
                if (CommonUtils.isHttpSuccessCode(result)) {
                    ConnectionLog.log(4,
                        String.format(Locale.ENGLISH,
                            "[Inner Handler] send inner message success by %s, device: %s",
                            connectionType.name(),
                            LogMasker.maskId(message.getDstDeviceId())));
                    return;
                }
                ConnectionLog.log(4,
                    String.format(Locale.ENGLISH,
                        "[Inner Handler] send inner message, device: %s by %s, count: %s",
                        LogMasker.maskId(message.getDstDeviceId()),
                        connectionType.name(),
                        i));
            }
        });
    }
}
