/*
 * Turns incoming RTP packets into queued media frames. depacket checks the fixed header and reads
 * the sequence number, timestamp, SSRC, an optional CSRC list and an optional header extension. It
 * then hands the payload to handleFrame, which appends it to a per-media buffer and tracks
 * sequence continuity. At a frame boundary the buffer is parsed as a PES packet: its timestamp
 * becomes microseconds, and its elementary stream is optionally decrypted, optionally joined with
 * earlier video slices, and put on the receive queue. Display details and protocol errors go to
 * the listener, while notifyPlaying and stop reset or release the shared per-stream fields.
 */
package com.huawei.hisight.hisight.media.config;

import android.os.Handler;
import android.os.SystemClock;

import com.huawei.hisight.hisight.crypto.CipherUtil;
import com.huawei.hisight.hisight.crypto.CryptoUtil;
import com.huawei.hisight.hisight.media.MediaListener;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;

/**
 * Instances hold per-session parsing state; the two static ciphers are shared by every instance in
 * the process.
 */
public class RtpDepacketizer {
    /**
     * cipher shared by all video frames
     */
    public static Cipher videoCipher;
    /**
     * cipher shared by all audio frames
     */
    public static Cipher audioCipher;
    /**
     * collects video slices until the last slice of a frame arrives
     */
    public ByteArrayOutputStream sliceStream;
    /**
     * encryption mode, decryption is skipped when it is not positive
     */
    public final int cipherMode;
    /**
     * session key used to decrypt frames
     */
    public byte[] sessionKey;
    /**
     * When true, video slices whose bufferFlag has bit 3 set are collected in sliceStream and
     * queued together as one frame.
     */
    public final boolean sliceSplice;
    /**
     * RtpDepacketizer receive queue
     */
    public MediaConfig recvQueue = null;
    /**
     * receives depacketizer events
     */
    public MediaListener listener = null;
    /**
     * whether the next CSRC list should be reported
     */
    public boolean csrcNotified = true;
    /**
     * Set by each marker packet and cleared once the extension content is parsed, so that content
     * is read at most once per frame.
     */
    public boolean expandNotified = true;
    /**
     * store the Video Timestamp
     */
    public int videoTimestamp = -1;
    /**
     * store the Latest Timestamp
     */
    public long latestTimestamp = -1;
    /**
     * store the Audio Timestamp
     */
    public int audioTimestamp = -1;
    /**
     * last valid seq number of video
     */
    public int lastVideoSeq = -1;
    /**
     * last valid seq number of audio
     */
    public int lastAudioSeq = -1;
    /**
     * SSRC identifier of the received stream
     */
    public int ssrc = -1;
    /**
     * use to store received videoFrame packet
     */
    public ByteArrayOutputStream videoBaos = null;
    /**
     * use to store received audioFrame packet
     */
    public ByteArrayOutputStream audioBaos = null;
    /**
     * indicate to drop this video
     */
    public boolean videoLossPending = false;
    /**
     * indicate to drop this audio
     */
    public boolean audioLossPending = false;
    /**
     * lastRecvVideoRtpPacketNumber
     */
    public int lastVideoPacketNum = -1;
    /**
     * lastRecvAudioRtpPacketNumber
     */
    public int lastAudioPacketNum = -1;
    /**
     * videoOrderedRtpPacketCount
     */
    public int videoOrderedCount = 0;
    /**
     * audioOrderedRtpPacketCount
     */
    public int audioOrderedCount = 0;
    public Handler rtcpHandler = null;
    public int bufferFlagInit = 0;
    public long ptsBase = 0;
    public long ptsLastBase = 0;
    public int unusedCount = 0;
    public long unusedTimeB = 0;
    public long unusedTimeC = 0;
    public int unusedIndex = 0;
    /**
     * last rtcp offset received
     */
    public long lastRtcpOffset = 0;
    /**
     * jitter between the last two rtcp offsets
     */
    public long rtcpJitter = 0;
    public long unusedOffset = 0;
    /**
     * Becomes true when the first RTCP offset arrives and stays true.
     */
    public boolean rtcpReceived = false;
    /**
     * Degrees produced by parseRotation: 0, 90, 180 or 270.
     */
    public int rotation = 0;
    public boolean navigationBarShowing = false;
    /**
     * Monotonic time in microseconds at the latest packet; every queued frame carries it.
     */
    public long pesTimestampUs = 0;
    /**
     * Sum of tclTimeUs over all packets since the last queued frame.
     */
    public long pesDurationUs = 0;
    /**
     * audio pes timestamp wrap control
     */
    public long lastPesTimestamp = 0;
    /**
     * Number of 2^32-tick wraps added to PES timestamps when deviceType is 7.
     */
    public long pesWrapCount = 0;
    public long lastUptimeMillis = 0;
    /**
     * The value 7 turns on RTP timestamp scaling and PES wrap handling.
     */
    public int deviceType = 4;
    /**
     * Flag byte from the current audio packet's extension, or 0 when the packet has none.
     */
    public int audioExpandFlag = 0;
    /**
     * 0 when idle, the silence start in microseconds while audio reports silence, or -1 for one
     * frame after a silence ends.
     */
    public long silentStartUs = 0;
    /**
     * video display Mode
     */
    public int displayMode = 0;
    /**
     * video width
     */
    public int videoWidth = 0;
    /**
     * video height
     */
    public int videoHeight = 0;
    /**
     * flag of resolutionChanged.
     */
    public boolean resolutionChanged = false;

