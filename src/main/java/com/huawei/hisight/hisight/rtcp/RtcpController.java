/*
 * Measures link quality between two peers over a NetSession by exchanging fixed 44-byte RTCP-style
 * packets, each carrying a four-letter magic word and four big-endian 64-bit values. On connect,
 * the client side runs round-trip ping probes to estimate the peer's clock offset and a repeating
 * wall-clock probe, and the server side echoes both with its own receive and send times. Latency
 * sums and drop counts are posted to the handler as messages, encoded into packets, and decoded on
 * the receiving peer before going to the LatencyListener. Timed work runs as messages on one
 * HandlerThread, and the shared state field gates both sending and message handling.
 */
package com.huawei.hisight.hisight.rtcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.hisight.hisight.protocol.LatencyListener;
import com.huawei.hisight.hisight.rtsp.net.NetCallback;
import com.huawei.hisight.hisight.rtsp.net.NetSession;
import com.huawei.hisight.statemachine.HwLogger;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Owns the transport, the message thread and all measurement state; the constructor creates the
 * transport that start opens, and stop closes the session and quits the thread.
 */
public class RtcpController {
    private static final String TAG = "HiSight-RTCP";

    /**
     * MSG_SEND_SUM and MSG_SEND_DROP_NUM read their numbers from arg1 and arg2 of the posted
     * message.
     */
    private static final int MSG_SEND_SUM = 1;

    private static final int MSG_SEND_DROP_NUM = 2;

    private static final int MSG_REDO_DETECT = 3;

    private static final int MSG_OFFSET_DETECTED = 5;

    private static final int MSG_NOTIFY_UPDATE = 10;

    private static final int MSG_REDO_OFFSET_DETECT = 11;

    private static final int MSG_START_CLOCK_DETECT = 12;

    /**
     * STATE_IDLE blocks sendData and makes the handler drop every message; STATE_CONNECTED is set
     * only by onConnected.
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_CONNECTED = 1;

    /**
     * Values of the packet type byte at offset 1; processRtcp handles 201, 204, 205 and 207,
     * accepts 200, 202, 203 and 206 without action, and rejects any other.
     */
    private static final int RCV_TYPE_APP = 204;

    private static final int RCV_TYPE_DES = 202;

    private static final int RCV_TYPE_SDES = 203;

    private static final int RCV_TYPE_RCV_REPORT = 201;

    private static final int RCV_TYPE_APP_RSP = 200;

    private static final int RCV_TYPE_APP_LOOP = 205;

    private static final int RCV_TYPE_APP_VIDEO = 206;

    private static final int RCV_TYPE_APP_CLOCK = 207;

    /**
     * Delay in milliseconds, as passed to sendEmptyMessageDelayed, before the next offset round or
     * the next clock probe.
     */
    private static final int OFFSET_DETECT_INTERVAL = 120000;

    /**
     * Number of ping samples collected before one offset average is produced.
     */
    private static final int DELAY_DETECT_COUNT = 5;

    /**
     * An incoming average latency above this value forces a listener update even while updates are
     * throttled.
     */
    private static final long UPDATE_LATENCY_THRESHOLD = 100L;

    /**
     * Used as the byte width of every 64-bit value field and of each copy into buffer.
     */
    private static final int RTCP_SSRC_LEN = 8;

    /**
     * checkMagic compares INFO_MAGIC_LEN - 1, that is 4, bytes.
     */
    private static final int INFO_MAGIC_LEN = 5;

    private static final int RTCP_VERSION = 2;

    /**
     * Size of every built packet: 8 header bytes, 4 magic bytes and four 8-byte values, 8 + 4 + 32
     * = 44.
     */
    private static final int RTCP_PACKET_SIZE = 44;

    public int state = 0;

    /**
     * count and pktLen arrive in MSG_SEND_SUM's arg1 and arg2; sumLatency, maxLatency, sumPktLen
     * and maxThroughput are then read from its byte array.
     */
    public int count = 0;

    public long sumLatency = 0;

    public long maxLatency = 0;

    public int pktLen = 0;

    public long reservedLong = 0;

    public long sumPktLen = 0;

    public long maxThroughput = 0;

    /**
     * Uptime of the outstanding ping probe, or 0 when none is pending; sendDetect refuses to send
     * while it is nonzero, and the echo must carry this exact value back.
     */
    public long detectSendTime = 0;

    /**
     * Running totals of the current round's offset samples, with sumDelay below holding the
     * delays; both are cleared after each completed round.
     */
    public long sumOffset = 0;

    public long avgDelay = 0;

    /**
     * Result of the last completed offset round; also the reference used to pick which sample the
     * next round drops.
     */
    public long averageOffset = 0;

    public long sumDelay = 0;

    public int reservedInt = 0;

    public boolean server;

    /**
     * True when the device type is 4; it doubles the throttle window in scheduleUpdate from 60 to
     * 120 seconds.
     */
    public boolean hicar = false;

    /**
     * Gate for listener.onUpdateLatency; cleared after each update and set again by
     * MSG_NOTIFY_UPDATE or by a latency above UPDATE_LATENCY_THRESHOLD.
     */
    public boolean updateAllowed = true;

    public NetSession transport;

    public HandlerThread msgThread;

