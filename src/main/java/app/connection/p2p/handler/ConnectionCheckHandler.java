/*
 * Checks whether a peer device answers by sending it a numbered check message several times and
 * waiting for the echo. startCheck validates the ids, clamps interval and count, builds an inner
 * message carrying the index, both ids and an optional connection type, records the index in
 * pendingIndexes and starts a background send loop. When the settings report a TV, handleConfig
 * treats the additions as a request and echoes them straight back with source and destination
 * swapped. On any other device handleConfig treats them as that echo, removes the index and
 * reports success to CheckManager. If the loop runs out first, it removes the index and reports
 * failure, so each pending index yields at most one result.
 */
package app.connection.p2p.handler;

import android.text.TextUtils;

import app.common.CommonUtils;
import app.connection.config.ConnectionConfig;
import app.connection.config.ConnectionSettings;
import app.inner.InnerHandler;
import app.connection.p2p.listener.P2pConfigListener;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.CheckManager;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.inner.SupportCodeEnum;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;
import com.huawei.belnevex.http2utils.model.InnerMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * Connection Check
 *
 */
public class ConnectionCheckHandler implements P2pConfigListener {
    /**
     * The handler answers for this message code, and both outgoing messages carry it; getType
     * returns it so InnerHandler routes replies here.
     */
    public static final int code = SupportCodeEnum.CONNECTION_CHECK.getCode();
    /**
     * Indexes of checks still awaiting a reply, read and changed by the send loops and by
     * handleConfig on other threads. Whichever removes an index first, the reply or the loop
     * reaching its limit, reports the result, and loops stop once their index is gone. Two checks
     * started with the same index share one entry and end together.
     */
    public Set<Integer> pendingIndexes = new CopyOnWriteArraySet<>();

    private static final class SingletonHolder {
        public static final ConnectionCheckHandler INSTANCE = new ConnectionCheckHandler();
    }

    public static ConnectionCheckHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // interval: seconds between sends (1..30, else 5); count: number of sends (1..10, else 3)
    public boolean startCheck(String deviceId, int interval, int count, int index, ConnectionType connectionType) {
        // The local client id from this config becomes the phoneId sent to the peer.
        ConnectionConfig config = ConnectionSettings.SingletonHolder.instance.config;
        if (config == null) {
            ConnectionLog.log(4, "[Connection Check] failed, not init connection.");
            return false;
        }

        // check
        boolean ret = true;
        String phoneId = config.clientId;
        // Only the first failing check is logged; index 0 is accepted, negative indexes are not.
        if (!CommonUtils.isValidDeviceId(phoneId)) {
            ConnectionLog.log(4, "[Connection Check] failed, not init connection.");
            ret = false;
        } else if (!CommonUtils.isValidDeviceId(deviceId)) {
            ConnectionLog.log(4, "[Connection Check] failed, check hd id failed.");
            ret = false;
        } else if (index < 0) {
            ConnectionLog.log(4, "[Connection Check] failed, check index failed.");
            ret = false;
        }
        if (!ret) {
            return false;
        }

        // Out-of-range values are replaced rather than rejected: interval 0 or 45 becomes 5
        // seconds, and count 0 or 12 becomes 3 sends.
        if (interval < 1 || interval > 30) {
            interval = 5;
        }

        if (count < 1 || count > 10) {
            count = 3;
        }

        ConnectionLog.log(4,
            String.format(Locale.ENGLISH,
                "[Connection Check] will check hd: %s, by: %s. interval: %d, count: %d, index: %s",
                LogMasker.maskId(deviceId),
                connectionType == null ? "all" : connectionType.name(),
                interval,
                count,
                index));

        // build message
        CommandMessage commandMessage = null;
        // The peer echoes these keys back unchanged, so checkIndex is what matches the reply to
        // this check. connectionType is added only when one was given, and the peer then replies
        // over that type.
        Map<String, String> additions = new HashMap<>(3);
        additions.put("checkIndex", String.valueOf(index));
        additions.put("phoneId", phoneId);
        additions.put("hdId", deviceId);
        if (connectionType != null) {
            additions.put("connectionType", connectionType.name());
        }
        InnerMessage message = new InnerMessage(code);
        message.setAdditions(additions);
        try {
            String payload = CommonUtils.toJsonString(message);
            commandMessage = new CommandMessage();
            commandMessage.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());
            commandMessage.setSrcDeviceId(phoneId);
            commandMessage.setDstDeviceId(deviceId);
            commandMessage.setMessageSn(0);
            commandMessage.setContentPayLoad(payload);
        } catch (IOException e) {
            ConnectionLog.log(5,
                String.format(Locale.ENGLISH,
                    "[Connection Check] create inner message failed, hd id: %s.",
                    LogMasker.maskId(deviceId)));
            ret = false;
        }