    /**
     * Last flag word read from the extension body; bit 3 marks a video slice that is not the last
     * one of its frame.
     */
    public int bufferFlag = 0;
    /**
     * Construction method
     *
     * @param recvQueue             recvQueue
     * @param rtpDepacketListener   rtpDepacketListener
     * @param srtpMode              srtpMode
     * @param srtpKeys              srtpKeys
     * @param rtcpHandler           rtcpHandler
     * @param isSpliceFrame         isSpliceFrame
     */
    public RtpDepacketizer(MediaConfig recvQueue, MediaListener rtpDepacketListener,
                    int srtpMode, byte[] srtpKeys, Handler rtcpHandler, boolean isSpliceFrame) {
        HwLogger.debug("HiSight-M-RtpDepacket", "RtpPacketizer Constructor in, isSliceSplice " + isSpliceFrame, null);
        // A null argument is only logged and its field keeps its default; listener uses elsewhere
        // are guarded by null checks.
        if (recvQueue != null) {
            this.recvQueue = recvQueue;
        } else {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : RtpDepacketizer with null RecvQueue", null);
        }
        if (rtpDepacketListener != null) {
            this.listener = rtpDepacketListener;
        } else {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : RtpDepacketizer with null RtpDepacketListener", null);
        }

        this.cipherMode = srtpMode;
        if (srtpKeys != null) {
            // The key is cloned, so stop can overwrite this copy without touching the caller's
            // array.
            this.sessionKey = srtpKeys.clone();
            HwLogger.debug("HiSight-M-RtpDepacket", "RtpDepacketizer set session key", null);
        } else {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : RtpDepacketizer with null mSessionKeys", null);
        }

        if (rtcpHandler != null) {
            this.rtcpHandler = rtcpHandler;
        } else {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : RtpDepacketizer with null RtcpHandler", null);
        }

        this.sliceSplice = isSpliceFrame;
    }
    /**
     * Reads the header extension that follows the CSRC list and returns how many bytes it
     * occupies, or -1 to drop the packet. For video, a 2-byte word whose low bit must be 1 is
     * followed by a 2-byte byte count and that many bytes. For audio the extension is one flag
     * byte. Example: words 0x0001 and 0x000C give 2 + 2 + 12 = 16 consumed bytes.
     */
    private int parseHuaweiExpand(byte[] data, int currIndex, int rtpFrameLength, boolean isVideo) {
        int headerIndex = currIndex;
        if (isVideo) {
            // The two 2-byte words must fit and still leave at least one byte after them, hence >=
            // instead of >.
            if (currIndex + 2 + 2 >= rtpFrameLength) {
                notifyError("ERROR : want to read huawei rtp expand, currIndex is : " + currIndex +
                    ", rtpFrameLength is: " + rtpFrameLength);
                return -1;
            } else {
                int huaweiExtensionOuterLength = bytesToInt(data, currIndex, 2);
                // When the low bit is clear, the error is only reported. The offset falls back to
                // 0, so the same first word is read again as the length.
                if ((huaweiExtensionOuterLength & 0x01) != 1) {
                    notifyError("ERROR : recv huaweiRtpExpandPacket, but format is illegal, expect : " +
                        "1" + ", but recv" + huaweiExtensionOuterLength);
                    huaweiExtensionOuterLength = 0;
                } else {
                    huaweiExtensionOuterLength = 2;
                }

                int huaweiExtensionLength = bytesToInt(data, currIndex + huaweiExtensionOuterLength, 2);
                huaweiExtensionOuterLength = huaweiExtensionOuterLength + 2;
                // The strict comparison keeps at least one payload byte after the extension;
                // otherwise the packet is dropped.
                if ((currIndex + huaweiExtensionOuterLength + huaweiExtensionLength) >= rtpFrameLength) {
                    notifyError("ERROR : want to read huawei rtp expand payload, mHuaweiRtpExpandLength" +
                        " is : " + huaweiExtensionLength + ", currIndex is : " + (currIndex + huaweiExtensionOuterLength)
                        + ", rtpFrameLength is : " + rtpFrameLength);
                    return -1;
                } else {
                    byte[] rtpExpandByte = new byte[huaweiExtensionLength];
                    System.arraycopy(data, currIndex + huaweiExtensionOuterLength, rtpExpandByte, 0, huaweiExtensionLength);
                    // Only the parse is gated. The extension bytes are still skipped on every
                    // packet, so the cursor stays right.
                    if (expandNotified) {
                        parseRtpExpand(rtpExpandByte);
                        expandNotified = false;
                    }
                    currIndex = currIndex + huaweiExtensionOuterLength + huaweiExtensionLength;
                }
            }
        } else {
            // Bit 0 of this flag is read by updatePesWrap as the start of silence, and the whole
            // value travels with the audio frame in emitEsFrame.
            audioExpandFlag = bytesToInt(data, currIndex, 1);
            currIndex++;
            HwLogger.debug("HiSight-M-RtpDepacket", "audio expand " + (byte) audioExpandFlag + ", mAudioExpandFlag = " + audioExpandFlag, null);
        }
        // The result is a length, not an index, and depacket adds it to its own cursor.
        return currIndex - headerIndex;
    }

    /**
     * reads the video size behind two skipped bytes
     *
     * @return index after the video size
     */
    private int parseVideoSize(int currIndex, byte[] data, int rtpFrameLength) {
        // Skips two bytes and then reads width and height as unsigned 16-bit big-endian values. If
        // the array is too short, bytesToInt reports it and returns -1 for that dimension.
        currIndex += 2;
        int tmpVideoWidth = bytesToInt(data, currIndex, 2);
        currIndex += 2;
        int tmpVideoHeight = bytesToInt(data, currIndex, 2);
        currIndex += 2;
        // Only a real change raises resolutionChanged. parseRtpExtension then consumes it to fire
        // one display-info callback.
        boolean changed = videoWidth != tmpVideoWidth || videoHeight != tmpVideoHeight;
        if (changed) {
            HwLogger.debug("HiSight-M-RtpDepacket", "oldVideoWidth: " + videoWidth +
                " oldVideoHeight: " + videoHeight + " newVideoWidth: " + tmpVideoWidth
                + " newVideoHeight: " + tmpVideoHeight, null);
            resolutionChanged = true;
            videoWidth = tmpVideoWidth;
            videoHeight = tmpVideoHeight;
        }
        return currIndex;
    }