    public Handler handler;

    /**
     * Offsets of the current round, stored as int, at most DELAY_DETECT_COUNT before they are
     * averaged and cleared.
     */
    public LinkedList<Integer> offsetSamples = new LinkedList<>();

    /**
     * Shared 8-byte scratch array reused by every decode; each value is converted with
     * NetSession.bytesToLong before the next copy overwrites it.
     */
    public byte[] buffer = new byte[8];

    public LatencyListener listener;

    /**
     * Decodes the array from MSG_SEND_SUM at the offsets buildPacket writes (12, 20, 28, 36), so
     * the array needs at least 44 bytes; count and pktLen must already be set by the handler,
     * because sendSumReport divides by count.
     */
    private void parseSumReport(byte[] serialBuf) {
        System.arraycopy(serialBuf, 12, buffer, 0, RTCP_SSRC_LEN);
        sumLatency = NetSession.bytesToLong(buffer);
        System.arraycopy(serialBuf, 20, buffer, 0, RTCP_SSRC_LEN);
        maxLatency = NetSession.bytesToLong(buffer);
        System.arraycopy(serialBuf, 28, buffer, 0, RTCP_SSRC_LEN);
        sumPktLen = NetSession.bytesToLong(buffer);
        System.arraycopy(serialBuf, 36, buffer, 0, RTCP_SSRC_LEN);
        maxThroughput = NetSession.bytesToLong(buffer);
        HwLogger.debug(TAG, new StringBuilder().append("parse MSG_SEND_SUM cnt:")
                .append(count).append(",sumLatency").append(sumLatency).append(",maxLatency")
                .append(maxLatency).append(", pktLen ").append(pktLen).append(", mSumPktLen").append(sumPktLen)
                .append(",mMaxThroughput").append(maxThroughput).toString(), null);
        sendSumReport(0);
    }

    /**
     * Sends one ping probe stamped with the local uptime as value 1; the peer echoes it and
     * processDetectResponse matches the reply against detectSendTime.
     */
    private void sendDetect() {
        // Only one probe may be in flight; starting a new probe after a lost reply needs
        // detectSendTime reset first, as MSG_REDO_OFFSET_DETECT does.
        if (detectSendTime != 0) {
            HwLogger.error(TAG, new StringBuilder().append("Error, already sent Detect ").append(detectSendTime)
                    .toString(), null);
            return;
        }
        detectSendTime = SystemClock.uptimeMillis();
        byte[] data = buildPacket(RCV_TYPE_APP_LOOP, 0, detectSendTime, 0, 0, 0);
        HwLogger.debug(TAG, "sendDetect at " + detectSendTime, null);
        sendData(data);
    }

    /**
     * Stamps the probe with wall-clock time instead of uptime; no state is kept, because the echo
     * carries this time back as value 1.
     */
    private void sendClockDetect() {
        long sendTime = System.currentTimeMillis();
        byte[] data = buildPacket(RCV_TYPE_APP_CLOCK, 0, sendTime, 0, 0, 0);
        HwLogger.debug(TAG, "Cast plus DFX sendClockDetect:" + sendTime, null);
        sendData(data);
    }