        if (ret) {
            // The index is recorded before the loop starts, so a reply that arrives during the
            // first send still counts.
            pendingIndexes.add(index);
            CommandMessage finalCommandMessage = commandMessage;
            final int finalCount = count;
            final int finalIndex = index;
            final int finalInterval = interval;
            final ConnectionType finalType = connectionType;
            AsyncExecutor.SingletonHolder.instance.execute(() -> {
                // The loop runs count + 1 turns. Turns 0 to count-1 each send once and sleep, and
                // the last turn reports failure if the index is still pending. With count 3 and
                // interval 5, sends go out at about 0, 5 and 10 seconds, and failure follows after
                // about 15 seconds plus send time.
                for (int i = 0; i <= finalCount; i++) {
                    if (!pendingIndexes.contains(finalIndex)) {
                        break;
                    }
                    // 超过次数
                    if (i == finalCount) {
                        if (pendingIndexes.remove(finalIndex)) {
                            CheckManager.SingletonHolder.instance.onCheckResult(finalIndex, false);
                        }
                        break;
                    }
                    // Each send already retries up to three times inside sendMessageWithRetry. The
                    // result is only logged; success is decided solely by the reply arriving.
                    int ret2 = InnerHandler.getInstance().sendMessageWithRetry(finalCommandMessage, finalType);
                    ConnectionLog.log(4,
                        String.format(Locale.ENGLISH,
                            "[Connection Check] send to: %s, interval index: %d, check result: %d",
                            LogMasker.maskId(finalCommandMessage.getDstDeviceId()),
                            i,
                            ret2));
                    try {
                        TimeUnit.SECONDS.sleep(finalInterval);
                    } catch (InterruptedException e) {
                        ConnectionLog.log(5,
                            String.format(Locale.ENGLISH,
                                "[Connection Check] sleep failed, hd id: %s, interval index: %d.",
                                LogMasker.maskId(finalCommandMessage.getDstDeviceId()),
                                i));
                        // Restores the interrupt flag and ends the loop without reporting, leaving
                        // the index in pendingIndexes.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            });
        }
        // True means the check was started, not that the peer answered; the outcome arrives later
        // through CheckManager.
        return ret;
    }

    @Override
    public void handleConfig(Map<String, String> additions) {
        if (additions == null) {
            ConnectionLog.log(5, "[Connection Check] unknown param, additions is empty.");
            return;
        }

        // On a TV the additions are a request and are answered at once; on any other device they
        // are the echoed reply to a local check.
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            // 电视接收到请求, 立马回复
            String connectionTypeStr = additions.get("connectionType");
            ConnectionType connectionType = null;
            // Only the exact names LOCAL_WLAN and REMOTE are honoured; a missing or other value
            // leaves the type null.
            if (Objects.equals(connectionTypeStr, ConnectionType.LOCAL_WLAN.name())) {
                connectionType = ConnectionType.LOCAL_WLAN;
            } else if (Objects.equals(connectionTypeStr, ConnectionType.REMOTE.name())) {
                connectionType = ConnectionType.REMOTE;
            }

            // response
            String senderId = additions.get("hdId");
            String receiverId = additions.get("phoneId");
            String responseIndex = additions.get("checkIndex");
            CommandMessage commandMessage = null;
            CommandMessage message = new CommandMessage();
            message.setMessageType(EnumMsgType.INNER_MESSAGE.getMsgType());
            message.setSrcDeviceId(senderId);
            message.setDstDeviceId(receiverId);
            message.setMessageSn(0);
            InnerMessage innerMessage = new InnerMessage(code);
            innerMessage.setAdditions(additions);
            try {
                String payload = CommonUtils.toJsonString(innerMessage);
                message.setContentPayLoad(payload);
                commandMessage = message;
            } catch (IOException e) {
                ConnectionLog.log(5,
                    String.format(Locale.ENGLISH,
                        "[Connection Check] create inner message failed, hd id: %s.",
                        LogMasker.maskId(senderId)));
            }

            if (commandMessage != null) {
                int ret = InnerHandler.getInstance().sendMessageWithRetry(commandMessage, connectionType);
                ConnectionLog.log(4,
                    String.format(Locale.ENGLISH,
                        "[Connection Check] response to phoneId: %s, index: %s, result: %s.",
                        LogMasker.maskId(receiverId),
                        responseIndex,
                        ret));
            } else {
                ConnectionLog.log(5,
                    String.format(Locale.ENGLISH,
                        "[Connection Check] create response failed, phoneId: %s, index: %s.",
                        LogMasker.maskId(receiverId),
                        responseIndex));
            }
        } else {
            String indexStr = additions.get("checkIndex");
            if (TextUtils.isEmpty(indexStr)) {
                ConnectionLog.log(5, "[Connection Check] unknown index, empty.");
                return;
            }
            try {
                // Success is reported only if this call removed the index, so a reply that comes
                // after the loop gave up, or a duplicate reply, is ignored.
                int index = Integer.parseInt(indexStr);
                if (pendingIndexes.remove(index)) {
                    CheckManager.SingletonHolder.instance.onCheckResult(index, true);
                }
            } catch (NumberFormatException e) {
                ConnectionLog.log(5, "[Connection Check] unknown index: " + indexStr);
            }
        }
    }

    @Override
    public int getType() {
        return code;
    }
}