    /**
     * Parses the extension body after its 4-byte header. For a 20-byte body, bytes 4..7 are
     * skipped, byte 8 holds rotation and the navigation-bar bits, byte 9 holds the display mode,
     * bytes 10..11 are skipped, bytes 12..15 hold width and height, and bytes 16..19 hold the
     * buffer flag.
     */
    private void parseRtpExtension(int currIndex, byte[] data, int huaweiRtpExpandLength) {
        // the two leading fields are read but not used
        bytesToInt(data, currIndex, 2);
        currIndex = currIndex + 2;

        bytesToInt(data, currIndex, 2);

        currIndex = currIndex + 2;
        if (currIndex >= huaweiRtpExpandLength) {
            notifyError("ERROR : RTP_EXTENSION_PART format is illegal, currIndex is " +
                    currIndex + ", Total HuaweiRtpExpandLength is "
                    + huaweiRtpExpandLength);
            return;
        }
        int tmpRotation = parseRotation(currIndex, data, huaweiRtpExpandLength);
        // The bar counts as showing when bits 3..2 of byte 8 are binary 10. Example: 0x48 gives
        // rotation 90 with showing true, and 0x4C gives rotation 90 with showing false.
        boolean tmpShowing = (data[currIndex] & 0xC) == 0x8;
        rotation = tmpRotation;
        navigationBarShowing = tmpShowing;
        currIndex++;
        if (currIndex >= huaweiRtpExpandLength) {
            notifyError("ERROR : RTP_EXTENSION_PART format is illegal, currIndex is "
                + currIndex + ", Total Length is " + huaweiRtpExpandLength);
            return;
        }
        // A 12-byte body carries only rotation and the bar state. These are stored but not
        // reported, because the callback below fires only on a display mode or size change.
        if (huaweiRtpExpandLength <= 12) {
            HwLogger.debug("HiSight-M-RtpDepacket", "onRecvHuaweiRtpExpand, no other items to depacket.", null);
            return;
        }
        int headerIndex = currIndex;
        // parseDisplayMode reads byte 9; the size reader starts at byte 10 and skips two bytes
        // itself. Both may raise resolutionChanged.
        parseDisplayMode(currIndex, data, huaweiRtpExpandLength);
        headerIndex = headerIndex + 1;
        headerIndex = parseVideoSize(headerIndex, data, huaweiRtpExpandLength);
        // Rotation and bar state travel with this callback, but a change to them alone does not
        // trigger it.
        if (listener != null && resolutionChanged) {
            HwLogger.debug("HiSight-M-RtpDepacket", "onRecvHuaweiRtpExpand, Rotation is : " + rotation
                + ", IsNavigationbarShowing : " + navigationBarShowing +
                ", headerIndex: " + headerIndex + ", expandPacketLength: " + huaweiRtpExpandLength, null);
            resolutionChanged = false;
            listener.onHuaweiRtpExpandDisplayInfoChange(displayMode, videoWidth, videoHeight, rotation, navigationBarShowing);
        }
        // If the body ends at the size fields, bufferFlag keeps its last value. emitEsFrame then
        // uses the previous flag until a longer body arrives or notifyPlaying clears it.
        if (headerIndex < huaweiRtpExpandLength) {
            bufferFlag = bytesToInt(data, headerIndex, 4);
        }
    }
    /**
     * Reads the 4-byte timestamp, the 4-byte SSRC and the CSRC list, starting at byte 4 of the
     * packet. Returns the bytes consumed or -1. For deviceType 7 the timestamp is scaled by
     * 11.111111 and cast back to int. The first SSRC seen is adopted; a later different one is
     * reported, but the packet is still processed. Example with two CSRCs: 4 + 4 + 8 = 16.
     */
    private int parseRtpHeader(byte[] data, int currIndex, int rtpFrameLength, boolean isVideo, int rtpCsrcLength) {
        int headerIndex = currIndex;
        int currentTimestamp = bytesToInt(data, currIndex, 4);
        if (deviceType == 7) {
            currentTimestamp = (int) (currentTimestamp * 11.111111);
        }
        if (isVideo) {
            videoTimestamp = currentTimestamp;
        } else {
            audioTimestamp = currentTimestamp;
        }
        currIndex += 4;
        int ssrcIdentifier = bytesToInt(data, currIndex, 4);
        if (ssrcIdentifier != this.ssrc) {
            if (this.ssrc == -1) {
                HwLogger.debug("HiSight-M-RtpDepacket", "recv ssrcIdentifier" + ssrcIdentifier, null);
                this.ssrc = ssrcIdentifier;
            } else {
                notifySsrcError(ssrcIdentifier, this.ssrc);
            }
        }
        currIndex += 4;
        if (rtpCsrcLength > 0) {
            // Here the CSRC list may end exactly at the packet end, unlike the extension check in
            // parseHuaweiExpand, which uses >=.
            if (currIndex + rtpCsrcLength * 4 > rtpFrameLength) {
                notifyError("ERROR : want to read rtpCSRC, rtpCsrcLength is : " + rtpCsrcLength +
                        ", currIndex is : " + currIndex + ", rtpFrameLength is : " + rtpFrameLength);
                return -1;
            } else {
                // Identifiers are decoded and reported only while csrcNotified is set, which
                // depacket does on marker packets. Other packets just skip over the list.
                if (csrcNotified) {
                    int[] csrcArray = new int[rtpCsrcLength];
                    for (int count = 0; count < rtpCsrcLength; count++) {
                        csrcArray[count] = bytesToInt(data, currIndex, 4);
                        currIndex += 4;
                    }
                    notifyCsrc(csrcArray);
                    csrcNotified = false;
                } else {
                    currIndex += rtpCsrcLength * 4;
                }
            }
        }
        return currIndex - headerIndex;
    }

    /**
     * Maps the high nibble to degrees: 0x40 gives 90, 0x20 gives 180, 0x10 gives 270, and every
     * other nibble, listed or not, gives 0. Masking with 0xF0 keeps a negative byte such as 0x80
     * within 0x00 to 0xF0.
     */
    private int parseRotation(int currIndex, byte[] data, int huaweiRtpExpandLength) {
        int rtpExtensionInfo = data[currIndex];
        int tmpRotation = 0;
        int rotation = rtpExtensionInfo & 0xF0;
        switch (rotation) {
            case 0x40:
                tmpRotation = 90;
                break;
            case 0x50:
            case (byte) 0x70:
                tmpRotation = 0;
                break;
            case 0x20:
                tmpRotation = 180;
                break;
            case 0x10:
                tmpRotation = 270;
                break;
            case 0x30:
            case 0x60:
                tmpRotation = 0;
                break;
            case 0x00:
                tmpRotation = 0;
                break;
            default:
                break;
        }
        return tmpRotation;
    }

    /**
     * notify play
     */
    public synchronized void notifyPlaying() {
        HwLogger.debug("HiSight-M-RtpDepacket", "notifyRtpDepacketizerPlaying", null);
        // Sequence tracking restarts, so the next packet of each media is accepted as the first.
        // Partial frames are dropped, and handleFrame recreates both buffers. SSRC, timestamps,
        // sliceStream, display mode and size keep their values.
        lastVideoSeq = -1;
        videoLossPending = false;
        lastAudioSeq = -1;
        audioLossPending = false;

        rotation = 0;
        navigationBarShowing = false;
        bufferFlag = 0;
        try {
            if (videoBaos != null) {
                videoBaos.close();
            }
        } catch (IOException e) {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : notifyRtpDepacketizerPlaying, videoBaos " + e.toString(), null);
        }
        try {
            if (audioBaos != null) {
                audioBaos.close();
            }
        } catch (IOException e) {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : notifyRtpDepacketizerPlaying, audioBaos " + e.toString(), null);
            audioBaos = null;
        }
        // Both are nulled even if close failed; closing a ByteArrayOutputStream has no effect on
        // its use anyway.
        videoBaos = null;
        audioBaos = null;
    }

    /**
     * stop depacketizing and clear the session key
     */
    public synchronized void stop() {
        HwLogger.debug("HiSight-M-RtpDepacket", "stopRtpDepacketizer", null);

        try {
            if (videoBaos != null) {
                videoBaos.close();
            }
        } catch (IOException e) {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : stopRtpDepacketizer, videoBaos " + e.toString(), null);
        }

        try {
            if (audioBaos != null) {
                audioBaos.close();
            }
        } catch (IOException e) {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : stopRtpDepacketizer, audioBaos " + e.toString(), null);
        }

        try {
            if (sliceStream != null) {
                sliceStream.close();
            }
        } catch (IOException e) {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : stopRtpDepacketizer, sliceStream " + e.toString(), null);
        }

        videoBaos = null;
        audioBaos = null;
        sliceStream = null;
        // The key array stays allocated, but its bytes are overwritten with zeros copied from a
        // fresh array. The static ciphers are left as they are.
        if (sessionKey != null) {
            byte[] tmp = new byte[sessionKey.length];
            System.arraycopy(tmp, 0, sessionKey, 0, sessionKey.length);
            HwLogger.debug("HiSight-M-RtpDepacket", "RtpDepacketizer set session key null", null);
        }
    }
    /**
     * Reports an SSRC that differs from the adopted one, passing the received value first and the
     * adopted one second. Nothing is logged when there is no listener.
     */
    private void notifySsrcError(int ssrc, int currentSSRC) {
        if (listener != null) {
            HwLogger.error("HiSight-M-RtpDepacket", "ERROR : recv error SSRC identifier : " + ssrc, null);
            listener.onRotationChange(ssrc, currentSSRC);
        }
    }

