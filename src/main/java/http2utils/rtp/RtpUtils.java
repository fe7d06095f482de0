/*
 * Frames small RTP-style packets and unpacks received ones, keeping all session state in static
 * fields shared by both directions. buildPacket places the highest remote sequence number seen so
 * far in a 4-byte payload behind a 12-byte header. That header carries a local send counter, a
 * wrapped millisecond timestamp and a random ssrc; the packet can be prefixed with session data
 * and encrypted with AES-GCM. parsePacket decrypts the packet, checks the session data, drops
 * packets more than 1000 ms newer than the last one, and reorders by sequence number through
 * packetCache, returning at most one payload per call.
 */
package http2utils.rtp;

import app.connection.utils.ConnectionLog;
import app.crypto.model.AesGcmCipher;

import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.CipherException;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtpUtils {
    /**
     * rtp header, 固定字段。
     */
    public static final byte[] rtpHeader = new byte[] {
        (byte)(0b10000000 & 0xff), 0b01100000
    };
    /**
     * ssrc字段，同步源标识符，随机4字节， 用于标识同步源。
     */
    public static final byte[] ssrc = new byte[4];
    static {
        // ssrc is drawn once, when the class loads; reset does not change it.
        new SecureRandom().nextBytes(ssrc);
    }

    /**
     * rtp cache， 缓存收包防止收包乱序， 缓存包长度
     */
    public static int cacheSize = 14;
    /**
     * rtp 收发包参数
     */
    public static int lastTimestamp = -1;
    /**
     * Highest sequence number received, allowing for wrap-around. buildPacket sends it as the
     * payload, and -1 means nothing has been received yet.
     */
    public static int remoteSn = -1;
    /**
     * Sequence number of the last payload parsePacket handed out in order; it stays -1 until the
     * first non-control packet passes the time check.
     */
    public static int localSn = -1;
    /**
     * Holds out-of-order payloads keyed by sequence number until the gap before them closes or the
     * cache grows past cacheSize.
     */
    public static Map<Integer, byte[]> packetCache = new ConcurrentHashMap<Integer, byte[]>(cacheSize);
    /**
     * Next outgoing sequence number, kept within 0 to 16383.
     */
    public static short sendCount = 0;

    /**
     * Set together by setConfig, so both are null or both are non-empty.
     */
    public static byte[] sessionKey = null;
    public static byte[] encryptKey = null;

    /**
     * 重置rtpUtils参数
     *
     * @param lowPerformance 为 true 时使用较小的缓存长度
     */
    public static void reset(boolean lowPerformance) {
        if (lowPerformance) {
            cacheSize = 5;
        } else {
            cacheSize = 14;
        }
        packetCache.clear();
        // The map is replaced so its initial capacity follows the new cacheSize; parsePacket uses
        // cacheSize itself as the eviction limit.
        packetCache = new ConcurrentHashMap<Integer, byte[]>(cacheSize);
        lastTimestamp = -1;
        remoteSn = -1;
        localSn = -1;
        packetCache.clear();
        sendCount = 0;
        encryptKey = null;
        sessionKey = null;
    }

    /**
     * Big-endian, so 0x01020304 becomes the bytes 1, 2, 3, 4.
     */
    public static byte[] intToBytes(int num) {
        return new byte[] {(byte)(num >> 24), (byte)(num >> 16), (byte)(num >> 8), (byte)(num & 0xff)};
    }

    /**
     * 设置会话校验数据与rtp的加密秘钥，任一为空时均清空，不加密。
     *
     * @param sessionKey 会话数据，随消息发送并在接收时校验
     * @param encryptKey rtp通信的加密秘钥
     */
    public static void setConfig(byte[] sessionKey, byte[] encryptKey) {
        if (sessionKey == null || encryptKey == null || sessionKey.length == 0 || encryptKey.length == 0) {
            ConnectionLog.log(4, "[RtpUtils] session or encrypt is empty.");
            RtpUtils.sessionKey = null;
            RtpUtils.encryptKey = null;
            return;
        }
        ConnectionLog.log(5, String.format(Locale.ENGLISH, "[RtpUtils] refresh encrypt config, "
            + "session: %s, encrypt: %s", sessionKey.length, encryptKey.length));
        RtpUtils.sessionKey = sessionKey;
        RtpUtils.encryptKey = encryptKey;
    }

    /**
     * 控制消息使用属性参数 - 逻辑按 RFC3550 RTP PDU 规范封装
     *
     *     rtp 消息结构：
     *     0                   1                   2                   3
     *     0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
     *    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     *    |V=2|P|X| CC  |M| PT          | 序列号                        |
     *    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     *    | 时间                                                          |
     *    +-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+-+
     *    | ssrc                                                          |
     *    +=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+
     *    | 消息内容 变长                                                 |
     *    +=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+=+
     *
     *
     * @return message packet.
     */
    public static byte[] buildPacket() {
        byte[] playLoad = intToBytes(remoteSn);
        if (sessionKey != null) {
            // Session data goes into a 24-byte field ahead of the sequence payload. A shorter key
            // leaves trailing zeros, and a key longer than 24 bytes is not copied, because
            // copyInto skips writes that do not fit.
            byte[] sessionPlayLoad = new byte[24 + playLoad.length];
            copyInto(sessionPlayLoad, sessionKey, 0);
            copyInto(sessionPlayLoad, playLoad, 24);
            playLoad = sessionPlayLoad;
        }

        byte[] payload = new byte[12 + playLoad.length];
        copyInto(payload, rtpHeader, 0);
        //  packet sn   2 ~ 3
        if (sendCount > 0xffff / 4) {
            sendCount = 0;
        }
        byte[] snBytes = new byte[] {
            (byte)(sendCount >> 8), (byte)(sendCount & 0xff)
        };
        copyInto(payload, snBytes, 2);
        sendCount++;
        //  time    4 ~ 7
        long timestamp = System.currentTimeMillis() % 1073741824L;
        copyInto(payload, intToBytes((int)timestamp), 4);
        //  ssrc    8 ~ 11
        copyInto(payload, ssrc, 8);
        //  load    12
        copyInto(payload, playLoad, 12);

        // When encryption fails, an empty array is returned instead of an unencrypted packet.
        if (encryptKey != null && encryptKey.length != 0) {
            try {
                payload = AesGcmCipher.encrypt(payload, encryptKey);
            } catch (CipherException e) {
                ConnectionLog.log(5, "[RtpUtils] encrypt rtp message failed.");
                payload = new byte[0];
            }
        }
        return payload;
    }

    public static byte[] parsePacket(byte[] data) {
        // Packets of 12 bytes or fewer carry no payload and give the same empty result as every
        // other rejected packet.
        if (data == null || data.length <= 12) {
            //  discard abnormal packet.
            return new byte[0];
        }
        if (encryptKey != null) {
            try {
                data = AesGcmCipher.decrypt(data, encryptKey);
                //  only check message in use.
                byte[] sessionCheck = Arrays.copyOfRange(data, 12, 36);
                if (!Arrays.equals(sessionCheck, sessionKey)) {
                    ConnectionLog.log(5, "[RtpUtils] check session failed.");
                    return new byte[0];
                }
            } catch (CipherException e) {
                ConnectionLog.log(5, "[RtpUtils] decrypt failed.");
                return new byte[0];
            }
        }
        byte[] playLoad = Arrays.copyOfRange(data, encryptKey == null ? 12 : 36, data.length);
        // One-byte payloads bypass timestamp and sequence handling entirely and leave all state
        // unchanged.
        if (playLoad.length == 1) {
            //  单字节负载为控制命令，直接返回。
            ConnectionLog.log(4, "[RtpUtils] Control command.");
            return playLoad;
        }
        byte[] timeBytes = Arrays.copyOfRange(data, 4, 8);
        int timestamp = 0;
        if (timeBytes != null && timeBytes.length == 4) {
            timestamp = ((timeBytes[0] & 0xff) << 24) | ((timeBytes[1] & 0xff) << 16)
                | ((timeBytes[2] & 0xff) << 8) | (timeBytes[3] & 0xff);
        }
        byte[] snBytes = Arrays.copyOfRange(data, 2, 4);
        int sn = 0;
        if (snBytes != null && snBytes.length == 2) {
            sn = ((snBytes[0] & 0xff) << 8) | (snBytes[1] & 0xff);
            // Sequence numbers above 16383 are treated as 0.
            if (sn > 0xffff / 4 || sn < 0) {
                sn = 0;
            }
        }

        // Distance from the previous packet's timestamp, corrected for the wrap at 1073741824
        // within 5000 ms of either end. With last 1073741000 and new 100, it is 1073741824 + 100 -
        // 1073741000 + 1 = 925. With last 100 and new 1073741000, it is -925, meaning an older
        // packet.
        int timestampDistance;
        if (lastTimestamp == -1) {
            timestampDistance = 0;
        } else if (timestamp > 1073741824 - 5000 && lastTimestamp < 5000) {
            timestampDistance = timestamp - (lastTimestamp + 1073741824) - 1;
        } else if (lastTimestamp > 1073741824 - 5000 && timestamp < 5000) {
            timestampDistance = 1073741824 + timestamp - lastTimestamp + 1;
        } else {
            timestampDistance = timestamp - lastTimestamp;
        }

        // A packet more than 1000 ms ahead is dropped, but lastTimestamp and remoteSn still move
        // to it, so later packets are measured from here. Negative distances are not dropped at
        // this step.
        if (timestampDistance > 1000) {
            ConnectionLog.log(5, "[RtpUtils] Abandon message, time delay: " + timestampDistance);
            lastTimestamp = timestamp;
            remoteSn = sn;
            return new byte[0];
        }
        // Distance to the last delivered sn, wrapped within 1024 of either end. localSn 16383 with
        // sn 0 gives 0 + 16383 - 16383 + 1 = 1, the next in order, and localSn 10 with sn 16000
        // gives -394, a stale packet. On the first packet the distance is sn + 1, so only sn 0 is
        // delivered at once.
        int localDistance;
        lastTimestamp = timestamp;
        if (localSn == -1) {
            localDistance = sn + 1;
        } else if (sn == localSn) {
            localDistance = 0;
        } else if (sn > 0xffff / 4 - 1024 && localSn < 1024) {
            localDistance = sn - (localSn + 0xffff / 4) - 1;
        } else if (localSn > 0xffff / 4 - 1024 && sn < 1024) {
            localDistance = sn + 0xffff / 4 - localSn + 1;
        } else {
            localDistance = sn - localSn;
        }
        byte[] message;
        if (localDistance == 1) {
            localSn = sn;
            message = playLoad;
        } else if (localDistance <= 0) {
            ConnectionLog.log(4, String.format(Locale.ENGLISH,
                "[RtpUtils] obsolete， receive sn: %d, old sn: %d.", sn, localSn));
            message = new byte[0];
        } else {
            // A packet after a gap is cached. Once the cache exceeds cacheSize, localSn advances
            // one step at a time, skipping missing numbers and removing each cached entry it
            // reaches, until the size is back at the limit; the last entry removed is returned.
            message = new byte[0];
            packetCache.put(sn, playLoad);
            if (packetCache.size() > cacheSize) {
                while (packetCache.size() > cacheSize) {
                    localSn = nextSn(localSn);
                    byte[] content = packetCache.get(localSn);
                    if (content != null) {
                        packetCache.remove(localSn);
                        message = content;
                    }
                }
            } else {
                // Otherwise only the entry directly after localSn is checked, and delivering it
                // advances localSn by one.
                int nextSn = nextSn(localSn);
                byte[] content = packetCache.get(nextSn);
                if (content != null) {
                    packetCache.remove(nextSn);
                    message = content;
                    localSn = nextSn;
                }
            }
        }

        // remoteSn only moves forward. It takes sn when unset, when sn is larger, or when sn has
        // wrapped from near 16383 to below 1024. It is kept for an equal number and for an old
        // high sn that arrives after the wrap.
        boolean changeSn =
            remoteSn == -1 || ((sn == remoteSn || (sn > (0xffff / 4 - 1024) && remoteSn < 1024))
                ? false : ((remoteSn > (0xffff / 4 - 1024) && sn < 1024) || (sn > remoteSn)));
        if (changeSn) {
            remoteSn = sn;
        }
        return message;
    }

    /**
     * Copies all of byte2 into byte1 at dstPos, or does nothing when it would not fit.
     */
    public static void copyInto(byte[] byte1, byte[] byte2, int dstPos) {
        if (dstPos > byte1.length || dstPos < 0 || byte2.length + dstPos > byte1.length) {
            return;
        }
        System.arraycopy(byte2, 0, byte1, dstPos, byte2.length);
    }

    /**
     * Successor in the 0 to 16383 cycle, so 16383 becomes 0.
     */
    public static int nextSn(int sn) {
        return sn == (0xffff / 4) ? 0 : sn + 1;
    }
}
