/*
 * Turns Android key and motion events, plus text-input, virtual-key and wheel events, into byte
 * packets written to a DataOutputStream, and splits bytes read from a DataInputStream back into
 * packets. Each write method zeroes the shared uibcBuffer and has a body builder fill it from
 * offset 10. It then pads an odd body to even length, and buildUibcHeader fills the first 10 bytes
 * and returns the total length. When encryptEnabled is set, encryptPacket keeps the 4-byte header
 * in clear text, replaces the rest with cipher output and adds 16 to the length field. Incoming
 * packets go through readPacket, then decryptPacket, then dispatchPacket. All sends reuse one
 * buffer, so one send must finish before the next begins.
 */
package com.huawei.hisight.hisight.remote;

import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.huawei.castpluskit.IRemoteCtrlEventProcessor;
import com.huawei.castpluskit.RemoteCtrlInputMethodEvent;
import com.huawei.castpluskit.RemoteCtrlVirtualKeyEvent;
import com.huawei.castpluskit.RemoteCtrlWheelEvent;
import com.huawei.hisight.hisight.crypto.CipherUtil;
import com.huawei.hisight.hisight.crypto.CryptoUtil;
import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Holds the key, cipher settings, scaling dimensions and byte buffers used by every conversion;
 * getInstance hands out one lazily created shared object.
 */
public class RemoteCtrlPack {
    /**
     * Monitor taken only while getInstance creates the instance.
     */
    public static final Object instanceLock = new Object();
    /**
     * volatile so the double-checked read in getInstance sees a fully constructed object.
     */
    public static volatile RemoteCtrlPack instance = null;
    /**
     * Static, so one cipher object serves every instance; it is created on first use by
     * getEncryptCipher and then reused.
     */
    public static Cipher encryptCipher;
    public static Cipher decryptCipher;
    /**
     * Passed to CipherUtil on every encrypt and decrypt call; changing it does not rebuild ciphers
     * that are already cached.
     */
    public int keyIndex = 0;
    /**
     * When true, every outgoing packet is encrypted and every incoming packet is decrypted before
     * its header is read.
     */
    public boolean encryptEnabled = true;
    /**
     * Always 16 bytes; setKey copies into it and clearKey zeroes it in place, and getKey returns
     * this same array.
     */
    public byte[] key = new byte[16];
    private static final String TAG = "HiSight-RemoteCtrlPack";
    private static final int ENABLE_LOG_DEBUG = 1;
    /**
     * Bit tested in convertKeyEvent to decide whether the meta state is logged.
     */
    public int logFlags = ENABLE_LOG_DEBUG;
    /**
     * The first 4 bytes of a packet stay clear text even when encrypted; bytes 2 and 3 carry the
     * big-endian total packet length.
     */
    private static final int UIBC_HEADER_LEN = 4;
    private static final int MAX_UIBC_BUFFER_SIZE = 480;
    /**
     * Size limit handed to the key, motion, virtual-key and wheel body builders and to
     * padOddLength for them.
     */
    private static final int MAX_EVENT_BODY_SIZE = 57;
    /**
     * Upper bound on text bytes accepted by buildInputMethodBody.
     */
    private static final int MAX_INPUT_CONTENT_LEN = 472;
    /**
     * Largest packet length readPacket will accept from a header, and the largest clear packet
     * encryptPacket will take.
     */
    private static final int MAX_PACKET_SIZE = 490;
    /**
     * Type codes passed to buildUibcHeader, which maps them to the value in header byte 1; on
     * receive only UIBC_TYPE_KEY is forwarded.
     */
    private static final int UIBC_TYPE_MOUSE = 1;
    private static final int UIBC_TYPE_KEY = 2;
    private static final int UIBC_TYPE_HIDC = 3;
    private static final int UIBC_TYPE_INIT = 6;
    private static final int UIBC_TYPE_REVERSE_REQ = 7;
    private static final int UIBC_TYPE_REVERSE_ACK = 8;
    private static final int UIBC_TYPE_WHEEL = 9;

    // full UIBC header: 4 fixed bytes followed by 6 bytes filled with 0xFF
    private static final int UIBC_LENGTH_SUM = 10;
    /**
     * Sentinel meaning no session id; every call to buildUibcHeader here passes it, so no session
     * bit is set.
     */
    private static final int NO_SESSION_ID = 0xFFFF;

    /**
     * 10 header bytes plus up to 480 body bytes; zeroed at the start of each write, since
     * buildUibcHeader ORs into bytes 0 and 1.
     */
    public byte[] uibcBuffer = new byte[MAX_UIBC_BUFFER_SIZE + 10];

    private static final int MAX_RECEIVE_BUFFER_SIZE = 506;

    /**
     * Refilled from index 0 by each readPacket call, so bytes of a packet cut off at the end of
     * one read are not kept for the next call.
     */
    public byte[] receiveBuffer = new byte[MAX_RECEIVE_BUFFER_SIZE];

    /**
     * volatile so values stored by the setters on one thread are read by the body builders on
     * another.
     */
    public volatile int winX = 0;
    public volatile int winY = 0;
    /**
     * Surface size is the divisor that normalizes event coordinates to 0..1; video size is the
     * multiplier that maps them onto the receiver's resolution.
     */
    public volatile int surfaceWidth = 1920;
    public volatile int surfaceHeight = 720;
    public volatile int videoWidth = 1920;
    public volatile int videoHeight = 720;
    /**
     * Receives each incoming key packet; may be null, in which case dispatchPacket logs and drops
     * the packet.
     */
    public IRemoteCtrlEventProcessor remoteProcessor;