    /**
     * Only a non-idle state closes the transport and removes the pending update and offset timers,
     * while the message thread is asked to quit whenever msgThread is set.
     */
    private void stopSession() {
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            HwLogger.debug(TAG, "stopSession calling stop.", null);
            transport.close();
            handler.removeMessages(MSG_NOTIFY_UPDATE);
            handler.removeMessages(MSG_REDO_OFFSET_DETECT);
        }
        // quitSafely still lets messages that are already due run, but handleMessage ignores them
        // because state is now idle.
        if (msgThread != null) {
            boolean result = msgThread.quitSafely();
            HwLogger.debug(TAG, "MsgThread quit returns : " + result, null);
        }
    }

    /**
     * Opens the transport as server or client with the device's addresses and session key; only
     * the server path yields a result, so a client start returns 0. Both modes then pass port to
     * setAlgorithmId unless the server start returned -1.
     */
    public int start(ProjectionDevice device, int algoId, int port, boolean serverMode) {
        server = serverMode;
        // Device type 4 selects the longer throttle window in scheduleUpdate.
        hicar = device.getDeviceType() == 4;
        HwLogger.debug(TAG, new StringBuilder().append("start as server ")
                .append(server).append(",hicar ").append(hicar).toString(), null);
        int ret = 0;
        if (server) {
            ret = transport.startServer(device.getLocalIpAddress(), device.getRemoteIpAddress(), device.getSessionKey());
        } else {
            transport.startClient(device.getLocalIpAddress(), device.getRemoteIpAddress(),
                    algoId, device.getSessionKey());
        }
        if (ret != -1) {
            transport.setAlgorithmId(port);
        }
        return ret;
    }

    /**
     * Handles a "late" latency report: it needs the full 44 bytes, reads average and maximum
     * latency from offsets 12 and 20, throughput from 28 and 36, and the packet length from the
     * ssrc field at offset 4, where sendSumReport put pktLen.
     */
    private void processLateReport(byte[] rcvBuffer, int rcvLen) {
        String err = "";
        boolean invalid = false;
        if (rcvLen < RTCP_PACKET_SIZE) {
            err = new StringBuilder().append("processApp fail size is ").append(rcvLen).append(" we expect ")
                    .append(RTCP_PACKET_SIZE).toString();
            invalid = true;
        } else if (!checkMagic(rcvBuffer, 8, "late")) {
            err = "processApp fail. expect late ";
            invalid = true;
        }
        if (invalid) {
            HwLogger.error(TAG, err, null);
            return;
        } else {
            // Latency
            System.arraycopy(rcvBuffer, 12, buffer, 0, RTCP_SSRC_LEN);
            long avgLatency = NetSession.bytesToLong(buffer);
            System.arraycopy(rcvBuffer, 20, buffer, 0, RTCP_SSRC_LEN);
            long maxLatency = NetSession.bytesToLong(buffer);
            // A report whose average exceeds its maximum is dropped without notifying the
            // listener.
            if (avgLatency > maxLatency) {
                err = new StringBuilder().append("processApp fail avgLatency ")
                        .append(avgLatency).append(",axLatency ").append(maxLatency).toString();
                HwLogger.error(TAG, err, null);
                return;
            }
            // Throughput
            System.arraycopy(rcvBuffer, 28, buffer, 0, RTCP_SSRC_LEN);
            long avgThroughput = NetSession.bytesToLong(buffer);
            System.arraycopy(rcvBuffer, 36, buffer, 0, RTCP_SSRC_LEN);
            long maxThroughput = NetSession.bytesToLong(buffer);
            // Packet length carried in the ssrc field
            System.arraycopy(rcvBuffer, 4, buffer, 0, 4);
            int rcvPktLen = NetSession.bytesToInt(buffer);
            HwLogger.debug(TAG, new StringBuilder().append("Rcv Report, update Bitrate ")
                    .append(updateAllowed).append(",avgLatency is ").append(avgLatency).append(",maxLatency ")
                    .append(maxLatency).append(",len ").append(rcvPktLen).append(",avgThroughput ")
                    .append(avgThroughput).append(",mMaxThroughput ").append(maxThroughput).toString(), null);
            // Example: with updateAllowed false after a recent update, an average of 80 is only
            // logged, while an average of 150 exceeds 100, sets the flag and notifies at once.
            updateAllowed |= (avgLatency > UPDATE_LATENCY_THRESHOLD);
            // Each notification closes the gate, and scheduleUpdate reopens it after 60 seconds,
            // or 120 with hicar, so routine updates come at most once per window.
            if (updateAllowed) {
                updateAllowed = false;
                listener.onUpdateLatency(avgLatency);
                scheduleUpdate();
            }
        }
    }

    /**
     * Handles a "diff" clock packet: a client finishes its clock probe with it and a server
     * answers it; false means a short or mismatched packet.
     */
    private boolean processDiffReport(byte[] rcvBuffer, int rcvLen) {
        String err = "";
        boolean invalid = false;
        // Taken on arrival, before validation, as T4 for a client or as the echo's receive time
        // for a server.
        long rcvT4 = System.currentTimeMillis();
        if (rcvLen < 36) {
            err = new StringBuilder().append("Cast plus DFX fail ").append(rcvLen).append(",what expect ")
                    .append(36).toString();
            invalid = true;
        } else if (!checkMagic(rcvBuffer, 8, "diff")) {
            err = "Cast plus DFX fail. expect diff";
            invalid = true;
        }
        if (invalid) {
            HwLogger.error(TAG, err, null);
            return false;
        } else {
            if (!server) {
                return computeClockDiff(rcvBuffer, rcvT4, 12, 20, 28);
            } else {
                System.arraycopy(rcvBuffer, 12, buffer, 0, RTCP_SSRC_LEN);
                long sendT1 = NetSession.bytesToLong(buffer);
                HwLogger.debug(TAG, new StringBuilder().append("Cast plus DFX:Sink T1 is ")
                        .append(sendT1).append(",rcv is ").append(rcvT4).toString(), null);
                // Echo layout: value 1 is the client's T1 unchanged, value 2 the server's receive
                // time and value 3 its send time, all wall clock, matching the offsets 12, 20 and
                // 28 that computeClockDiff reads.
                byte[] data = buildPacket(RCV_TYPE_APP_CLOCK, 0, sendT1, rcvT4, System.currentTimeMillis(), 0);
                sendData(data);
                return true;
            }
        }
    }

    /**
     * Closes the transport directly when idle, because stopSession only closes it for a non-idle
     * session; a session that never connected is still closed before the thread quits.
     */
    public void stop() {
        HwLogger.debug(TAG, "calling stop to stop.", null);
        if (state == STATE_IDLE) {
            transport.close();
        }
        stopSession();
    }

    /**
     * Encodes the current sums as a "late" packet: value 1 average latency, value 2 maximum
     * latency, value 3 sumPktLen / sumLatency, value 4 maxThroughput, with pktLen in the ssrc
     * field.
     */
    private void sendSumReport(int start) {
        long delay = 0;
        long throughput = 0;
        // Both divisors are checked, so an empty or zero-latency sum is logged and not sent.
        if (sumLatency == 0 || count == 0) {
            HwLogger.error(TAG, "sendApp failed for invalid param.", null);
            return;
        } else {
            // Example: count 4, sumLatency 200 and sumPktLen 40000 give a delay of 200 / 4 = 50
            // and a throughput of 40000 / 200 = 200, both truncated by integer division.
            delay = sumLatency / count;
            throughput = sumPktLen / sumLatency;
            byte[] data = buildPacket(RCV_TYPE_APP, pktLen, delay,
                    maxLatency, throughput, maxThroughput);
            HwLogger.debug(TAG, new StringBuilder().append("Send Report avgLatency is ").append(delay)
                    .append(",maxLatency ").append(maxLatency).append(",avgThroughput ")
                    .append(throughput).append(",mMaxThroughput ").append(maxThroughput).toString(), null);
            sendData(data);
        }
    }

    /**
     * Every outgoing packet in this class passes here; nothing is sent while idle, and a failed
     * send closes the transport.
     */
    private void sendData(byte[] data) {
        if (state == STATE_IDLE) {
            HwLogger.error(TAG, "sendData failed for invalid state.", null);
            return;
        }
        boolean result = transport.sendData(data);
        if (!result) {
            HwLogger.error(TAG, "sendData failed for error, close now.", null);
            transport.close();
        }
        HwLogger.debug(TAG, new StringBuilder().append("sendData is ").append(Arrays.toString(data)).append(",result ")
                .append(result).toString(), null);
    }

    /**
     * Completes a clock probe: reads T1, T2 and T3 from the echo and, with T4, takes the return
     * leg minus half the round trip. Example: T1 1000, T2 1060, T3 1070, T4 1030 give -40 - (60 +
     * (-40)) / 2 = -50, the negative of the offset formula in processDetectResponse.
     */
    private boolean computeClockDiff(byte[] rcvData, long rcvT4,
                                     int sendt1Offset, int rcvt2Offset, int sendt3Offset) {
        System.arraycopy(rcvData, sendt1Offset, buffer, 0, RTCP_SSRC_LEN);
        long sendT1 = NetSession.bytesToLong(buffer);
        System.arraycopy(rcvData, rcvt2Offset, buffer, 0, RTCP_SSRC_LEN);
        long rcvT2 = NetSession.bytesToLong(buffer);
        System.arraycopy(rcvData, sendt3Offset, buffer, 0, RTCP_SSRC_LEN);
        long sendT3 = NetSession.bytesToLong(buffer);
        HwLogger.debug(TAG, new StringBuilder().append("Cast plus DFX SendT1 ").append(sendT1).append(",RcvT2 ")
                .append(rcvT2).append(",SendT3 ")
                .append(sendT3).append(",RcvT4 ").append(rcvT4).toString(), null);
        // Return leg minus half the round trip
        long clockDiff = (rcvT4 - sendT3) - ((rcvT2 - sendT1) + (rcvT4 - sendT3)) / 2;
        HwLogger.debug(TAG, "Cast plus DFX clockDiff:" + clockDiff, null);
        // Re-arms the clock probe; with sendClockDetect and the server echo this forms a loop that
        // repeats every OFFSET_DETECT_INTERVAL until the state turns idle.
        scheduleDelayed(MSG_START_CLOCK_DETECT, OFFSET_DETECT_INTERVAL);
        return true;
    }

    /**
     * Sends a "recv" drop report with the received count as value 1 and the dropped count as value
     * 2; a zero count is refused, matching the peer's rejection of totals of zero or less.
     */
    private void sendRcvReport(int count, int drop) {
        if (count == 0) {
            HwLogger.error(TAG, "sendRcvReport failed for invalid param.", null);
            return;
        }
        HwLogger.debug(TAG, new StringBuilder().append("sendRcvReport count ")
                .append(count).append(",drop ").append(drop).append(",rate ").append((double)drop / count).toString(),
                null);
        byte[] data = buildPacket(RCV_TYPE_RCV_REPORT, 0, count, drop, 0, 0);
        sendData(data);
    }

    /**
     * Handles a "ping" packet with the same client and server split as processDiffReport, but
     * every timestamp comes from SystemClock.uptimeMillis.
     */
    private boolean processPingDetect(byte[] rcvData, int rcvLen) {
        String err = "";
        boolean invalid = false;
        // Taken on arrival as T4 for a client, or as the echo's receive time for a server.
        long rcvT4 = SystemClock.uptimeMillis();
        if (rcvLen < 36) {
            err = new StringBuilder().append("processDetect fail ").append(rcvLen).append(",what expect ")
                    .append(36).toString();
            invalid = true;
        } else if (!checkMagic(rcvData, 8, "ping")) {
            err = "processDetect fail. expect ping ";
            invalid = true;
        }
        if (invalid) {
            HwLogger.error(TAG, err, null);
            return false;
        } else {
            if (!server) {
                return processDetectResponse(rcvData, rcvT4, 12, 20, 28);
            } else {
                System.arraycopy(rcvData, 12, buffer, 0, RTCP_SSRC_LEN);
                long sendT1 = NetSession.bytesToLong(buffer);
                HwLogger.debug(TAG, new StringBuilder().append("LoopDetect:Sink T1 is ")
                        .append(sendT1).append(",rcv is ").append(rcvT4).append("diff ")
                        .append(sendT1 - rcvT4).toString(), null);
                // Echo of the probe: T1 unchanged, the server's receive time and a fresh send
                // time, so the client can subtract the server's handling time.
                byte[] data = buildPacket(RCV_TYPE_APP_LOOP, 0, sendT1, rcvT4, SystemClock.uptimeMillis(), 0);
                sendData(data);
                return true;
            }
        }
    }

    /**
     * Reads total and dropped counts from offsets 12 and 20 and reports their ratio to the
     * listener. Example: 200 received and 5 dropped give 5 / 200 = 0.025.
     */
    private void processRcvReport(byte[] rcvData, int rcvLen) {
        String err = "";
        boolean invalid = false;
        if (rcvLen < 28) {
            err = new StringBuilder().append("processRcvReport fail size ").append(rcvLen).append(",expect ")
                    .append(28).toString();
            invalid = true;
        } else if (!checkMagic(rcvData, 8, "recv")) {
            err = "processRcvReport fail. expect receive magic byte ";
            invalid = true;
        }
        long totalCount = 0;
        long dropCount = 0;
        if (invalid) {
            HwLogger.error(TAG, err, null);
            return;
        } else {
            System.arraycopy(rcvData, 12, buffer, 0, RTCP_SSRC_LEN);
            totalCount = NetSession.bytesToLong(buffer);
            System.arraycopy(rcvData, 20, buffer, 0, RTCP_SSRC_LEN);
            dropCount = NetSession.bytesToLong(buffer);
            // A zero or negative total is rejected before it can reach the division.
            if (totalCount <= 0) {
                HwLogger.error(TAG, "processRcvReport fail read count is " + totalCount, null);
                return;
            }
            double dropRate = (double)dropCount / totalCount;
            HwLogger.debug(TAG, new StringBuilder().append("NotifyRcvReport count ").append(totalCount)
                    .append(",drop count ").append(dropCount).append(",rate ").append(dropRate).toString(), null);
            listener.onReport(dropRate);
        }
    }

    /**
     * Entry point for every received datagram: checks the header (at least 8 bytes, version 2 in
     * the top two bits, padding bit clear, length field within the array) and dispatches on the
     * unsigned type byte. Each handler repeats its own size check, since this check covers only 8
     * bytes.
     */
    private boolean processRtcp(byte[] rawData) {
        if (rawData.length < 8) {
            HwLogger.error(TAG, "processRtcp error: len invalid", null);
            return false;
        }
        // Example: buildPacket writes 0x80 here, and (0x80 & 0xff) >> 6 is 2.
        if (((rawData[0] & 0xff) >> 6) != RTCP_VERSION) {
            HwLogger.error(TAG, "processRtcp error: Unsupported version.", null);
            return false;
        }
        // Bit 0x20 of byte 0 is the padding flag; padded packets are refused.
        if ((rawData[0] & 0x20) != 0) {
            HwLogger.error(TAG, "processRtcp error: pad.", null);
            return false;
        }
        // Header length field, bytes 2 and 3
        int hdrLen = (rawData[2] & 0xff) << 8 | (rawData[3] & 0xff);
        // hdrLen, from bytes 2 and 3, is 44 for packets from buildPacket; a value longer than the
        // received array is rejected.
        if (rawData.length < hdrLen) {
            HwLogger.error(TAG, "processRtcp error: length invalid short than hdrlen.", null);
            return false;
        }
        HwLogger.error(TAG, new StringBuilder().append("processRtcp type is:").append(toUnsigned(rawData[1])).toString(),
                null);
        // toUnsigned is needed because types 200 to 207 are negative as signed Java bytes and
        // would not match the int case labels otherwise.
        switch (toUnsigned(rawData[1])) {
            case RCV_TYPE_RCV_REPORT:
                processRcvReport(rawData, rawData.length);
                break;
            case RCV_TYPE_APP:
                processLateReport(rawData, rawData.length);
                break;
            case RCV_TYPE_APP_LOOP:
                processPingDetect(rawData, rawData.length);
                break;
            case RCV_TYPE_APP_CLOCK:
                processDiffReport(rawData, rawData.length);
                break;
            // Known types with no handler are accepted and dropped.
            case RCV_TYPE_APP_RSP:
            case RCV_TYPE_DES:
            case RCV_TYPE_SDES:
            case RCV_TYPE_APP_VIDEO:
                break;
            default:
                HwLogger.error(TAG, new StringBuilder().append("processRtcp error:unknown type")
                        .append(rawData[1]).append(",size ")
                        .append(hdrLen).toString(), null);
                return false;
        }
        return true;
    }

    /**
     * Masks to 0..255, so the byte -52 becomes 204.
     */
    private int toUnsigned(byte value) {
        return value & 0xff;
    }

    /**
     * Maps a packet type to its 4-byte ASCII magic word; any other type gets "xxxx", so
     * buildPacket has four bytes for every type.
     */
    public static byte[] magicBytes(int type) {
        String magic = "xxxx";
        switch (type) {
            case RCV_TYPE_RCV_REPORT:
                magic = "recv";
                break;
            case RCV_TYPE_APP:
                magic = "late";
                break;
            case RCV_TYPE_APP_LOOP:
                magic = "ping";
                break;
            case RCV_TYPE_APP_CLOCK:
                magic = "diff";
                break;
            default:
                break;
        }
        return magic.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Compares the 4 bytes at offset with the expected word, ignoring case; it does no bounds
     * check itself, so each caller checks the packet length first, which the else-if order
     * guarantees.
     */
    public static boolean checkMagic(byte[] data, int offset, String expected) {
        byte[] sub = new byte[INFO_MAGIC_LEN - 1];
        sub[0] = data[offset];
        sub[1] = data[offset + 1];
        sub[2] = data[offset + 2];
        sub[3] = data[offset + 3];
        String rcvMagicStr = new String(sub, StandardCharsets.UTF_8);
        HwLogger.debug(TAG, "processApp, rcvMagicStr str is " + rcvMagicStr, null);
        if (!rcvMagicStr.equalsIgnoreCase(expected)) {
            HwLogger.error(TAG, new StringBuilder().append("processApp fail str is ")
                    .append(rcvMagicStr).append(",the expect ").append(expected).toString(), null);
            return false;
        }
        return true;
    }

    /**
     * Layout: version byte, type byte, total length in bytes 2-3, ssrc big-endian in bytes 4-7,
     * magic in 8-11, then val1 to val4 big-endian at offsets 12, 20, 28 and 36, the offsets every
     * decoder in this class reads.
     */
    public static byte[] buildPacket(int type, int ssrc, long val1,
                                     long val2, long val3, long val4) {
        int magicOffset = 8;
        byte[] magicByte = magicBytes(type);
        byte[] data = new byte[RTCP_PACKET_SIZE];
        // Version 2 in the top two bits gives 0x80; padding and count bits stay zero, which passes
        // processRtcp's checks.
        data[0] = (byte)((RTCP_VERSION << 6) & 0xff);
        data[1] = (byte)(type & 0xff);
        // The length field is always 44, so bytes 2 and 3 are 0x00 and 0x2C.
        data[2] = (byte)((data.length >> 8) & 0xff);
        data[3] = (byte)(data.length & 0xff);
        data[4] = (byte)((ssrc >> 24) & 0xff);
        data[5] = (byte)((ssrc >> 16) & 0xff);
        data[6] = (byte)((ssrc >> 8) & 0xff);
        data[7] = (byte)(ssrc & 0xff);
        data[magicOffset] = magicByte[0];
        data[magicOffset + 1] = magicByte[1];
        data[magicOffset + 2] = magicByte[2];
        data[magicOffset + 3] = magicByte[3];
        int val1Offset = magicOffset + 4;
        int val2Offset = val1Offset + RTCP_SSRC_LEN;
        int val3Offset = val2Offset + RTCP_SSRC_LEN;
        int val4Offset = val3Offset + RTCP_SSRC_LEN;
        // The cast to byte keeps only the low 8 bits of each shift. Example: val1 = 1000 (0x3E8)
        // writes 0x03 at offset 18, 0xE8 at offset 19 and zeros before them.
        data[val1Offset] = (byte)(val1 >> 56);
        data[val1Offset + 1] = (byte)(val1 >> 48 & 0xFF);
        data[val1Offset + 2] = (byte)(val1 >> 40 & 0xFF);
        data[val1Offset + 3] = (byte)(val1 >> 32 & 0xFF);
        data[val1Offset + 4] = (byte)(val1 >> 24 & 0xFF);
        data[val1Offset + 5] = (byte)(val1 >> 16 & 0xFF);
        data[val1Offset + 6] = (byte)(val1 >> 8 & 0xFF);
        data[val1Offset + 7] = (byte)(val1 & 0xFF);
        data[val2Offset] = (byte)(val2 >> 56);
        data[val2Offset + 1] = (byte)(val2 >> 48 & 0xFF);
        data[val2Offset + 2] = (byte)(val2 >> 40 & 0xFF);
        data[val2Offset + 3] = (byte)(val2 >> 32 & 0xFF);
        data[val2Offset + 4] = (byte)(val2 >> 24 & 0xFF);
        data[val2Offset + 5] = (byte)(val2 >> 16 & 0xFF);
        data[val2Offset + 6] = (byte)(val2 >> 8 & 0xFF);
        data[val2Offset + 7] = (byte)(val2 & 0xFF);
        data[val3Offset] = (byte)(val3 >> 56);
        data[val3Offset + 1] = (byte)(val3 >> 48 & 0xFF);
        data[val3Offset + 2] = (byte)(val3 >> 40 & 0xFF);
        data[val3Offset + 3] = (byte)(val3 >> 32 & 0xFF);
        data[val3Offset + 4] = (byte)(val3 >> 24 & 0xFF);
        data[val3Offset + 5] = (byte)(val3 >> 16 & 0xFF);
        data[val3Offset + 6] = (byte)(val3 >> 8 & 0xFF);
        data[val3Offset + 7] = (byte)(val3 & 0xFF);
        data[val4Offset] = (byte)(val4 >> 56);
        data[val4Offset + 1] = (byte)(val4 >> 48 & 0xFF);
        data[val4Offset + 2] = (byte)(val4 >> 40 & 0xFF);
        data[val4Offset + 3] = (byte)(val4 >> 32 & 0xFF);
        data[val4Offset + 4] = (byte)(val4 >> 24 & 0xFF);
        data[val4Offset + 5] = (byte)(val4 >> 16 & 0xFF);
        data[val4Offset + 6] = (byte)(val4 >> 8 & 0xFF);
        data[val4Offset + 7] = (byte)(val4 & 0xFF);

        return data;
    }

    /**
     * Runs on msgThread's looper, so all message work, including the probes started from timers,
     * happens on that one thread.
     */
    private class RtcpHandler extends Handler {
        public RtcpHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving before onConnected or after stopSession are discarded, so posts to
            // an idle controller do nothing.
            if (state == STATE_IDLE) {
                return;
            }
            switch (msg.what) {
                case MSG_SEND_SUM:
                    // These fields must be set before parseSumReport, because the report it sends
                    // divides by count and carries pktLen.
                    count = msg.arg1;
                    pktLen = msg.arg2;
                    parseSumReport((byte[])msg.obj);
                    break;
                case MSG_SEND_DROP_NUM:
                    int rcvNum = msg.arg1;
                    int dropNum = msg.arg2;
                    HwLogger.debug(TAG, new StringBuilder().append("MSG_SEND_DROP_NUM received. count ")
                            .append(rcvNum).append(",drop ").append(dropNum).toString(), null);
                    // Only intervals with at least one drop produce a report, so the peer's
                    // listener hears nothing for loss-free intervals.
                    if (dropNum > 0) {
                        sendRcvReport(rcvNum, dropNum);
                    }
                    break;
                // Unlike MSG_REDO_OFFSET_DETECT, this does not reset detectSendTime, so it sends
                // nothing while a probe is still pending.
                case MSG_REDO_DETECT:
                    HwLogger.debug(TAG, "MSG_REDO_DETECT received.", null);
                    sendDetect();
                    break;
                case MSG_NOTIFY_UPDATE:
                    HwLogger.debug(TAG, "MSG_NOTIFY_UPDATE received.", null);
                    updateAllowed = true;
                    break;
                case MSG_OFFSET_DETECTED:
                    HwLogger.debug(TAG, new StringBuilder().append("handleMessage MSG_OFFSET_DETECTED.")
                            .append(((Long)msg.obj).longValue()).append(",store").append(averageOffset).toString(),
                            null);
                    listener.onOffset((Long)msg.obj);
                    break;
                // Starts a new round after the interval; clearing detectSendTime first lets it
                // send even if the previous probe's echo was lost.
                case MSG_REDO_OFFSET_DETECT:
                    detectSendTime = 0;
                    sendDetect();
                    break;
                case MSG_START_CLOCK_DETECT:
                    sendClockDetect();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives transport events from NetSession: data goes to processRtcp, and both a receive
     * error and a close end the session.
     */
    private class RtcpCallback implements NetCallback {
        public RtcpCallback() {

        }
        @Override
        public void onConnected() {
            state = STATE_CONNECTED;
            HwLogger.debug(TAG, "onConnected.", null);
            // Only the client starts measurement: a first ping probe, a timer that restarts
            // probing after OFFSET_DETECT_INTERVAL, and a first clock probe; the server sends no
            // probes of its own.
            if (!server) {
                HwLogger.debug(TAG, "start sendDetect.", null);
                sendDetect();
                scheduleDelayed(MSG_REDO_OFFSET_DETECT, OFFSET_DETECT_INTERVAL);
                sendClockDetect();
            }
        }

        @Override
        public void onRcvData(byte[] rawData) {
            processRtcp(rawData);
        }

        @Override
        public void onRcvError(String error) {
            HwLogger.debug(TAG, "onRcvError received.", null);
            // stopSession also quits msgThread, so later timers and posted messages are no longer
            // handled.
            stopSession();
        }

        @Override
        public void onClosed() {
            HwLogger.debug(TAG, "onClosed received.", null);
            stopSession();
        }

        @Override
        public void onLocalReady(int localPort) {
            HwLogger.debug(TAG, "onLocalReady.", null);
        }
    }

    /**
     * Ranks offset samples by their distance from averageOffset in processDetectResponse.
     */
    private long absDifference(long left, long right) {
        if (left > right) {
            return left - right;
        } else {
            return right - left;
        }
    }

    /**
     * Removing pending copies first keeps at most one timer of each kind queued.
     */
    private void scheduleDelayed(int msgWhat, long delay) {
        handler.removeMessages(msgWhat);
        handler.sendEmptyMessageDelayed(msgWhat, delay);
    }

    /**
     * Reopens updateAllowed after 60 seconds, or 120 seconds with hicar; a newer schedule replaces
     * a pending one.
     */
    private void scheduleUpdate() {
        long updateInterval = 60000;
        if (hicar) {
            updateInterval = 120 * 1000;
        }
        handler.removeMessages(MSG_NOTIFY_UPDATE);
        handler.sendEmptyMessageDelayed(MSG_NOTIFY_UPDATE, updateInterval);
    }

    /**
     * T1 is the probe's uptime, T2 and T3 are the peer's receive and send times, and T4 is the
     * local receive time. delay averages the two legs and offset is half their difference, the
     * peer clock minus ours when both legs take equal time. Example: T1 1000, T2 1060, T3 1070, T4
     * 1030 give delay (60 + (-40)) / 2 = 10 and offset (60 - (-40)) / 2 = 50.
     */
    private boolean processDetectResponse(byte[] rcvBuffer, long rcvT4,
                                          int sendt1Offset, int rcvt2Offset, int sendt3Offset) {
        System.arraycopy(rcvBuffer, sendt1Offset, buffer, 0, RTCP_SSRC_LEN);
        long sendT1 = NetSession.bytesToLong(buffer);
        // Rejects echoes of any other probe; detectSendTime stays set, so no new probe goes out
        // until MSG_REDO_OFFSET_DETECT clears it.
        if (sendT1 != detectSendTime) {
            HwLogger.error(TAG,
                new StringBuilder().append("processDetect fail. read sendT1 ")
                    .append(sendT1).append(" expect ").append(detectSendTime).toString(), null);
            return false;
        }

        System.arraycopy(rcvBuffer, rcvt2Offset, buffer, 0, RTCP_SSRC_LEN);
        long rcvT2 = NetSession.bytesToLong(buffer);
        System.arraycopy(rcvBuffer, sendt3Offset, buffer, 0, RTCP_SSRC_LEN);
        long sendT3 = NetSession.bytesToLong(buffer);
        HwLogger.debug(TAG, new StringBuilder().append("SendT1 ").append(detectSendTime).append(",RcvT2 ")
                .append(rcvT2).append(",SendT3 ").append(sendT3).append(",RcvT4 ").append(rcvT4).toString(), null);
        // Must be cleared before the sendDetect call below, or that call would refuse to send the
        // next probe.
        detectSendTime = 0;
        long delay = ((rcvT2 - sendT1) + (rcvT4 - sendT3)) / 2;
        long offset = ((rcvT2 - sendT1) - rcvT4 + sendT3) / 2;
        // The offset is stored as int in the list and added as long to sumOffset.
        offsetSamples.add((int)offset);
        sumOffset += offset;
        sumDelay += delay;

        final int loopNum = offsetSamples.size();
        HwLogger.debug(TAG,
            "ProcessDetect: loop num " + loopNum + " calc delay is " + delay + ",offset is " + offset, null);
        // After five samples, the one furthest from the previous averageOffset is dropped and the
        // other four are averaged. Example: samples 50, 52, 48, 51, 90 against a previous average
        // of 50 drop 90 and give (291 - 90) / 4 = 50.
        if (loopNum >= DELAY_DETECT_COUNT) {
            // Drop the sample furthest from the previous average and average the rest
            int largeIndex = 0;
            long maxDiff = 0;
            // Only a strictly larger distance moves the index, so ties keep the earliest sample
            // and all-equal distances drop sample 0.
            for (int i = 0; i < loopNum; i++) {
                long diff = absDifference(offsetSamples.get(i), averageOffset);
                if (diff > maxDiff) {
                    largeIndex = i;
                    maxDiff = diff;
                }
            }
            if (largeIndex >= loopNum) {
                largeIndex = 0;
            }

            HwLogger.debug(TAG, new StringBuilder().append("AverageOffset drop ").append(offsetSamples.get(largeIndex))
                    .append(",from ").append(averageOffset).append(",to ")
                    .append((sumOffset - offsetSamples.get(largeIndex)) / (DELAY_DETECT_COUNT - 1)).toString(), null);
            averageOffset = (sumOffset - offsetSamples.get(largeIndex)) / (DELAY_DETECT_COUNT - 1);
            // The delay average keeps all five samples, unlike the offset.
            avgDelay = sumDelay / DELAY_DETECT_COUNT;
            // Reset for the next round.
            sumOffset = 0;
            sumDelay = 0;
            offsetSamples.clear();
            // Delivers the result through the handler, so listener.onOffset is called on
            // msgThread.
            sendMessage(MSG_OFFSET_DETECTED, averageOffset);
            // The next round starts after OFFSET_DETECT_INTERVAL, replacing the timer set in
            // onConnected.
            scheduleDelayed(MSG_REDO_OFFSET_DETECT, OFFSET_DETECT_INTERVAL);
        } else {
            // With fewer than five samples the next probe goes out immediately, so a round is five
            // back-to-back round trips.
            sendDetect();
        }
        return true;
    }

    /**
     * obtainMessage takes an Object, so a long argument is boxed to Long, which
     * MSG_OFFSET_DETECTED unboxes.
     */
    private void sendMessage(int msg, Object obj) {
        Message message = handler.obtainMessage(msg, obj);
        message.sendToTarget();
    }

    /**
     * The message thread starts here, before start is called, so messages can be queued early but
     * are dropped until onConnected sets the state.
     */
    public RtcpController(LatencyListener report) {
        msgThread = new HandlerThread("RtcpController");
        msgThread.start();
        handler = new RtcpHandler(msgThread.getLooper());
        listener = report;
        // RtcpCallback is bound here, so all transport events for this controller go to the inner
        // class.
        transport = new NetSession(new RtcpCallback(), false);
    }

    /**
     * Lets other code post MSG_SEND_SUM and MSG_SEND_DROP_NUM into the same queue as the timers.
     */
    public Handler getHandler() {
        return handler;
    }
}