    /**
     * notify current SeqError Information
     *
     * @param payloadType payloadType
     * @param lastRecvSeq last packet seq number
     * @param currRecvSeq current packet seq number
     */
    private void notifySeqError(int payloadType, int lastRecvSeq, int currRecvSeq) {
        HwLogger.error("HiSight-M-RtpDepacket", "ERROR : ssrc id : " + payloadType + ", oldRecvNumber : " + lastRecvSeq
                + ", currRecvNum : " + currRecvSeq, null);

        // The listener receives the payload type and both sequence numbers; tracking state was
        // already updated by trackSequence.
        if (listener != null) {
            listener.onMediaParamsChange(payloadType, lastRecvSeq, currRecvSeq);
        }
    }

    /**
     * decrypt the ES frame and push it to the receive queue
     *
     * @param payloadType payloadType
     * @param timestamp   current timestamp
     * @param esStartInd  start index of es
     * @param esFrame     current pes es frame array
     */
    private void emitEsFrame(int payloadType, long timestamp, int esStartInd, byte[] esFrame) throws IOException {
        if (esFrame == null || esFrame.length == 0) {
            notifyError("ERROR : esFrame is null, unable to encrypt");
            return;
        }

        // esStartInd is the first byte after the PES header, so the ES is everything from there to
        // the end. An empty remainder is reported and dropped.
        int esFrameLength = esFrame.length - esStartInd;
        if (esFrameLength <= 0) {
            notifyError("ERROR : esFrame is illegal, start : " + esStartInd + ", esFrame.length is : " + esFrame.length);
            return;
        }

        byte[] realEsFrame = new byte[esFrameLength];
        boolean isVideo = isVideoPayload(payloadType);
        System.arraycopy(esFrame, esStartInd, realEsFrame, 0, esFrameLength);
        byte[] decryptedBytes;
        long decryptedTime = 0;

        // Decryption runs only with a positive mode and a key, and each media uses its own static
        // cipher created on first use. An empty result counts as failure. decryptedTime is in
        // microseconds, so anything above 5000 (5 ms) is logged.
        if (this.cipherMode > 0 && sessionKey != null) {
            long decryptedStart = System.nanoTime();
            if (isVideo) {
                decryptedBytes = CipherUtil.decrypt(this.cipherMode, realEsFrame,
                        this.sessionKey, getVideoCipher(this.cipherMode));
            } else {
                decryptedBytes = CipherUtil.decrypt(this.cipherMode, realEsFrame,
                        this.sessionKey, getAudioCipher(this.cipherMode));
            }
            decryptedTime = (System.nanoTime() - decryptedStart) / 1000;
            if (decryptedBytes.length == 0) {
                HwLogger.debug("HiSight-M-RtpDepacket", "decrypt fail, length is " + decryptedBytes.length, null);
                notifyError("decrypt esFrame fail");
                return;
            } else if (decryptedTime > 5000) {
                HwLogger.debug("HiSight-M-RtpDepacket", "NOTICE : decrypt time cost : " + decryptedTime
                    + ", before len : " + realEsFrame.length + ", after len : " + decryptedBytes.length, null);
            }
        } else {
            // Without decryption the copied bytes are used unchanged, and decryptedTime stays 0.
            decryptedBytes = realEsFrame;
        }

        MediaFrame mediaFrame;
        if (isVideo) {
            // flag 8 marks a slice that is not the last one of its frame
            int flag = (bufferFlag & 8);
            // isExister is true when bit 3 of bufferFlag is clear, meaning this slice ends its
            // frame. Example: bufferFlag 0x0C gives flag 8, so the slice is buffered; 0x04 gives
            // flag 0, so the frame is emitted.
            boolean isExister = flag != 8;
            if (!sliceSplice) {
                mediaFrame = new MediaFrame(decryptedBytes,
                        timestamp, this.videoTimestamp, pesTimestampUs, pesDurationUs, decryptedTime);
                mediaFrame.setBufferInfoFlag(bufferFlag);
            } else {
                if (sliceStream == null) {
                    sliceStream = new ByteArrayOutputStream();
                }

                // Slices are grouped by PES timestamp. A new timestamp while bytes are still
                // buffered means the previous frame never got its last slice, so those bytes are
                // discarded.
                if (timestamp != this.latestTimestamp) {
                    if (sliceStream.size() > 0) {
                        HwLogger.error("HiSight-M-RtpDepacket", "ERROR : CurrTimestamp is " +
                            this.latestTimestamp + ", latestTimestamp is " +
                            timestamp, null);
                        sliceStream.close();
                        sliceStream = null;
                        sliceStream = new ByteArrayOutputStream();
                    }
                    this.latestTimestamp = timestamp;
                }
                // A non-final slice is only buffered. Nothing is queued, and pesDurationUs keeps
                // accumulating.
                if (!isExister) {
                    sliceStream.write(decryptedBytes, 0, decryptedBytes.length);
                    return;
                }

                // The final slice is appended, and the joined bytes become one frame. With nothing
                // buffered, the slice stands alone.
                if (sliceStream.size() > 0) {
                    sliceStream.write(decryptedBytes, 0, decryptedBytes.length);
                    byte[] realFrame = sliceStream.toByteArray();
                    sliceStream.close();
                    sliceStream = null;
                    sliceStream = new ByteArrayOutputStream();
                    mediaFrame = new MediaFrame(realFrame,
                        timestamp, this.videoTimestamp, pesTimestampUs, pesDurationUs, decryptedTime);
                    mediaFrame.setBufferInfoFlag(bufferFlag);
                } else {
                    mediaFrame = new MediaFrame(decryptedBytes,
                            timestamp, this.videoTimestamp, pesTimestampUs, pesDurationUs, decryptedTime);
                    mediaFrame.setBufferInfoFlag(bufferFlag);
                }
            }
        } else {
            mediaFrame = new MediaFrame(decryptedBytes,
                    timestamp, this.audioTimestamp, pesTimestampUs, pesDurationUs, decryptedTime);
            // Audio frames carry the extension flag of the current packet instead of bufferFlag.
            mediaFrame.setFlag(audioExpandFlag);
        }
        // pesDurationUs is reset only here, so each queued frame carries the tclTimeUs sum of all
        // packets since the previous queued frame.
        this.recvQueue.putFrame(mediaFrame);
        pesDurationUs = 0;
    }

