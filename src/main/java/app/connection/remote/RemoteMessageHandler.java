/*
 * Collects incoming text frames in one buffer and cuts out each message that sits between two
 * "--hivoice-BOUNDARY" markers. It parses the messages into commands and hands each one to the
 * dispatcher with the REMOTE connection type. receive skips empty frames and runs appendAndParse
 * under the static LOCK, logging runs slower than 200 ms. Text without a closing boundary stays in
 * the buffer for the next frame. The parse path depends on message version 2 on a TV:
 * nickname-targeted TransMessage wrappers there, plain CommandMessages otherwise.
 */
package app.connection.remote;

import android.text.TextUtils;
import android.util.Log;

import app.common.CommonUtils;
import app.connection.config.ConnectionSettings;
import app.connection.listener.Connection;
import app.connection.utils.ConnectionLog;
import app.connection.utils.ZipUtils;
import app.log.Helpers;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.TransMessage;
import com.huawei.belnevex.http2utils.util.ConstInfoUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 接收远程消息帧，按boundary拆分后重新组装并解析成命令。
 *
 */
public final class RemoteMessageHandler {

    /**
     * The marker has 18 characters, and the index arithmetic in appendAndParse relies on this
     * value.
     */
    public static final int BOUNDARY_LENGTH = "--hivoice-BOUNDARY".length();

    private static final String MESSAGE_BOUNDARY = "--hivoice-BOUNDARY";
    /**
     * Being static, this lock serializes parsing and dispatch across every caller of receive.
     */
    public static final Object LOCK = new Object();

    /**
     * Holds text not yet consumed across calls, so a message split over several frames is joined
     * here.
     */
    public StringBuffer buffer;
    public Connection dispatcher;

    public RemoteMessageHandler(RemoteSession session) {
        this.buffer = new StringBuffer(1536);
    }

    /**
     * Handle message.
     *
     * @param str String.
     */
    public void receive(String str) {
        if (TextUtils.isEmpty(str)) {
            ConnectionLog.log(Log.INFO, "[Remote] frame is null or empty.");
            return;
        }

        // Long frames are only logged as a sign of backlog and are still parsed in full.
        if (str.length() > 1536) {
            ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[Remote] Deal message statistic "
                + "| probably message backlog, length: ").append(str.length()).toString());
        }

        synchronized (LOCK) {
            // The timing covers parsing and the listener dispatch, since both run inside
            // appendAndParse.
            long i = System.currentTimeMillis();
            appendAndParse(str);
            long j = System.currentTimeMillis();
            long costTime = j - i;
            if (costTime > 200) {
                ConnectionLog.log(Log.INFO, String.format(Locale.ENGLISH,
                    "[Remote] Deal message statistic "
                        + "| deal message cost: %d, length: %d", costTime, str.length()));
            }
        }
    }

    // 解析消息
    public final void appendAndParse(String str) {
        this.buffer.append(str);
        int boundaryLength;
        List<String> list = new ArrayList(10);
        while (true) {
            if (buffer.indexOf(MESSAGE_BOUNDARY) == -1) {
                break;
            }

            // 获取第一个boundary的index
            int firstBoundaryIndex = buffer.indexOf(MESSAGE_BOUNDARY);
            // Stop when nothing follows the first boundary yet and wait for more frames.
            if (buffer.length() <= firstBoundaryIndex + BOUNDARY_LENGTH) {
                break;
            }

            // 获取boundary之后的下一个boundary的index
            int secondBoundaryIndex =
                buffer.indexOf(MESSAGE_BOUNDARY, firstBoundaryIndex + BOUNDARY_LENGTH);
            // Without a closing boundary the message is incomplete, so it stays buffered.
            if (secondBoundaryIndex == -1) {
                break;
            }

            // 两个boundary之间的内容过短，丢弃第一个boundary及其之前的内容
            if (secondBoundaryIndex - firstBoundaryIndex <= (boundaryLength = BOUNDARY_LENGTH)
                + 4) {
                ConnectionLog.log(Log.WARN, "[Remote] read boundary error, will abandon some message frame.");
                buffer.delete(0, BOUNDARY_LENGTH + firstBoundaryIndex);
                continue;
            }

            // 缓存消息字符串
            list.add(buffer.substring(firstBoundaryIndex + boundaryLength, secondBoundaryIndex));
            // This deletes up to and including the closing marker. As a result, each following
            // message needs its own opening marker.
            buffer.delete(0, BOUNDARY_LENGTH + secondBoundaryIndex);
        }

        if (!list.isEmpty()) {
            if (ConstInfoUtils.currentMessageVersion == 2
                && ConnectionSettings.SingletonHolder.instance.isTv()) {
                // In this path each entry wraps a JSON command string that must be parsed again.
                // An empty or unparsable entry is skipped, and the rest still get sent.
                List<TransMessage> messages = ZipUtils.parseMessages(list, TransMessage.class);
                for (TransMessage transMessage : messages) {
                    String msg = transMessage.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        ConnectionLog.log(Log.WARN, "[Remote] command message is empty, try next.");
                        continue;
                    }
                    CommandMessage commandMessage;
                    try {
                        commandMessage = CommonUtils.parseJson(msg, CommandMessage.class);
                    } catch (IOException e) {
                        ConnectionLog.log(Log.WARN, "[Remote] Can't parse command message, try next.");
                        continue;
                    }

                    // An empty nickname broadcasts the command through sendMessage. Otherwise
                    // sendMessageTo delivers it only to that nickname.
                    if (TextUtils.isEmpty(transMessage.getNickName())) {
                        dispatcher.sendMessage(commandMessage, ConnectionType.REMOTE);
                    } else {
                        dispatcher.sendMessageTo(commandMessage, transMessage.getNickName(),
                            ConnectionType.REMOTE);
                    }
                }
            } else {
                List<CommandMessage> messages = ZipUtils.parseMessages(list, CommandMessage.class);
                for (CommandMessage commandMessage : messages) {
                    dispatcher.sendMessage(commandMessage, ConnectionType.REMOTE);
                }
            }
        }

        // 如果当前缓冲区的内容大于"10 * 1024 * 1024"，那么直接将缓冲区的内容全部抛弃。
        if (buffer.length() > 10485760) {
            ConnectionLog.log(Log.INFO, "[Remote] message too long, will abandon this message.");
            this.buffer.delete(0, this.buffer.length());
        }
    }

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final RemoteMessageHandler INSTANCE = new RemoteMessageHandler(null);
    }

    public static RemoteMessageHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