    /**
     * Key code, second key code, action and meta state collected by convertKeyEvent and serialized
     * by buildKeyBody.
     */
    class KeyEventData {
        public int action;
        public int keyCode;
        public int secondKeyCode;
        public int metaState;

        public KeyEventData() {
        }
    }

    /**
     * Parsed form of the 4 leading bytes of a packet.
     */
    public static class PacketHeader {
        public int type;
        public int length;
        public int version;
        public boolean encrypted;
        public int headerSize;

        /**
         * Version is the top 3 bits of byte 0, type the low 7 bits of byte 1, and length bytes 2
         * and 3 big-endian; e.g. bytes 00 02 00 16 give version 0, type 2, length 22. When fewer
         * than 4 bytes remain it returns 0 and the fields stay 0. encrypted is set false here, so
         * headerSize is always 10.
         */
        public int parseHeader(byte[] buffer, int offset) {
            if (offset < 0 || offset + 3 >= buffer.length) {
                HwLogger.debug(TAG, "resolveNaked overflow, not expect go in", null);
                return 0;
            }
            version = (buffer[offset] >> 5) & 0x07;
            encrypted = false;
            type = buffer[offset + 1] & 0x7F;
            length = ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
            headerSize = encrypted ? 12 : 10;
            return headerSize;
        }

        /**
         * Only version 0 passes; readPacket stops walking the buffer at the first header that
         * fails.
         */
        public boolean isValid() {
            return version == 0;
        }

        public int getType() {
            return type;
        }

        public int getLength() {
            return length;
        }
    }