    /**
     * analyze packets Order
     *
     * @param isVideo  ishwVideo
     * @param rtpCount rtpCount
     */
    private void analyzePacketOrder(boolean isVideo, int rtpCount) {
        if (isVideo) {
            // The check uses the RTP sequence number, not a counter. Each time it is a multiple of
            // 1000, the count of in-order packets since the last mark is logged and restarted; the
            // first mark only records itself. Example: marks at 2000 and 3000 with 990 in-order
            // packets between them log 990.
            if (rtpCount % 1000 == 0) {
                if (lastVideoPacketNum != -1) {
                    HwLogger.debug("HiSight-M-RtpDepacket", "lastVideoRtpPacketAnalyze : " + lastVideoPacketNum
                            + ", currVideoRtpPacketNum : " + rtpCount + ", recv " + videoOrderedCount + " ordered VideoPacket in total " + 1000 + " packets!", null);
                }
                videoOrderedCount = 0;
                lastVideoPacketNum = rtpCount;
            }
        } else {
            if (rtpCount % 1000 == 0) {
                if (lastAudioPacketNum != -1) {
                    HwLogger.debug("HiSight-M-RtpDepacket", "lastAudioRtpPacketAnalyze : " + lastAudioPacketNum
                        + ", currAudioRtpPacketNum : " + rtpCount + ", recv " + audioOrderedCount
                        + " ordered AudioPacket in total " + 1000
                        + " packets!", null);
                }
                audioOrderedCount = 0;
                lastAudioPacketNum = rtpCount;
            }
        }
    }
    /**
     * Maps the top three bits of the byte to a mode: 0x20 to 1, 0x40 to 2, 0x60 to 3, 0x80 to 4,
     * and 0x00, 0xA0, 0xC0 or 0xE0 to 0. A different mode raises resolutionChanged.
     */
    private void parseDisplayMode(int currIndex, byte[] data, int huaweiRtpExpandLength) {
        int tmpDisplayMode;
        int type = data[currIndex] & 0xE0;
        switch (type) {
            case 0x20:
                tmpDisplayMode = 1;
                break;
            case 0x40:
                tmpDisplayMode = 2;
                break;
            case 0x60:
                tmpDisplayMode = 3;
                break;
            case 0x80:
                tmpDisplayMode = 4;
                break;
            case 0x00:
            default:
                tmpDisplayMode = 0;
                break;
        }

        if (displayMode != tmpDisplayMode) {
            HwLogger.debug("HiSight-M-RtpDepacket", "oldDisplayMode: " + displayMode +
                " newDisplayMode: " + tmpDisplayMode, null);
            resolutionChanged = true;
            displayMode = tmpDisplayMode;
        }
    }

    /**
     * onRtcpOffset
     *
     * @param offset receive rtcp offset
     */
    public void onRtcpOffset(long offset) {
        HwLogger.debug("HiSight-M-RtpDepacket", "RTCP Stored offset " + offset, null);
        // A stored offset of 0 means none yet, so the first value, or any value after an offset of
        // 0, only becomes the reference. After that the jitter is the absolute difference, and
        // anything above 1000 is reset to 0. Example: 500 then 1200 gives 700; 500 then 1700 gives
        // 1200, which is stored as 0.
        rtcpReceived = true;
        if (lastRtcpOffset == 0) {
            lastRtcpOffset = offset;
        } else {
            rtcpJitter = (offset > lastRtcpOffset) ? (offset - lastRtcpOffset) : (lastRtcpOffset - offset);
            lastRtcpOffset = offset;
            if (rtcpJitter > 1000) {
                rtcpJitter = 0;
            }
        }
    }

    /**
     * @param notifyReason error cause description
     */
    private void notifyError(String notifyReason) {
        // Every parse failure passes through here: it is logged and handed to onRtpDisplayInfo as
        // text. The caller decides whether to drop the packet, frame or field.
        HwLogger.debug("HiSight-M-RtpDepacket", notifyReason, null);

        if (listener != null && notifyReason != null) {
            listener.onRtpDisplayInfo(notifyReason);
        }
    }

    /**
     * use for solve Rtp Packet Loss
     *
     * @param isVideo   ishwVideo
     * @param seqNumber seqNumber
     */
    private void handlePacketLoss(boolean isVideo, int seqNumber) throws IOException {
        HwLogger.debug("HiSight-M-RtpDepacket", "solveRtpPacketLoss in, seqNumber is " + seqNumber, null);
        // Called in the same handleFrame call in which trackSequence raised the loss flag.
        // Tracking restarts at this sequence number, the flag is cleared, and the partly filled
        // buffer is discarded. The caller then writes this packet as the start of a fresh buffer.
        // handleFrame creates both buffers first, so they are not null here.
        if (isVideo) {
            lastVideoSeq = seqNumber;
            videoLossPending = false;
            videoBaos.close();
            videoBaos = null;
            videoBaos = new ByteArrayOutputStream();
        } else {
            lastAudioSeq = seqNumber;
            audioLossPending = false;
            audioBaos.close();
            audioBaos = null;
            audioBaos = new ByteArrayOutputStream();
        }
    }

    /**
     * parse the pes extended header
     *
     * @param pesExpandArray pes expand byte array
     */
    private void parsePesExpand(byte[] pesExpandArray, int startIndex, int expandLength, int packetLength) {
        // startIndex points just after the PES timestamp. The extension must fit in the PES
        // packet, start with identifier 142 and carry at least one byte after it. Those
        // expandLength - 1 bytes go to onHashReceived. Each failure is only reported, and the
        // caller still emits the ES frame.
        if (startIndex + expandLength > packetLength) {
            notifyError("ERROR : pesExpand is illegal, pesExpandLength is : " + expandLength +
                    ", current Index is" + startIndex + ", pesFrameLength is : " + packetLength);
            return;
        }

        int pesExpandIdentifier = pesExpandArray[startIndex] & 0xFF;
        if (pesExpandIdentifier != 142) {
            notifyError("ERROR : pesExpand is illegal, pesExpandIdentifier should be : " +
                    142 +
                    ", current pesExpandIdentifier is" + pesExpandIdentifier);
            return;
        }

        if (expandLength == 1) {
            notifyError("ERROR : pesExpand is illegal, PESExpandLength is : " + expandLength);
            return;
        }

        byte[] realExpandArray = new byte[expandLength - 1];
        System.arraycopy(pesExpandArray, startIndex + 1, realExpandArray, 0, expandLength - 1);

        if (listener != null) {
            HwLogger.debug("HiSight-M-RtpDepacket", "onRecvPesExpand", null);
            listener.onHashReceived(realExpandArray);
        }
    }

