/*
 * Receives raw byte frames from the connection layer. Three one-byte frames (1, 2, 3) act as
 * control signals that set the lost, got and stop flags; every other frame goes to an optional
 * ByteListener. A counter of data frames samples the last receive time every 25 frames and logs a
 * summary every 125. getReceiveStatus compares that timestamp with the current time to mark the
 * stream as stalled, and resetReceiveTime restores the healthy state. The flags live on a shared
 * static instance, so callers read and clear them through that object.
 */
package app.home.controller.link;

import app.log2.Logger;
import app.connection.ByteHandler;

import java.util.Arrays;
import java.util.Locale;

/**
 * 字节消息的回调
 */
public class ByteProtocolHandler implements ByteHandler {
    public static final String TAG = "f";
    /**
     * Control frames are matched by exact content with Arrays.equals, so only a frame of length
     * one holding this value counts as a signal.
     */
    public static final byte[] LOST_BYTES = {1};
    public static final byte[] GOT_BYTES = {2};
    public static final byte[] STOP_BYTES = {3};

    /**
     * 消息接收对象
     */
    public static ByteProtocolHandler instance = new ByteProtocolHandler();

    /**
     * Optional consumer of data frames; when it is null, data frames are still counted but are
     * dropped.
     */
    public ByteListener listener;

    /**
     * 已接收的消息计数
     */
    public int receiveCount = 0;

    /**
     * 是否已经长连接
     */
    public boolean longConnected = false;

    /**
     * 接收到LostFlag标志位
     */
    public boolean lostFlag = false;

    /**
     * 接收到GotFlag标志位
     */
    public boolean gotFlag = false;

    /**
     * 接收到StopFlag标志位
     */
    public boolean stopFlag = false;

    /**
     * 最后一次收到数据的时候的时间戳，用于判断数据是否在正常传输
     */
    public long lastReceiveTime;

    /**
     * 是否正常收到数据
     */
    public boolean receiveStatus = true;

    /**
     * 获取接收状态
     *
     * @return true/false
     */
    public boolean getReceiveStatus() {
        // Gap between now and the last sampled receive. For example, a 15000 ms gap turns the
        // status false, while a 5000 ms gap keeps the current value.
        long diffTime = System.currentTimeMillis() - lastReceiveTime;
        // Only gaps strictly between 10 s and 100 s flip the status. A gap of 100 s or more, such
        // as when lastReceiveTime is still 0, leaves the status unchanged.
        if (diffTime > 10000 && diffTime < 100000) {
            Logger.error(true, TAG, "getReceiveStatus is false");
            // The status is sticky: once false, it stays false until resetReceiveTime sets it back
            // to true.
            this.receiveStatus = false;
        }
        return this.receiveStatus;
    }

    public void setGotFlag(boolean gotFlag) {
        this.gotFlag = gotFlag;
    }

    public void setLostFlag(boolean lostFlag) {
        this.lostFlag = lostFlag;
    }

    public void resetReceiveTime() {
        this.lastReceiveTime = System.currentTimeMillis();
        this.receiveStatus = true;
    }

    /**
     * 根据接收到的数据类型打印不同的日志
     *
     * @param bytes 接收到的数据
     */
    public void onBytes(byte[] bytes) {
        // The timestamp is sampled whenever the counter is a multiple of 25, including 0. Control
        // frames return before the counter advances, so a run of them at such a count refreshes
        // the timestamp each time.
        if (receiveCount % 25 == 0) {
            this.lastReceiveTime = System.currentTimeMillis();
        }
        // Lost and got clear each other, so at most one of them is true after a control frame.
        // Stop is set here and no method of this class clears it.
        if (Arrays.equals(bytes, LOST_BYTES)) {
            Logger.info(true, TAG, "received LOST_BYTES");
            this.lostFlag = true;
            this.gotFlag = false;
            return;
        } else if (Arrays.equals(bytes, GOT_BYTES)) {
            Logger.info(true, TAG, "received GOT_BYTES");
            this.gotFlag = true;
            this.lostFlag = false;
            return;
        } else if (Arrays.equals(bytes, STOP_BYTES)) {
            Logger.info(true, TAG, "received STOP_BYTES");
            this.stopFlag = true;
            return;
        }

        // At 125 the counter is reset to 0 before the increment below, so after the first frame it
        // cycles through 1 to 125. The summary logs the length and first byte, and falls back to a
        // plain message for null or empty arrays.
        if (receiveCount >= 125) {
            receiveCount = 0;
            if (bytes == null || bytes.length == 0) {
                Logger.info(true, TAG, "onBytes received again");
            } else {
                Logger.info(true, TAG,
                        String.format(Locale.ENGLISH, "onBytes received again, length: %d, byte0: %d",
                                bytes.length, bytes[0]));
            }
        }
        // Reads the field into a local once, so the null check and the call use the same reference
        // even if the field changes in between.
        ByteListener listener = this.listener;
        if (listener != null) {
            listener.onBytes(bytes);
        }
        // The counter advances only for data frames, and only after delivery to the listener.
        receiveCount++;
    }

    /**
     * 监听长连接的结果
     *
     * @param status true 已经建立长连接
     */
    public void onLongConnect(boolean status) {
        // Only records the connection state; no reconnect is attempted here.
        if (status) {
            Logger.info(true, TAG, "long connect successfully");
            this.longConnected = true;
        } else {
            Logger.error(true, TAG, "long connect failed");
            this.longConnected = false;
        }
    }

    /**
     * 长连接的监听事件
     */
    public interface ByteListener {
        /**
         * 接收到二进制消息的内容
         *
         * @param bytes 数据
         */
        void onBytes(byte[] bytes);
    }
}