    /**
     * Sets the resolution that normalized coordinates are multiplied by; zero or negative values
     * are logged and the previous dimensions are kept.
     */
    public void setVideoDimensions(int width, int height) {
        HwLogger.warn(TAG, "setVideoDimensions, width:" + width + "height:" + height, null);
        if (width <= 0 || height <= 0) {
            HwLogger.warn(TAG, "setVideoDimensions invalid parameters, width:" + width + "height:" + height, null);
            return;
        }
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Width and height become the divisors for coordinate normalization, so rejecting non-positive
     * values keeps those divisions off zero; on rejection nothing, including winX and winY, is
     * changed.
     */
    public void setSurfaceWinDimensions(int width, int height, int winX, int winY) {
        HwLogger.warn(TAG, "setSurfaceWinDimensions, width:" + width +
                "height:" + height + "winX:" + winX + "winY:" + winY, null);
        if (width <= 0 || height <= 0) {
            HwLogger.warn(TAG, "setSurfaceWinDimensions invalid parameters.", null);
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        this.winX = winX;
        this.winY = winY;
    }

    /**
     * A null processor is logged but still stored, replacing any earlier one.
     */
    public void setRemoteCtrlEventProcessor(IRemoteCtrlEventProcessor processor) {
        if (processor == null) {
            HwLogger.debug(TAG, "setRemoteCtrlEventProcessor null processor", null);
        }
        remoteProcessor = processor;
        HwLogger.debug(TAG, "setRemoteCtrlEventProcessor OK", null);
    }

    /**
     * Synchronized on this object while it uses the shared decrypt cipher; an empty array signals
     * failure to decryptPacket.
     */
    private synchronized byte[] decryptBuffer(int i, byte[] bytes, byte[] bytes1) {
        long startTime = System.currentTimeMillis();
        byte[] decryptRes = CipherUtil.decrypt(i, bytes, bytes1,
                getDecryptCipher(i));
        if (decryptRes.length == 0) {
            HwLogger.error(TAG, "decrypt fail ", null);
            return new byte[0];
        }
        long timeCost = System.currentTimeMillis() - startTime;
        HwLogger.debug(TAG, "decrypt, timecost:" + timeCost + ",before len:" +
                bytes.length + ",after len:" + decryptRes.length, null);
        return decryptRes;
    }

    /**
     * Creates the cipher on the first call only; the keyIndex of later calls has no effect once it
     * exists.
     */
    public static synchronized Cipher getDecryptCipher(int keyIndex) {
        if (decryptCipher == null) {
            decryptCipher = CryptoUtil.getCipher(keyIndex);
        }
        return decryptCipher;
    }

    /**
     * Decrypts everything after the 4-byte clear header and rebuilds a packet 16 bytes shorter
     * with a corrected length. Only packets of 11 to 67 bytes are accepted. Example: a 42-byte
     * packet gives a 38-byte body to decrypt, and the result is 26 bytes: the original header, the
     * first 22 decrypted bytes, and length bytes 00 1A.
     */
    private byte[] decryptPacket(byte[] naked, byte[] key) {
        int bodyLen = naked.length - UIBC_HEADER_LEN;
        if (naked.length <= 10 || naked.length > 67) {
            HwLogger.error(TAG, "decryptPacket, bodyLen invalid, len: " + naked.length, null);
            return new byte[0];
        }
        byte[] body = new byte[bodyLen];
        System.arraycopy(naked, UIBC_HEADER_LEN, body, 0, bodyLen);
        byte[] decryptRes = decryptBuffer(keyIndex, body, key);
        if (decryptRes.length == 0) {
            HwLogger.error(TAG, "decryptPacket, decrypt fail", null);
            return new byte[0];
        }
        HwLogger.debug(TAG, "decryptBuffers length=" + decryptRes.length, null);
        byte[] hwInput = new byte[naked.length - 16];
        System.arraycopy(naked, 0, hwInput, 0, UIBC_HEADER_LEN); // 4 bytes header
        System.arraycopy(decryptRes, 0, hwInput, UIBC_HEADER_LEN, naked.length - UIBC_HEADER_LEN - 16);
        // The length field must describe the shortened clear packet, because dispatchPacket parses
        // this rewritten header.
        hwInput[2] = (byte) ((naked.length - 16) >> 8);
        hwInput[3] = (byte) ((naked.length - 16) & 0xFF);
        return hwInput;
    }

    /**
     * Returns -1 only when decryption produced nothing, and 0 otherwise, including for types that
     * are ignored. Key packets are passed whole, header included, to the processor.
     */
    private int dispatchPacket(byte[] packet) {
        byte[] hwInput = packet;
        PacketHeader header = new PacketHeader();
        if (encryptEnabled) {
            hwInput = decryptPacket(packet, getKey());
        }

        if (hwInput.length == 0) {
            return -1;
        }
        // With encryption on, the type is read from the decrypted copy, not from the bytes
        // received.
        header.parseHeader(hwInput, 0);
        int type = header.getType();
        switch (type) {
            case UIBC_TYPE_KEY:
                HwLogger.debug(TAG, "parseData hwInput len = " + hwInput.length, null);
                try {
                    if (remoteProcessor == null) {
                        HwLogger.error(TAG, "remoteCtrlEventProcessor is null", null);
                    } else {
                        remoteProcessor.process(type, hwInput.length, hwInput);
                    }
                } catch (RemoteException e) {
                    HwLogger.error(TAG, "remoteCtrlEventProcessor remote exception", null);
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Makes one read and walks the packets that lie back to back in it, each starting where the
     * previous header's length ends. Example: a 60-byte read whose first header says 26 handles
     * bytes 0..25, then parses the next header at offset 26. Walking stops at a short header, a
     * non-zero version, a length outside 1..490, or a packet extending past the bytes read.
     */
    public void readPacket(DataInputStream is) throws IOException {
        int bufferLen = is.read(receiveBuffer, 0, MAX_RECEIVE_BUFFER_SIZE);
        int bufferOffset = 0;
        if (bufferLen <= 0) {
            return;
        }
        HwLogger.debug(TAG, "readPacket bufferLen:" + bufferLen, null);
        while (bufferOffset < bufferLen) {
            // A header needs offset+3 to be inside the read data.
            if (bufferOffset + 3 >= bufferLen) {
                break;
            }
            PacketHeader header = new PacketHeader();
            header.parseHeader(receiveBuffer, bufferOffset);
            if (!header.isValid()) {
                break;
            }
            // a non-positive length would never advance the offset
            if (header.getLength() <= 0 || header.getLength() > MAX_PACKET_SIZE
                    || bufferLen - bufferOffset < header.getLength()) {
                break;
            }
            byte[] packet = new byte[header.getLength()];
            // The copy includes the header, so each dispatched packet starts with its own length
            // field.
            System.arraycopy(receiveBuffer, bufferOffset, packet, 0, header.getLength());
            dispatchPacket(packet);
            bufferOffset += header.getLength();
        }
    }

    /**
     * Version 4 keeps only the call, volume and media keys that parseKeyEvent allows, and leaves
     * metaState at 0; any other version copies code, action and meta state as they are. The
     * 12-byte body plus the 10-byte header gives 22 bytes, or 38 once encrypted. Returns false
     * only for a filtered key or an encryption failure.
     */
    public boolean convertKeyEvent(int version, KeyEvent event, DataOutputStream os) throws IOException {
        Arrays.fill(uibcBuffer, (byte) 0);
        if ((logFlags & ENABLE_LOG_DEBUG) != 0) {
            HwLogger.debug(TAG, "convertKeyEvent2UibcFormat event.getMetaState(): " + event.getMetaState(), null);
        }
        KeyEventData keyEventData = new KeyEventData();
        if (version == 4) {
            if (!parseKeyEvent(event, keyEventData)) {
                return false;
            }
        } else {
            keyEventData.keyCode = event.getKeyCode();
            keyEventData.secondKeyCode = 0;
            keyEventData.action = event.getAction();
            keyEventData.metaState = event.getMetaState();
        }
        // The body starts at offset 10, right after the full header that buildUibcHeader writes
        // afterwards.
        int inputBodyLen = buildKeyBody(keyEventData, UIBC_LENGTH_SUM, MAX_EVENT_BODY_SIZE);
        inputBodyLen = padOddLength(inputBodyLen, MAX_EVENT_BODY_SIZE, UIBC_LENGTH_SUM, 0);
        int actualSendLen = 0;
        if (inputBodyLen > 0) {
            actualSendLen = buildUibcHeader(inputBodyLen, UIBC_TYPE_KEY, NO_SESSION_ID);
        }
        if (actualSendLen > 0) {
            if (encryptEnabled) {
                byte[] sendBuffer = encryptPacket(
                        uibcBuffer, actualSendLen, getKey());
                if (sendBuffer.length == 0) {
                    return false;
                }
                os.write(sendBuffer, 0, sendBuffer.length);
                HwLogger.debugPerf(TAG, "Cast plus DFX inputEvent:send:" +
                        HiSightUtils.actionToString(event.getAction()) +
                        ":" + System.currentTimeMillis() +
                        ", KeyEvent2Uibc write done, timeStap = " + event.getEventTime());

            } else {
                os.write(uibcBuffer, 0, actualSendLen);
                HwLogger.debugPerf(TAG, "not encrypt, KeyEvent2Uibc write done, timeStap: " +
                        event.getEventTime());
            }
        }
        return true;
    }

    /**
     * Accepts only the listed key codes and only down or up, written as 0 and 1; other actions,
     * and any other key, return false so nothing is sent.
     */
    private boolean parseKeyEvent(KeyEvent event, KeyEventData keyEventData) {
        if (event == null) {
            HwLogger.error(TAG, "event is null!", null);
            return false;
        }
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_ENDCALL:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                keyEventData.keyCode = keyCode;
                keyEventData.secondKeyCode = 0;
                int action = event.getAction();
                switch (action) {
                    case KeyEvent.ACTION_DOWN:
                        keyEventData.action = 0;
                        break;
                    case KeyEvent.ACTION_UP:
                        keyEventData.action = 1;
                        break;
                    default:
                        HwLogger.debug(TAG, "Unknown Key Action", null);
                        return false;
                }
                return true;
            default:
                HwLogger.debug(TAG, "Unknown Key Action", null);
                return false;
        }
    }

    /**
     * Same pipeline as convertKeyEvent with type UIBC_TYPE_MOUSE. If the body cannot be built, the
     * lengths stay 0, nothing is written, and it still returns true.
     */
    public boolean writeMotionEvent(MotionEvent event, DataOutputStream os) throws IOException {
        Arrays.fill(uibcBuffer, (byte) 0);
        byte[] sendBuffer;
        int bufferSize = MAX_EVENT_BODY_SIZE;
        int inputBodyLen = buildMotionEventBody(event, UIBC_LENGTH_SUM, bufferSize);
        inputBodyLen = padOddLength(inputBodyLen, bufferSize, UIBC_LENGTH_SUM, 0);
        int actualSendLen = 0;
        if (inputBodyLen > 0) {
            actualSendLen = buildUibcHeader(inputBodyLen, UIBC_TYPE_MOUSE, NO_SESSION_ID);
        }
        if (actualSendLen > 0) {
            if (encryptEnabled) {
                sendBuffer = encryptPacket(uibcBuffer, actualSendLen, getKey());
                if (sendBuffer.length == 0) {
                    return false;
                }
                os.write(sendBuffer, 0, sendBuffer.length);
                HwLogger.debugPerf(TAG, "Castplus DFX inputEvent:send:" +
                        MotionEvent.actionToString(event.getAction()) + ":" +
                        System.currentTimeMillis() +
                        ", MotionEvent2Uibc write done, timeStamp = " + event.getEventTime());
            } else {
                os.write(uibcBuffer, 0, actualSendLen);
                HwLogger.debugPerf(TAG, "not encrypt, MotionEvent2Uibc write done, timeStap: " +
                        event.getEventTime());
            }
        }
        return true;
    }

    /**
     * Layout from offset: action code, 2-byte body length, pointer count, then 5 bytes per
     * pointer, for a size of 4 + 5n; the 57-byte limit allows at most 10 pointers. Only down, up
     * and move match. getAction carries pointer-index bits, so secondary pointer down or up events
     * are rejected.
     */
    public int buildMotionEventBody(MotionEvent event, int offset, int maxSize) {
        if (event == null) {
            return 0;
        }
        int pointerNum = event.getPointerCount();
        // 1 byte pointer count plus 5 bytes per pointer
        int inputBodyLen = 1 + 5 * pointerNum;
        int messageSize = inputBodyLen + 3;
        if (maxSize < messageSize) {
            HwLogger.warn(TAG, "constructMotionEventUibcBody insufficient size: "
                    + maxSize + ": " + messageSize, null);
            return 0;
        }
        int eventCode = event.getAction();
        switch (eventCode) {
            case MotionEvent.ACTION_DOWN:
                uibcBuffer[offset] = 0;
                break;
            case MotionEvent.ACTION_UP:
                uibcBuffer[offset] = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                uibcBuffer[offset] = 2;
                break;
            default:
                HwLogger.warn(TAG, "constructMotionEventUibcBody unknow action: "
                        + event.getAction(), null);
                return 0;
        }
        // Counts the pad byte padOddLength will add. One pointer: body 6, size 9 is odd, so the
        // field says 7 and the size later pads to 10. Two pointers: size 14, and the field stays
        // 11.
        inputBodyLen = inputBodyLen + (messageSize % 2);
        uibcBuffer[offset + 1] = (byte) (inputBodyLen >> 8);
        uibcBuffer[offset + 2] = (byte) (inputBodyLen & 0xFF);
        if (fillPointerData(event, offset)) {
            return messageSize;
        } else {
            HwLogger.warn(TAG, "constructMotionEventUibcBody, pointX or pointY not valid.", null);
            return 0;
        }
    }

    /**
     * Only input type 0 is accepted. The text goes out under UIBC_TYPE_REVERSE_REQ, which
     * buildUibcHeader marks with 2 in byte 1.
     */
    public boolean writeInputMethodEvent(RemoteCtrlInputMethodEvent event, DataOutputStream os) throws IOException {
        byte[] sendBuffer;
        if (event.getInputType() != 0) {
            HwLogger.error(TAG, "convertVritualInputEvent2UibcFormart event type error", null);
            return false;
        }
        Arrays.fill(uibcBuffer, (byte) 0);
        int inputBodyLen = buildInputMethodBody(
                event, UIBC_LENGTH_SUM,
                MAX_UIBC_BUFFER_SIZE);
        if (inputBodyLen <= 0) {
            return false;
        }
        inputBodyLen = padOddLength(inputBodyLen,
                MAX_UIBC_BUFFER_SIZE,
                UIBC_LENGTH_SUM, 0);
        int actualSendLen = 0;
        if (inputBodyLen > 0) {
            actualSendLen = buildUibcHeader(inputBodyLen, UIBC_TYPE_REVERSE_REQ, NO_SESSION_ID);
        }
        if (actualSendLen > 0) {
            if (encryptEnabled) {
                sendBuffer = encryptPacket(uibcBuffer, actualSendLen, getKey());
                if (sendBuffer.length == 0) {
                    return false;
                }
                os.write(sendBuffer, 0, sendBuffer.length);
                HwLogger.debugPerf(TAG, "is encrypt, convertMotionEvent2UibcFormat write done, timeStap:");
            } else {
                os.write(uibcBuffer, 0, actualSendLen);
                HwLogger.debugPerf(TAG, "not encrypt, convertMotionEvent2UibcFormat write done, timeStap:");
            }
        }
        return true;
    }

    /**
     * Layout from offset: 0, 2-byte body length, 2-byte content length, then the content bytes.
     * Example with 10 content bytes: body 12, size 15 is odd, so the field says 13; after padding
     * the size is 16 and the whole packet 26.
     */
    private int buildInputMethodBody(RemoteCtrlInputMethodEvent event, int offset, int maxSize) {
        if (event == null) {
            HwLogger.error(TAG, "constructVritualInputEventUibcBody event null", null);
            return 0;
        }
        int inputContentLen = event.getInputContent().length;
        if (inputContentLen > MAX_INPUT_CONTENT_LEN) {
            HwLogger.error(TAG, "constructVritualInputEventUibcBody inputContentLen error", null);
            return 0;
        }
        // 2 bytes content length plus the content
        int inputBodyLen = inputContentLen + 2;
        int messageSize = inputBodyLen + 3;
        // Size must stay strictly below maxSize, leaving room for the pad byte.
        if (maxSize <= messageSize) {
            HwLogger.error(TAG, "constructVritualInputEventUibcBody total length error", null);
            return 0;
        }
        uibcBuffer[offset] = 0;
        inputBodyLen = inputBodyLen + (messageSize % 2);
        uibcBuffer[offset + 1] = (byte) (inputBodyLen >> 8);
        uibcBuffer[offset + 2] = (byte) inputBodyLen;
        uibcBuffer[offset + 3] = (byte) (inputContentLen >> 8);
        uibcBuffer[offset + 4] = (byte) inputContentLen;
        System.arraycopy(event.getInputContent(),
                0, uibcBuffer, offset + 5, inputContentLen);
        return messageSize;
    }

    /**
     * Builds a 7-byte body, pads it to 8, and sends it as UIBC_TYPE_REVERSE_ACK, marked 3 in
     * header byte 1, for 18 bytes in clear form. Returns false when the body is rejected.
     */
    public boolean writeVirtualKeyEvent(RemoteCtrlVirtualKeyEvent event, DataOutputStream os) throws IOException {
        byte[] sendBuffer;
        Arrays.fill(uibcBuffer, (byte) 0);
        int bufferSize = MAX_EVENT_BODY_SIZE;
        int inputBodyLen = buildVirtualKeyBody(event, UIBC_LENGTH_SUM, bufferSize);
        if (inputBodyLen <= 0) {
            return false;
        }
        inputBodyLen = padOddLength(inputBodyLen, MAX_EVENT_BODY_SIZE,
                UIBC_LENGTH_SUM, 0);
        int actualSendLen = 0;
        if (inputBodyLen > 0) {
            actualSendLen = buildUibcHeader(inputBodyLen, UIBC_TYPE_REVERSE_ACK, NO_SESSION_ID);
        }
        if (actualSendLen > 0) {
            if (encryptEnabled) {
                sendBuffer = encryptPacket(uibcBuffer, actualSendLen, getKey());
                if (sendBuffer.length == 0) {
                    return false;
                }
                os.write(sendBuffer, 0, sendBuffer.length);
                HwLogger.debugPerf(TAG, "is encrypt, convertMotionEvent2UibcFormat write done.");
            } else {
                os.write(uibcBuffer, 0, actualSendLen);
                HwLogger.debugPerf(TAG, "not encrypt, convertMotionEvent2UibcFormat write done.");
            }
        }
        return true;
    }

    /**
     * Action down, up, move and cancel become 2, 3, 4 and 5. The length field is fixed at 5,
     * followed by x and y as 16-bit big-endian values, scaled like the pointers in
     * fillPointerData. Any other action, or a point outside the surface, returns 0.
     */
    private int buildVirtualKeyBody(RemoteCtrlVirtualKeyEvent event, int offset, int maxSize) {
        if (event == null || maxSize < 7) {
            HwLogger.debug(TAG, "constructVritualKeyEventUibcBody parameters wrong", null);
            return 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                uibcBuffer[offset] = 2;
                break;
            case MotionEvent.ACTION_UP:
                uibcBuffer[offset] = 3;
                break;
            case MotionEvent.ACTION_MOVE:
                uibcBuffer[offset] = 4;
                break;
            case MotionEvent.ACTION_CANCEL:
                uibcBuffer[offset] = 5;
                break;
            default:
                HwLogger.debug(TAG, "constructVritualKeyEventUibcBody getAction error:" + event.getAction(), null);
                return 0;
        }
        uibcBuffer[offset + 1] = 0;
        uibcBuffer[offset + 2] = 5;
        double temX = event.getX() / surfaceWidth;
        double temY = event.getY() / surfaceHeight;
        // Normalized values outside 0..1 mean the point lies off the surface; the event is dropped
        // rather than sent out of range.
        if (!(temX >= 0.0 && temX <= 1.0 && temY >= 0.0 && temY <= 1.0)) {
            HwLogger.error(TAG, " constructMotionEventUibcBody wrong dim parameter Nego: " +
                    videoWidth + "," + videoHeight + " video: " + surfaceWidth + "," + surfaceHeight, null);
            return 0;
        }
        temX *= videoWidth;
        temY *= videoHeight;
        uibcBuffer[offset + 3] = (byte) (((int) temX) >> 8);
        uibcBuffer[offset + 4] = (byte) (((int) temX) & 0xFF);
        uibcBuffer[offset + 5] = (byte) (((int) temY) >> 8);
        uibcBuffer[offset + 6] = (byte) (((int) temY) & 0xFF);
        return 7;
    }

    /**
     * Sends a 10-byte body, already even, under UIBC_TYPE_WHEEL, so the clear packet is 20 bytes.
     * Returns false when the body is rejected.
     */
    public boolean writeWheelEvent(RemoteCtrlWheelEvent event, DataOutputStream os) throws IOException {
        byte[] sendBuffer;
        Arrays.fill(uibcBuffer, (byte) 0);
        int bufferSize = MAX_EVENT_BODY_SIZE;
        int inputBodyLen = buildWheelBody(event, UIBC_LENGTH_SUM, bufferSize);
        if (inputBodyLen <= 0) {
            return false;
        }
        inputBodyLen = padOddLength(inputBodyLen, MAX_EVENT_BODY_SIZE,
                UIBC_LENGTH_SUM, 0);
        int actualSendLen = 0;
        if (inputBodyLen > 0) {
            actualSendLen = buildUibcHeader(inputBodyLen, UIBC_TYPE_WHEEL, NO_SESSION_ID);
        }
        if (actualSendLen > 0) {
            if (encryptEnabled) {
                sendBuffer = encryptPacket(uibcBuffer, actualSendLen, getKey());
                if (sendBuffer.length == 0) {
                    return false;
                }
                os.write(sendBuffer, 0, sendBuffer.length);
                HwLogger.debugPerf(TAG, "is encrypt, convertMotionEvent2UibcFormat write done.");
            } else {
                os.write(uibcBuffer, 0, actualSendLen);
                HwLogger.debugPerf(TAG, "not encrypt, convertMotionEvent2UibcFormat write done.");
            }
        }
        return true;
    }

    /**
     * Wheel type 1 or 2 picks the code 12 or 7 in byte 0; other types return 0. Then come a fixed
     * length of 4, the direction in the top bit of one byte, and a 16-bit distance. X and y are
     * scaled from surface to video size and range-checked like the other builders.
     */
    private int buildWheelBody(RemoteCtrlWheelEvent event, int offset, int maxSize) {
        if (event == null || maxSize < 10) {
            HwLogger.debug(TAG, "constructWheelEventUibcBody parameters wrong", null);
            return 0;
        }
        switch (event.getWheelType()) {
            case 1:
                uibcBuffer[offset] = 12;
                break;
            case 2:
                uibcBuffer[offset] = 7;
                break;
            default:
                HwLogger.debug(TAG, "constructWheelEventUibcBody getWheelType error:" + event.getWheelType(), null);
                return 0;
        }
        uibcBuffer[offset + 1] = 0;
        uibcBuffer[offset + 2] = 4;
        // The shift leaves only the lowest bit of the direction in the byte's top bit; higher bits
        // fall outside the byte.
        uibcBuffer[offset + 3] = (byte) (event.getWheelDirection() << 7);
        uibcBuffer[offset + 4] = (byte) (event.getWheelDistance() >> 8);
        uibcBuffer[offset + 5] = (byte) (event.getWheelDistance() & 0xFF);
        double temX = event.getCoordinateX() / surfaceWidth;
        double temY = event.getCoordinateY() / surfaceHeight;
        if (!(temX >= 0.0 && temX <= 1.0 && temY >= 0.0 && temY <= 1.0)) {
            HwLogger.error(TAG, " constructWheelEventUibcBody wrong dim parameter Nego: " +
                    videoWidth + "," + videoHeight + " video: " + surfaceWidth + "," + surfaceHeight, null);
            return 0;
        }
        temX *= videoWidth;
        temY *= videoHeight;
        uibcBuffer[offset + 6] = (byte) (((int) temX) >> 8);
        uibcBuffer[offset + 7] = (byte) (((int) temX) & 0xFF);
        uibcBuffer[offset + 8] = (byte) (((int) temY) >> 8);
        uibcBuffer[offset + 9] = (byte) (((int) temY) & 0xFF);
        return 10;
    }

    /**
     * Writes one zero byte after an odd body and returns the even length, e.g. 7 becomes 8 with
     * index 17 zeroed. If the body already fills maxSize, it returns 0, which makes the caller
     * skip the send.
     */
    private int padOddLength(int bodyLength, int maxSize, int srcOffset, int padOffset) {
        if ((bodyLength % 2) != 0) {
            if (bodyLength < maxSize) {
                uibcBuffer[bodyLength + srcOffset + padOffset] = 0;
                bodyLength += 1;
            } else {
                HwLogger.debug(TAG, "convertMotionEvent2UibcFormat insufficient size: "
                        + bodyLength, null);
                return 0;
            }
        }
        return bodyLength;
    }

    /**
     * Action down and up become 3 and 4. Value 2 (ACTION_MOVE here, and the same number as
     * KeyEvent.ACTION_MULTIPLE) also becomes 3. Any other action is logged but byte 0 stays 0 from
     * the earlier clear and the body is still built. Fields: length 9, a zero byte, key code and
     * second key code as 16 bits each, and meta state as 32 bits, all big-endian.
     */
    private int buildKeyBody(KeyEventData keyEventData, int offset, int maxSize) {
        if (keyEventData == null || maxSize < 12) {
            HwLogger.debug(TAG, "constructKeyEventUibcBody parameters wrong", null);
            return 0;
        }
        switch (keyEventData.action) {
            case KeyEvent.ACTION_DOWN:
                uibcBuffer[offset] = 3;
                break;
            case KeyEvent.ACTION_UP:
                uibcBuffer[offset] = 4;
                break;
            case MotionEvent.ACTION_MOVE:
                uibcBuffer[offset] = 3;
                break;
            default:
                HwLogger.debug(TAG, "constructKeyEventUibcBody unexpect type" + keyEventData.action, null);
                break;
        }
        uibcBuffer[offset + 1] = 0;
        uibcBuffer[offset + 2] = 9;
        uibcBuffer[offset + 3] = 0;
        uibcBuffer[offset + 4] = (byte) (keyEventData.keyCode >> 8);
        uibcBuffer[offset + 5] = (byte) (keyEventData.keyCode & 0xFF);
        uibcBuffer[offset + 6] = (byte) (keyEventData.secondKeyCode >> 8);
        uibcBuffer[offset + 7] = (byte) (keyEventData.secondKeyCode & 0xFF);
        uibcBuffer[offset + 8] = (byte) (keyEventData.metaState >> 24);
        uibcBuffer[offset + 9] = (byte) (keyEventData.metaState >> 16);
        uibcBuffer[offset + 10] = (byte) (keyEventData.metaState >> 8);
        uibcBuffer[offset + 11] = (byte) (keyEventData.metaState & 0xFF);
        return 12;
    }

    private boolean fillPointerData(MotionEvent event, int offset) {
        // The count and each pointer id are stored as single bytes, so values above 255 wrap.
        uibcBuffer[offset + 3] = (byte) (event.getPointerCount());
        int pointerNum = event.getPointerCount();
        for (int i = 0; i < pointerNum; i++) {
            // Example: surface 1920x720, video 1280x480, pointer at (960, 360) gives 0.5 and 0.5,
            // then 640 and 240, written as 02 80 and 00 F0.
            double temX = (double) event.getX(i) / surfaceWidth;
            double temY = (double) event.getY(i) / surfaceHeight;
            int id = event.getPointerId(i);
            // One pointer off the surface fails the whole event; bytes already written for earlier
            // pointers are left, but the caller sends nothing.
            if (!(temX >= 0.0 && temX <= 1.0 && temY >= 0.0 && temY <= 1.0)) {
                HwLogger.debug(TAG, " constructMotionEventUibcBody wrong dim parameter Nego: " +
                        videoWidth + "," + videoHeight + " video: " + surfaceWidth + "," + surfaceHeight, null);
                return false;
            }

            temX *= videoWidth;
            temY *= videoHeight;
            uibcBuffer[offset + 4 + 5 * i] = (byte) id;
            uibcBuffer[offset + 5 + 5 * i] = (byte) (((int) temX) >> 8);
            uibcBuffer[offset + 6 + 5 * i] = (byte) (((int) temX) & 0xFF);
            uibcBuffer[offset + 7 + 5 * i] = (byte) (((int) temY) >> 8);
            uibcBuffer[offset + 8 + 5 * i] = (byte) (((int) temY) & 0xFF);
        }

        return true;
    }

    /**
     * Synchronized on this object while it uses the shared encrypt cipher; an empty result tells
     * encryptPacket that encryption failed.
     */
    private synchronized byte[] encryptBuffer(int keyIndex, byte[] clearBuffer, byte[] key) {
        long startTime = System.currentTimeMillis();
        byte[] encryptRes = CipherUtil.encrypt(keyIndex, clearBuffer, key, getEncryptCipher(keyIndex));
        if (encryptRes.length == 0) {
            HwLogger.error(TAG, "encrypt fail.", null);
            return new byte[0];
        }
        long timeCost = System.currentTimeMillis() - startTime;
        HwLogger.debug(TAG, "encrypt, timecost:" + timeCost + ",before len:" +
                clearBuffer.length + ",after len:" + encryptRes.length, null);
        return encryptRes;
    }

    /**
     * Built once on first call, like getDecryptCipher, and keeps the key index it was created
     * with.
     */
    public static synchronized Cipher getEncryptCipher(int keyIndex) {
        if (encryptCipher == null) {
            encryptCipher = CryptoUtil.getCipher(keyIndex);
        }
        return encryptCipher;
    }

    /**
     * Accepts clear packets of 11 to 490 bytes. The 4-byte header is copied unchanged, the
     * remaining bodyLen-4 bytes are encrypted, and bodyLen+12 cipher bytes are placed after the
     * header. Example: 22 bytes in gives 18 bytes encrypted and a 38-byte packet with length bytes
     * 00 26.
     */
    private byte[] encryptPacket(byte[] packet, int bodyLen, byte[] key) {
        if (packet == null || key == null) {
            HwLogger.error(TAG, "encryptPacket, param invalid, buffer of key null", null);
            return new byte[0];
        }
        if (bodyLen <= 10 || bodyLen > 490) {
            HwLogger.error(TAG, "encryptPacket, param invalid, len " + bodyLen, null);
            return new byte[0];
        }
        int encryptBodyLen = bodyLen + 16;
        byte[] sendData = new byte[encryptBodyLen];
        System.arraycopy(packet, 0, sendData, 0, bodyLen);
        byte[] encryptBody;
        byte[] encryptBodyTemp = new byte[bodyLen - 4];
        System.arraycopy(sendData, UIBC_HEADER_LEN,
                encryptBodyTemp, 0, encryptBodyTemp.length);
        encryptBody = encryptBuffer(keyIndex, encryptBodyTemp, key);

        if (encryptBody.length == 0) {
            HwLogger.error(TAG, "encryptPacket, encrypt fail", null);
            return new byte[0];
        }

        // The length field must count the 16 added bytes so the receiver's header walk steps over
        // the whole encrypted packet.
        sendData[2] = (byte) (encryptBodyLen >> 8);
        sendData[3] = (byte) (encryptBodyLen & 0xFF);
        System.arraycopy(encryptBody, 0, sendData, UIBC_HEADER_LEN, encryptBodyLen - UIBC_HEADER_LEN);
        return sendData;
    }

    /**
     * Zeroes the array in place, so every holder of the same array sees the zeros; null is
     * ignored.
     */
    private void clearBytes(byte[] data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
    }

    /**
     * Copies only the first 16 bytes; a null or shorter key returns false and keeps the previous
     * key.
     */
    public boolean setKey(byte[] key) {
        if (key == null || key.length < 16) {
            return false;
        }
        System.arraycopy(key, 0, this.key, 0, 16);
        return true;
    }

    public byte[] getKey() {
        return key;
    }

    public void clearKey() {
        clearBytes(key);
    }

    /**
     * Always returns true. Ciphers already cached by the static getters are not rebuilt for the
     * new index.
     */
    public boolean setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
        return true;
    }

    /**
     * ORs flags into bytes 0 and 1, so the caller must have zeroed the buffer first. Byte 1 gets 0
     * for the event types, 1 for init, 2 for reverse request and 3 for reverse ack; unknown types
     * are logged and left at 0. Bytes 2 and 3 get body+10 (+2 with a session id), and bytes 4..9
     * are set to 0xFF. Example: a 12-byte key body gives 00 00 00 16 FF FF FF FF FF FF and returns
     * 22.
     */
    private int buildUibcHeader(int bodyLen, int type, int sessionId) {
        int actualSendLen = bodyLen;
        int messageLen;
        uibcBuffer[0] |= 0;
        int sessionIdLen = 0;
        if (sessionId != NO_SESSION_ID) {
            uibcBuffer[0] |= 0x10;
            uibcBuffer[UIBC_HEADER_LEN] = (byte) (sessionId >> 8);
            uibcBuffer[UIBC_HEADER_LEN + 1] = (byte) (sessionId & 0xFF);
            sessionIdLen = 2;
        }

        switch (type) {
            case UIBC_TYPE_MOUSE:
            case UIBC_TYPE_KEY:
            case UIBC_TYPE_HIDC:
            case UIBC_TYPE_WHEEL:
                uibcBuffer[1] |= 0;
                break;
            case UIBC_TYPE_INIT:
                uibcBuffer[1] |= 1;
                break;
            case UIBC_TYPE_REVERSE_ACK:
                uibcBuffer[1] |= 3;
                break;
            case UIBC_TYPE_REVERSE_REQ:
                uibcBuffer[1] |= 2;
                break;
            default:
                HwLogger.warn(TAG, "constructUibcHeader unexpect type " + type, null);
                break;
        }

        messageLen = actualSendLen + UIBC_LENGTH_SUM + sessionIdLen;
        uibcBuffer[2] = (byte) (messageLen >> 8);
        uibcBuffer[3] = (byte) (messageLen & 0xFF);

        for (int i = UIBC_HEADER_LEN; i < UIBC_LENGTH_SUM; i++) {
            uibcBuffer[i] = (byte) 0xFF;
        }
        return messageLen;
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check inside stops two threads from both creating one.
     */
    public static RemoteCtrlPack getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RemoteCtrlPack();
                }
            }
        }
        return instance;
    }
}