    /**
     * report received CSRC identifiers
     *
     * @param csrcArray csrcArray
     */
    private void notifyCsrc(int[] csrcArray) {
        if (csrcArray == null || csrcArray.length == 0) {
            notifyError("notifyRecvCsrc, but csrcArray is null");
            return;
        }

        if (listener != null) {
            HwLogger.debug("HiSight-M-RtpDepacket", "recv CSRC identifier, length is" + csrcArray.length, null);
            listener.onRtpParams(csrcArray);
        }
    }
    /**
     * Decodes 1 to 4 bytes as a big-endian number. Up to 3 bytes the result is unsigned; with 4
     * the top bit becomes the int sign, so 80 00 00 00 gives Integer.MIN_VALUE. A null, empty or
     * too short array is reported and yields -1; an unsupported length yields -1 silently.
     * Example: 0x12 0x34 with length 2 gives 4660.
     */
    private int bytesToInt(byte[] byteArray, int startIndex, int byteLength) {
        String errorInfo;
        if (byteArray == null || byteArray.length == 0) {
            errorInfo = "ERROR : byteArrayToInt fail, byteArray is null";
        } else if (startIndex + byteLength > byteArray.length) {
            errorInfo = "ERROR : byteArrayToInt fail, byteArray is too short";
        } else {
            switch (byteLength) {
                case 1:
                    return byteArray[startIndex] & 0xFF;
                case 2:
                    return (byteArray[startIndex] & 0xFF) << 8 | (byteArray[startIndex + 1] & 0xFF);
                case 3:
                    return (byteArray[startIndex] & 0xFF) << 16
                            | (byteArray[startIndex + 1] & 0xFF) << 8
                            | (byteArray[startIndex + 2] & 0xFF);
                case 4:
                    return (byteArray[startIndex] & 0xFF) << 24
                            | (byteArray[startIndex + 1] & 0xFF) << 16
                            | (byteArray[startIndex + 2] & 0xFF) << 8
                            | (byteArray[startIndex + 3] & 0xFF);
                default:
                    return -1;
            }
        }
        notifyError(errorInfo);
        return -1;
    }
    /**
     * Rebuilds the PES timestamp from five bytes, skipping the low marker bit of bytes 0, 2 and 4.
     * It then converts 90 kHz ticks to microseconds with * 100 / 9, so 90000 ticks give 1,000,000
     * us. A length other than 5 returns -1 without a report.
     */
    private long parseTimestamp(byte[] pesHeader, int startIndex, int byteLength) {
        String errorInfo;
        if (pesHeader == null || pesHeader.length == 0) {
            errorInfo = "ERROR : byteArrayToLong fail, byteArray is null";
        } else if (startIndex + byteLength > pesHeader.length) {
            errorInfo = "ERROR : byteArrayToLong fail, byteArray is too short";
        } else if (byteLength != 5) {
            return -1;
        } else {
            long timestamp = (long) (pesHeader[startIndex] & 0x06) << 29
                | (long) (pesHeader[startIndex + 1] & 0xFF) << 22
                | (long) (pesHeader[startIndex + 2] & 0xFE) << 14
                | (long) (pesHeader[startIndex + 3] & 0xFF) << 7
                | (long) ((pesHeader[startIndex + 4] & 0xFE) >> 1);
            if (deviceType == 7) {
                // For deviceType 7, a drop of more than 90000 ticks from the previous value counts
                // as one wrap, unless updatePesWrap handles this frame. Each wrap adds 2^32 ticks
                // before the conversion.
                if (!updatePesWrap() && lastPesTimestamp > timestamp && lastPesTimestamp - timestamp > 90000L) {
                    pesWrapCount++;
                    HwLogger.error("HiSight-M-RtpDepacket", "pes timestamp wrap count = " + pesWrapCount, null);
                }
                lastPesTimestamp = timestamp;
                timestamp += (pesWrapCount << 32);
            }
            return timestamp * 100L / 9L;
        }
        notifyError(errorInfo);
        return -1;
    }

    /**
     * tracks audio silence to correct the pes wrap count
     *
     * @return true when the regular wrap check is skipped for this frame
     */
    private boolean updatePesWrap() {
        // Runs only while the audio flag is nonzero or a silence is being tracked. While bit 0 of
        // the flag is set, the silence start is refreshed and the regular wrap check still
        // applies.
        if (audioExpandFlag != 0 || silentStartUs != 0) {
            if ((audioExpandFlag & 1) != 0) {
                silentStartUs = System.nanoTime() / 1000;
                return false;
            } else if (silentStartUs > 0) {
                long currAudioDurUs = (lastPesTimestamp + (pesWrapCount << 32)) * 100L / 9L;
                long diffUs = currAudioDurUs + System.nanoTime() / 1000 - silentStartUs;
                long correctWrapCount = diffUs / 47721858833L;
                if (correctWrapCount > pesWrapCount) {
                    pesWrapCount = correctWrapCount;
                    HwLogger.error("HiSight-M-RtpDepacket", "audio silent pes timestamp wrap count = " + pesWrapCount, null);
                }

                silentStartUs = -1;
            } else if (silentStartUs < 0){
                silentStartUs = 0;
            } else {
                // A nonzero flag without bit 0 and no silence pending: the regular check applies.
                return false;
            }
            return true;
        }
        return false;
    }
    /**
     * Validates a complete PES packet and forwards its payload. The fixed layout is start code 00
     * 00 01 at bytes 0..2, stream id at 3, length at 4..5, flag bytes at 6 and 7, extension length
     * at 8 and timestamp at 9..13. An optional extension follows, then the ES. The 14-byte minimum
     * is exactly this fixed part, so without an extension the ES starts at index 14.
     */
    private void parsePesHeader(int payloadType, byte[] pesFrame) throws IOException {
        int pesHeaderLength = 0;
        if (pesFrame == null || pesFrame.length == 0) {
            notifyError("ERROR : doPesDepacketizer, pesFrame is null");
            return;
        }

        int pesFrameLength = pesFrame.length;
        if (pesFrameLength < 14) {
            notifyError("ERROR : pesFrame is Too short to be valid PES header");
            return;
        }

        int currentPESHeader = bytesToInt(pesFrame, pesHeaderLength, 3);
        if (currentPESHeader != 1) {
            notifyError("ERROR : pes header is illegal, currPESHeader is : " + currentPESHeader +
                    ", PES_HEADER_IDENTIFIER is : " +
                    1);
            return;
        }
        pesHeaderLength += 3;

        int pesStreamId = pesFrame[pesHeaderLength] & 0xFF;
        pesHeaderLength += 1;

        int pesLength = bytesToInt(pesFrame, pesHeaderLength, 2);
        // The length field counts the bytes after itself, so it must equal the packet size minus
        // 6; 0 is also accepted. Example: a 1006-byte packet needs 1000.
        if (pesLength + 3 + 1 + 2
                != pesFrameLength && pesLength != 0) {
            notifyError("ERROR : pes length is illegal, pesLength is : " + pesLength +
                    ", pesFrameLength is : " + pesFrameLength);
            return;
        }
        pesHeaderLength += 2;

        int pesFlag = pesFrame[pesHeaderLength] & 0xFF;
        pesHeaderLength += 1;
        // The first flag byte must be exactly 0x84. In the second, bit 0x80 must be set, and bit
        // 0x01 announces the extension.
        if (pesFlag != 0x84) {
            notifyError("ERROR : pesFlag is illegal, pesFlag is : " + pesFlag);
            return;
        }
        int pesHeaderDataFlag = pesFrame[pesHeaderLength] & 0xFF;
        if ((pesHeaderDataFlag & 0x80) != 0x80) {
            notifyError("ERROR : pesFlag is illegal, pesFlag is : " + pesHeaderDataFlag);
            return;
        }
        boolean isPesExpandExist = (pesHeaderDataFlag & 0x01) == 1;
        pesHeaderLength += 1;

        int pesExpandLength = pesFrame[pesHeaderLength] & 0xFF;
        pesHeaderLength += 1;

        long timestamp = parseTimestamp(pesFrame, pesHeaderLength, 5);
        pesHeaderLength += 5;

        // The condition reduces to a positive length together with the 0x01 bit. A length without
        // the bit is not skipped, so those bytes stay at the front of the ES.
        if ((pesExpandLength != 0 || isPesExpandExist) && pesExpandLength > 0 && isPesExpandExist) {
            parsePesExpand(pesFrame, pesHeaderLength, pesExpandLength, pesFrameLength);
            pesHeaderLength += pesExpandLength;
        }
        // The ES is emitted even when the timestamp came back -1 or the extension was rejected.
        emitEsFrame(payloadType, timestamp, pesHeaderLength, pesFrame);
    }

