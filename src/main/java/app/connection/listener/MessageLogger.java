/*
 * Builds compact one-line summaries of sent and received command messages and batches them. Each
 * call appends a parenthesised entry to a shared buffer while holding that buffer's lock. Once the
 * buffer passes 200 characters, its whole content is logged at INFO level and the buffer is
 * cleared. Device ids are shortened through shortenId, and times come from formatTime, which
 * serialises access to the single shared date format.
 */
package app.connection.listener;

import android.util.Log;

import app.common.CommonUtils;

import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;
import app.log.Helpers;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;
import com.huawei.belnevex.http2utils.model.EnumMsgType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录收发消息的简要日志。
 *
 */
public final class MessageLogger {

    /**
     * Clock time to the millisecond, such as 14:03:07.250. SimpleDateFormat keeps mutable state,
     * so every use goes through formatTime under timeLock.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);

    public static final Object timeLock = new Object();

    // 使用StringBuffer，以便多线程操作时保证线程安全。
    public static StringBuffer sendLog = new StringBuffer(200);
    public static StringBuffer receiveLog = new StringBuffer(200);

    /**
     * 收到消息 log 日志， 累积超过长度后输出。
     *
     * @param message 接收的消息
     */
    public static void appendReceiveLog(CommandMessage message, long messageId) {
        if (message == null) {
            ConnectionLog.log(Log.INFO, "[Handler Message] message is null, can't log it.");
            return;
        }
        // Appending and the flush check happen under the same lock, so entries from different
        // threads are not interleaved and none is lost between logging and clearing.
        synchronized (receiveLog) {
            // 消息格式： (设备Id-messageSn-负载长度-sourceSn-R/P/N/I/O-时间-messageId)
            receiveLog.append('(').append(shortenId(message.getSrcDeviceId())).append('-')
                .append(message.getMessageSn()).append('-').append(message.getContentPayLoad() == null
                ? "N" : message.getContentPayLoad().length()).append('-').append(message.getSourceSn())
                .append('-');
            int type = message.getMessageType();
            receiveLog.append(type == EnumMsgType.REQUEST.getMsgType() ? 'R'
                : (type == EnumMsgType.RESPONSE.getMsgType() ? 'P'
                    : (type == EnumMsgType.NOTIFY.getMsgType() ? 'N'
                        : (type == EnumMsgType.INNER_MESSAGE.getMsgType() ? 'I' : 'O'))))
                .append('-').append(formatTime(new Date()))
                .append('-').append(messageId).append(')');
            // The buffer is flushed only after it exceeds 200 characters, so one log line usually
            // carries several entries, and the last few stay buffered until later calls push it
            // over.
            if (receiveLog.length() > 200) {
                ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[Receive Message] ").append(receiveLog.toString())
                    .toString());
                receiveLog.delete(0, receiveLog.length());
            }
        }
    }

    /**
     * 消息发送log日志格式 (设备Id-messageSn-sourceSn-Y/N-R/L-负载长度-messageSn-时间-retry)
     *
     * @param message 消息
     * @param retry 重试次数
     * @param connectionType 连接类型
     */
    public static void appendSendLog(CommandMessage message, int retry, ConnectionType connectionType,
        long messageSn) {
        if (message == null) {
            ConnectionLog.log(Log.INFO, "[Send Message] message is null, can't log it.");
            return;
        }
        synchronized (sendLog) {
            // The field order differs from the receive format: destination id, message sn, source
            // sn, Y/N for zipped, R for a remote connection and L for anything else including
            // null, payload length or N, the caller's sn, time and retry count.
            sendLog.append('(').append(shortenId(message.getDstDeviceId())).append('-').append(message.getMessageSn())
                .append('-').append(message.getSourceSn()).append('-').append(message.isZiped() ? 'Y' : 'N')
                .append('-').append(ConnectionType.REMOTE.equals(connectionType) ? 'R' : 'L').append('-')
                .append(message.getContentPayLoad() == null ? "N" : message.getContentPayLoad().length())
                .append('-').append(messageSn).append('-').append(formatTime(new Date())).append('-')
                .append(retry);
            sendLog.append(')');
            if (sendLog.length() > 200) {
                ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[Send Message] ").append(sendLog.toString()).toString());
                sendLog.delete(0, sendLog.length());
            }
        }
    }

    public static String formatTime(Date curDate) {
        synchronized (timeLock) {
            return timeFormat.format(curDate);
        }
    }

    /**
     * Ids that fail validation give an empty string. Ids longer than nine characters keep their
     * last nine, so a 15-character id yields substring(6); shorter ids are masked by LogMasker.
     */
    public static String shortenId(String deviceId) {
        if (!CommonUtils.isValidDeviceId(deviceId)) {
            return "";
        }
        // 超过 9 位时仅保留末尾 9 位
        if (deviceId.length() > 9) {
            return deviceId.substring(deviceId.length() - 9);
        }
        return LogMasker.maskShortId(deviceId);
    }
}