    /**
     * track rtp sequence numbers of video/audio and detect packet loss
     *
     * @param isVideo   isVideo
     * @param seqNumber seqNumber of Rtp
     */
    private void trackSequence(boolean isVideo, int seqNumber, int payloadType) {
        // While a loss is pending, nothing is checked for that media. A number is accepted when it
        // is one above the last, when tracking starts from -1, or when it is 0 after 64999, since
        // numbers wrap at 65000. Anything else is reported, the last number only moves forward,
        // the flag is set and the packet is not counted. Example: last 10, received 13, keeps 13.
        if (!videoLossPending && isVideo) {
            if (seqNumber == lastVideoSeq + 1) {
                lastVideoSeq++;
            } else if (lastVideoSeq == -1) {
                lastVideoSeq = seqNumber;
            } else {
                if (!(seqNumber == 0 && lastVideoSeq + 1 == 65000)) {
                    notifySeqError(payloadType, lastVideoSeq, seqNumber);
                    if (seqNumber > lastVideoSeq) {
                        lastVideoSeq = seqNumber;
                    }
                    videoLossPending = true;
                    return;
                }
                lastVideoSeq = 0;
            }
            videoOrderedCount++;
        } else if (!audioLossPending && !isVideo) {
            if (seqNumber == lastAudioSeq + 1) {
                lastAudioSeq++;
            } else if (lastAudioSeq == -1) {
                lastAudioSeq = seqNumber;
            } else {
                if (!(seqNumber == 0 && lastAudioSeq + 1 == 65000)) {
                    notifySeqError(payloadType, lastAudioSeq, seqNumber);
                    if (seqNumber > lastAudioSeq) {
                        lastAudioSeq = seqNumber;
                    }
                    audioLossPending = true;
                    return;
                }
                lastAudioSeq = 0;
            }
            audioOrderedCount++;
        }
    }

    /**
     * depacket received rtp frame
     *
     * @param isMarker      isMarker
     * @param payloadType   payloadType
     * @param seqNumber     seqNumber of Rtp
     * @param esFrame       esFrame
     */
    private synchronized void handleFrame(boolean isMarker, int payloadType, int seqNumber, byte[] esFrame) throws IOException {
        // Both buffers are created lazily, because notifyPlaying and stop set them to null.
        boolean isVideo = isVideoPayload(payloadType);
        if (videoBaos == null) {
            videoBaos = new ByteArrayOutputStream();
        }
        if (audioBaos == null) {
            audioBaos = new ByteArrayOutputStream();
        }
        // For audio, the marker packet opens a new PES. The bytes gathered so far are parsed
        // before this payload is added. The last sequence is then set one below this packet's, so
        // trackSequence accepts it; for example, seq 0 sets it to 64999.
        if (isMarker && !isVideo) {
            if (!audioLossPending) {
                parsePesHeader(payloadType, audioBaos.toByteArray());
            }
            lastAudioSeq = (seqNumber + 65000 - 1) % 65000;
            audioLossPending = false;
            audioBaos.close();
            audioBaos = null;
            audioBaos = new ByteArrayOutputStream();
        }
        trackSequence(isVideo, seqNumber, payloadType);
        // If trackSequence has just raised a loss, handlePacketLoss restarts the buffer and this
        // payload becomes its first bytes.
        if (!videoLossPending && isVideo) {
            videoBaos.write(esFrame, 0, esFrame.length);
        } else if (!audioLossPending && !isVideo) {
            audioBaos.write(esFrame, 0, esFrame.length);
        } else {
            handlePacketLoss(isVideo, seqNumber);
            if (isVideo) {
                videoBaos.write(esFrame, 0, esFrame.length);
            } else {
                audioBaos.write(esFrame, 0, esFrame.length);
            }
        }

        // For video, the marker packet closes the frame. Its payload is written first, the whole
        // buffer is then parsed as one PES packet, and tracking continues from this sequence
        // number.
        if (isMarker && isVideo) {
            if (!videoLossPending) {
                parsePesHeader(payloadType, videoBaos.toByteArray());
            }
            lastVideoSeq = seqNumber;
            videoLossPending = false;
            videoBaos.close();
            videoBaos = null;
            videoBaos = new ByteArrayOutputStream();
        }
    }
    /**
     * Validates the extension body before parseRtpExtension reads it. It needs at least 12 bytes,
     * a length that is a multiple of 4, a 3-byte header value of 4097 and a part-length byte of at
     * least 1 at index 3. Reading then starts at index 4.
     */
    private void parseRtpExpand(byte[] rtpExpandFrame) {
        if (rtpExpandFrame == null || rtpExpandFrame.length == 0) {
            notifyError("ERROR : huaweiRtpExpandDepacketizer, expandPacket is null");
            return;
        }

        int rtpExpandLength = rtpExpandFrame.length;
        if (rtpExpandLength < 12
                || rtpExpandLength % 4 != 0) {
            notifyError("ERROR : RtpExpandLength is illegal, length is : " + rtpExpandLength);
            return;
        }

        int rtpExpandFormat = bytesToInt(rtpExpandFrame, 0, 3);
        if (rtpExpandFormat != 4097) {
            notifyError("ERROR : RTP_EXTENSION_PART_HEADER_IDENTIFIER format is illegal, expect : " +
                4097 +
                ", but recv " + rtpExpandFormat);
            return;
        }

        int tempRtpExpandPartLength = bytesToInt(rtpExpandFrame, 3,
                1);
        if (tempRtpExpandPartLength < 1) {
            notifyError(
                    "ERROR : RtpExpandPartLength is illegal, part length is : " + tempRtpExpandPartLength);
            return;
        }
        int currIndex = 3 + 1;

        parseRtpExtension(currIndex, rtpExpandFrame, rtpExpandLength);
    }
    /**
     * Returns the packet length, or -1 after reporting, when the array is null, empty or shorter
     * than the 12-byte fixed RTP header.
     */
    private int checkRtpLength(byte[] rtpFrame) {
        String errorInfo;
        if (rtpFrame == null || rtpFrame.length == 0) {
            errorInfo = "ERROR : doRtpDepacketizer, rtpFrame is null";
        } else if (rtpFrame.length < 12) {
            errorInfo = "ERROR : rtpFrame is Too short to be valid RTP header";
        } else {
            return rtpFrame.length;
        }

        notifyError(errorInfo);
        return -1;
    }

    /**
     * use to init videoCipher to local variable
     *
     * @return get Video's Cipher
     */
    public static synchronized Cipher getVideoCipher(int cipherMode) {
        // The cipher is created once per process by the first caller. Once it exists, the mode
        // passed by later callers is ignored. Access is synchronized on the class.
        if (videoCipher == null) {
            videoCipher = CryptoUtil.getCipher(cipherMode);
        }
        return videoCipher;
    }
    /**
     * Called first for every packet, even one that is later rejected. It records arrival times and
     * adds tclTimeUs to the duration the next queued frame carries.
     */
    private void updateTiming(long tclTimeUs) {
        lastUptimeMillis = SystemClock.uptimeMillis();
        pesTimestampUs = (System.nanoTime() / 1000);
        pesDurationUs += tclTimeUs;
    }
    /**
     * use to init audioCipher
     *
     * @return get audio Cipher
     */
    public static synchronized Cipher getAudioCipher(int cipherMode) {
        // Same lazy, process-wide creation as the video cipher, kept separate so audio and video
        // never share one cipher object.
        if (audioCipher == null) {
            audioCipher = CryptoUtil.getCipher(cipherMode);
        }
        return audioCipher;
    }
    /**
     * Payload type 96 is video and 97 or 98 is audio. Any other type is reported and then handled
     * as audio, so its packets take the audio path.
     */
    private boolean isVideoPayload(int payloadType) {
        switch (payloadType) {
            case 96:
                return true;
            case 97:
            case 98:
                return false;
            default:
                notifyError("ERROR : Unsupported payloadType : " + payloadType);
        }
        return false;
    }
    /**
     * Takes the first header byte: the top two bits must be version 2, and the padding bit must be
     * clear. Example: 0x80 and 0x90 pass, 0xA0 fails on padding, and 0x40 fails on version.
     */
    private boolean checkRtpVersion(int rtpVersion) {
        int packetVersion = rtpVersion >> 6;

        if (packetVersion != 2) {
            notifyError("ERROR : Unsupported rtp version : " + packetVersion);
            return false;
        }

        int fill = (rtpVersion >> 5) & 0x01;
        if (fill != 0) {
            notifyError("ERROR : Unsupported for rtp fill");
            return false;
        }
        return true;
    }
    /**
     * The value 7 turns on timestamp scaling in parseRtpHeader and wrap handling in
     * parseTimestamp; other values leave both off.
     */
    public void setDeviceType(int type) {
        deviceType = type;
        HwLogger.debug("HiSight-M-RtpDepacket", "RtpDepacketizer setDeviceType in, deviceType is " + deviceType, null);
    }

    /**
     * depacket received rtp frame
     *
     * @param rtpFrame rtpFrame
     */
    public void depacket(byte[] rtpFrame, long tclTimeUs) throws IOException {
        updateTiming(tclTimeUs);
        int rtpFrameLength = checkRtpLength(rtpFrame);
        if (rtpFrameLength == -1) {
            return;
        }

        // Byte 0 holds the version, padding, the extension bit 0x10 and the CSRC count in its low
        // four bits. Byte 1 holds the marker in its top bit and the payload type below it.
        int rtpVersion = rtpFrame[0] & 0xFF;
        if (!checkRtpVersion(rtpVersion)) {
            return;
        }
        boolean extension = ((rtpVersion >> 4) & 0x01) == 1;
        int rtpCsrcLength = rtpVersion & 0x0F;

        int payloadType = rtpFrame[1] & 0x7F;
        boolean isVideo = isVideoPayload(payloadType);

        int currIndex = 1;
        if (currIndex >= rtpFrameLength) {
            notifyError("ERROR : doRtpDepacketizer format is illegal, currIndex is " + currIndex +
                ", Total Length is "
                + rtpFrameLength);
            return;
        }
        boolean isMarker = ((rtpFrame[1] >> 7) & 0x01) == 1;

        // A marker packet re-enables one CSRC report and one extension parse, which the header and
        // extension readers then clear.
        if (isMarker) {
            csrcNotified = true;
            expandNotified = true;
        }
        currIndex++;

        int seqNumber = bytesToInt(rtpFrame, currIndex, 2);
        HwLogger.debugPerf("HiSight-M-RtpDepacket", "doRtpDepacketizer, seqNumber: " + seqNumber);
        currIndex += 2;

        int temp = parseRtpHeader(rtpFrame, currIndex, rtpFrameLength, isVideo, rtpCsrcLength);
        // On -1 the packet is dropped.
        if (temp == -1) {
            return;
        }
        currIndex += temp;

        // The audio flag is cleared for every packet, so only an audio packet carrying an
        // extension sets it again.
        audioExpandFlag = 0;
        if (extension) {
            temp = parseHuaweiExpand(rtpFrame, currIndex, rtpFrameLength, isVideo);
            if (temp == -1) {
                return;
            }
            currIndex += temp;
        }

        // A packet holding only headers is rejected before it reaches handleFrame.
        int esLength = rtpFrameLength - currIndex;
        if (esLength <= 0) {
            notifyError("ERROR : rtp payload is unavailable " + esLength);
            return;
        }
        byte[] esFrame = new byte[esLength];
        System.arraycopy(rtpFrame, currIndex, esFrame, 0, esFrame.length);
        handleFrame(isMarker, payloadType, seqNumber, esFrame);

        // Order statistics run after handleFrame and use the RTP sequence number.
        analyzePacketOrder(isVideo, seqNumber);
    }

    /**
     * Returns the uptime clock value in milliseconds stored when the last packet arrived.
     */
    public long getLastUptime() { return lastUptimeMillis; }
}
