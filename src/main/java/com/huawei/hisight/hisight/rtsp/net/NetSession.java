/*
 * Carries length-prefixed, optionally encrypted frames over a single TCP connection, either by
 * accepting one peer on a system-chosen local port or by connecting out to a given address. Either
 * start method hands the blocking accept or connect to a new worker thread, which then runs
 * receiveData until a read fails or close() clears running. Each frame is a 4-byte big-endian
 * length followed by the payload. Received payloads are decrypted and posted to a HandlerThread,
 * so NetCallback gets connect, data and local-port events in order on that one thread, while close
 * and error callbacks run directly on whichever thread meets them. sendData, decrypt and the
 * cipher getters share the instance monitor, and each of the two Cipher objects is built once and
 * reused.
 */
package com.huawei.hisight.hisight.rtsp.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.hisight.hisight.crypto.CipherUtil;
import com.huawei.hisight.hisight.crypto.CryptoUtil;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class NetSession {
    /**
     * Values above zero turn on encryption in sendData and decryption in decrypt; zero or less
     * passes data through unchanged.
     */
    public volatile int algorithmId;
    /**
     * Only sendData checks this, so received frames are still decrypted while it is set.
     */
    public volatile boolean bypassCrypto;
    public Cipher decryptCipher;
    public Cipher encryptCipher;
    public InputStream inputStream;
    public String logPrefix;
    public NetCallback callback;
    public Handler msgHandler;
    public HandlerThread msgThread;
    /**
     * Stays -1 until bindServerSocket binds; startServer returns it and the local-ready message
     * reports it.
     */
    public int localPort;
    public ServerSocket serverSocket;
    /**
     * Socket made by connectTo on the client path; clientSocket below is the peer accepted on the
     * server path.
     */
    public Socket connectSocket;
    public Socket clientSocket;
    public BufferedOutputStream outputStream;
    /**
     * A private copy of the caller's key, zeroed in place when either socket is closed.
     */
    public byte[] cryptoKey;
    /**
     * Written by close() on the caller's thread and read by the receive loop on the worker thread,
     * hence volatile; clearing it stops the loop at its next check.
     */
    public volatile boolean running;
    public final Object lock;

    /**
     * Runs on msgThread's looper, so the callbacks it makes never overlap one another.
     */
    private class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message paramMessage) {
            switch (paramMessage.what) {
                case 1:// socket connected
                    HwLogger.debug("HiSight-RTSP-Net", logPrefix + "socket connected", null);
                    callback.onConnected();
                    break;
                case 2:// data received
                    Object obj = paramMessage.obj;
                    // A data message whose obj is not a byte array is dropped without any
                    // callback.
                    if (!(obj instanceof byte[])) {
                        break;
                    }
                    byte[] data = (byte[]) obj;
                    callback.onRcvData(data);
                    break;
                case 3:
                    break;
                case 4://MSG_LOCAL_READY
                    HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Rtsp socket MSG_LOCAL_READY", null);
                    // Reads the field, not msg.obj, so it reports whatever localPort holds when
                    // the message is handled.
                    int i = localPort;
                    callback.onLocalReady(i);
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Starts the message thread at once, so postMessage works before either start method runs; the
     * thread lives until close().
     */
    public NetSession(NetCallback cb, boolean isRtsp) {
        this.logPrefix = "";
        this.msgHandler = null;
        this.callback = null;
        this.localPort = -1;
        this.serverSocket = null;
        this.clientSocket = null;
        this.connectSocket = null;
        this.running = false;
        this.lock = new Object();
        this.algorithmId = 0;
        this.bypassCrypto = false;
        HwLogger.debug("HiSight-RTSP-Net", "NetSessionImpl construct isRtsp " + isRtsp, null);
        StringBuilder sb = new StringBuilder();
        // The prefix picked from isRtsp starts every later log line of this session.
        logPrefix = Helpers.appendTwoStrings(sb, isRtsp ?
                "rtsp" : "rtcp", ":");
        msgThread = new HandlerThread("NetSessionImpl");
        msgThread.start();
        msgHandler = new MessageHandler(msgThread.getLooper());
        callback = cb;
    }

    /**
     * Runs on the worker thread once a connection exists and blocks in reads until a frame can't
     * be completed, decrypted or read. The 65000-byte buffer is reused for every frame, so each
     * payload is copied out before it is posted.
     */
    private void receiveData() {
        HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Begin receiving data: ", null);
        running = true;
        byte[] PktLen = new byte[4];
        byte[] data   = new byte[65000];
        int pktLen = 0;

        while (running && (inputStream != null)) {
            // read the 4-byte packet length, over as many reads as it takes
            int len = 0;
            while (len < 4) {
                // Each call asks only for the bytes still missing, e.g. after 1 byte it reads into
                // indexes 1 to 3; a -1 from an error or end of stream leaves len short of 4.
                int count = readStream(PktLen, len, 4);
                if (count == -1) {
                    break;
                }
                len += count;
            }
            HwLogger.debug("HiSight-RTSP-Net",  "readStream read PktLen len " + len, null);
            // A read error or the end of the stream before all 4 bytes ends receiving.
            if (len != 4) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "ReadFail: read expect 4, but read is " + len, null);
                break;
            }
            // Big-endian: the bytes 00 00 01 2C give 300.
            pktLen = bytesToInt(PktLen);
            // Only the upper bound is checked; a negative length skips the read loop and then
            // fails the pos == pktLen test below, which ends receiving.
            if (pktLen > 65000) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "ReadFail: invalid frame length " + pktLen, null);
                break;
            }

            int pos = 0;
            while (pos < pktLen) {
                // Same catch-up pattern as the header: with pktLen 300 and pos 120, at most 180
                // more bytes are requested into data[120..299].
                int count = readStream(data, pos, pktLen);
                HwLogger.debug("HiSight-RTSP-Net",  "readStream read PktValue len " + count, null);
                if (count == -1) {
                    // End of stream in the middle of a frame; clearing running keeps the outer
                    // loop from starting another frame.
                    running = false;
                    break;
                }
                pos += count;
            }

            if (pos == pktLen) {
                byte[] value = new byte[pktLen];
                System.arraycopy(data, 0, value, 0, pktLen);
                value = decrypt(value);

                // An empty result means decrypt failed and has already called onRcvError, or, with
                // no decryption active, a zero-length frame arrived; either way receiving stops.
                if (value.length == 0) {
                    break;
                }
                postMessage(2, value);
            } else {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "IOException: read is " + pos + "expect is " + pktLen, null);
                break;
            }
        }
        // receiving stopped: notify the app and close the streams
        callback.onRcvError("Receive data Fail.");
        closeStreams();
    }
    /**
     * Returns 0 for a null array or any length other than 8, which the caller can't tell apart
     * from a real zero.
     */
    public static long bytesToLong(byte[] arrayOfByte) {
        if ((arrayOfByte == null) || (arrayOfByte.length != 8)) {
            HwLogger.error("HiSight-RTSP-Net", "input array is invalid", null);
            return 0L;
        }
        ByteBuffer localByteBuffer = ByteBuffer.wrap(arrayOfByte, 0, 8);
        localByteBuffer.order(ByteOrder.BIG_ENDIAN);
        return localByteBuffer.getLong();
    }

    /**
     * The listener is closed before the accepted socket; if the first close throws, the second is
     * skipped and the exception is only logged.
     */
    private void closeServerSocket() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (clientSocket != null) {
                clientSocket.close();
            }

            HwLogger.debug("HiSight-RTSP-Net", logPrefix + "close serverSocket, close client socket.", null);
        } catch (IOException localIOException) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "closeServerSocket:" + localIOException.toString(), null);
        }
        if (cryptoKey != null && cryptoKey.length > 0) {
            // Copying a fresh zero-filled array over the key wipes its bytes in place, while
            // cryptoKey itself stays non-null.
            System.arraycopy(new byte[cryptoKey.length], 0, cryptoKey, 0, cryptoKey.length);
        }
    }

    /**
     * Closing the socket also closes the streams taken from it, so a read blocked in receiveData
     * fails and readStream returns -1.
     */
    private void closeConnSocket() {
        try {
            if (connectSocket != null) {
                connectSocket.close();
            }
        } catch (IOException localIOException) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "closeConnSocket:" + localIOException.toString(), null);
        }
        if (cryptoKey != null && cryptoKey.length > 0) {
            System.arraycopy(new byte[cryptoKey.length], 0, cryptoKey, 0, cryptoKey.length);
        }
    }

    /**
     * Always returns 0; whether the connection succeeds is reported only through onConnected or
     * onClosed from the worker thread.
     */
    public int startClient(final String localIp, final String remoteIp, final int remotePort, final byte[] key) {
        HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Start client.", null);
        if (key != null) {
            // Cloned so later changes to the caller's array don't reach this session and the wipe
            // on close leaves the caller's array alone.
            cryptoKey = key.clone();
            HwLogger.debug("HiSight-RTSP-Net",  "Clone.", null);
        }
        new Thread("ControllerClient") {
            public void run() {
                if (connectTo(localIp, remoteIp, remotePort) == false) {
                    return;
                } else {
                    HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Connect success.", null);
                    // Posted before receiveData starts, so the connected event is queued ahead of
                    // any data message.
                    postMessage(1, connectSocket);
                    receiveData();
                    HwLogger.error("HiSight-RTSP-Net", logPrefix + "Thread finished.", null);
                }
            }
        }.start();
        return 0;
    }

    /**
     * Called by receiveData on its way out; if closing the input stream throws, the output stream
     * stays open and only a log line is written.
     */
    private void closeStreams() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            HwLogger.debug("HiSight-RTSP-Net", logPrefix + "close inputStream, close outputStream", null);
        } catch (IOException localIOException) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "disconnect:" + localIOException.toString(), null);
        }

    }

    /**
     * Passes data through when algorithmId is 0 or less or no key is set. Otherwise an empty
     * result counts as failure: it is reported through onRcvError and returned as an empty array,
     * so receiveData stops.
     */
    synchronized private byte[] decrypt(byte[] data) {
        if (algorithmId <= 0) {
            return data;
        }
        if (null == cryptoKey) {
            return data;
        }
        long certigyBefore = System.currentTimeMillis();

        byte[] result = CipherUtil.decrypt(algorithmId, data, cryptoKey, getDecryptCipher(algorithmId));

        long certigyAfter = System.currentTimeMillis();

        // decrypt failed
        if (result.length == 0) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "decrypt fail, length  " + result.length + "," +
                    "mAlgorithmId " + algorithmId, null);
            callback.onRcvError("decrypt fail");
            return (new byte[0]);
        }
        // information for tuning;
        if (certigyAfter - certigyBefore > 2) {
            HwLogger.debug("HiSight-RTSP-Net", logPrefix + "decrypt time cost:" +
                    (certigyAfter - certigyBefore) + ",before len:" + data.length
                    + ",after len:" + result.length, null);
        }
        return result;
    }

    /**
     * Binds synchronously so the port can be returned at once, then accepts exactly one peer on a
     * new thread. Returns -1 when binding fails; an I/O failure has already called onClosed by
     * then, but an invalid localIp has not.
     */
    public int startServer(final String localIp, final String remoteIp, final byte[] key) {
        HwLogger.debug("HiSight-RTSP-Net", logPrefix + "startServer.", null);
        if (key != null) {
            cryptoKey = key.clone();
            HwLogger.debug("HiSight-RTSP-Net", "clone", null);
        }
        if (!bindServerSocket(localIp)) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "Socket bind server fail.", null);
            return -1;
        }
        new Thread("ControllerServer") {

            public void run() {
                if (serverSocket == null) {
                    HwLogger.error("HiSight-RTSP-Net", logPrefix + "Sever socket is null.", null);
                    callback.onClosed();
                    return;
                }
                try {
                    // Blocks until one peer connects or the server socket is closed, which throws
                    // and lands in the catch below.
                    clientSocket = serverSocket.accept();
                    String str = clientSocket.getInetAddress().getHostAddress();
                    // Only the expected address is kept, compared as text ignoring case; any other
                    // peer closes the listener, so no second peer is accepted.
                    if (!str.equalsIgnoreCase(remoteIp)) {
                        HwLogger.error("HiSight-RTSP-Net", logPrefix + "accept result is not expected remote peer.", null);
                        closeServerSocket();
                        callback.onClosed();
                        return;
                    }
                    clientSocket.setTrafficClass(184);
                    clientSocket.setTcpNoDelay(true);
                    clientSocket.setKeepAlive(true);
                    outputStream = new BufferedOutputStream(clientSocket.getOutputStream());
                    inputStream = new BufferedInputStream(clientSocket.getInputStream());
                } catch (IOException e) {
                    HwLogger.error("HiSight-RTSP-Net", logPrefix + "ServerSocket accept is -1.", null);
                    closeServerSocket();
                    callback.onClosed();
                    return;
                }
                postMessage(1, clientSocket);
                receiveData();
            }
        }.start();
        return localPort;
    }

    /**
     * @param value:传入收集接受数据的数组
     * @param pos:传入读取的起始位置
     * @param len:传入读取的结束位置
     * @return 读取的字节长度，失败返回-1
     */
    private int readStream(byte[] value, int pos, int len) {
        // len is an end index, not a count: the call reads at most len - pos bytes into value
        // starting at pos. Every failure, including end of stream from read, comes back as -1.
        try {
            if (pos >= len) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "readStream pos is invalid.", null);
                return -1;
            }

            int allowLen = len - pos;
            // Together with the caller's frame-length check, this keeps each read inside the
            // 65000-byte buffer.
            if ((allowLen > 65000)) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "ReadFail: invalid frame length " + allowLen, null);
                return -1;
            }
            return (inputStream.read(value, pos, allowLen));
        } catch (SocketException e) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "receive data error, socket closed, SocketException: " + e.toString(), null);
            return -1;
        } catch (IOException localIOException) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "IOException: " + localIOException.toString(), null);
            return -1;
        }
    }

    /**
     * Clears running first so the receive loop exits once the socket closes under its blocked
     * read. quitSafely still delivers messages already due, and onClosed is called here on the
     * caller's thread.
     */
    public void close() {
        HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Closing socket.", null);
        running = false;
        closeServerSocket();
        closeConnSocket();

        if (msgThread != null) {
            boolean b = msgThread.quitSafely();
            HwLogger.debug("HiSight-RTSP-Net", "MsgThread quit returns : " + b, null);
            callback.onClosed();
        }
    }

    /**
     * Binds to port 0 so the system picks a free port, which is stored in localPort and announced
     * with a local-ready message.
     */
    private boolean bindServerSocket(String localIp) {
        try {

            // Anything but a dotted IPv4 literal is rejected before a socket is created, and that
            // path returns false without calling onClosed.
            if (!isValidIp(localIp)) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "ServerSocket bind with invalid localIp.", null);
                return false;
            }
            serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress(localIp, 0));
            localPort = serverSocket.getLocalPort();
            postMessage(4, localPort);
        } catch (IOException e) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "ServerSocket bind fail.", null);
            closeServerSocket();
            callback.onClosed();
            return false;
        }
        return true;
    }

    /**
     * Binds the local end to localIp on a system-chosen port before connecting, so traffic leaves
     * from that address; the connect waits at most 60000 ms. Each failure path closes the socket
     * and calls onClosed before returning false.
     */
    private boolean connectTo(String localIp, String remoteIp, int remotePort) {
        HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Start connect.",  null);
        try {
            connectSocket = new Socket();
            connectSocket.setTrafficClass(184);
            connectSocket.setTcpNoDelay(true);
            connectSocket.setKeepAlive(true);
            connectSocket.bind(new InetSocketAddress(localIp, 0));
            InetSocketAddress remoteAddress = new InetSocketAddress(remoteIp, remotePort);
            HwLogger.debug("HiSight-RTSP-Net", logPrefix + "Connect socket, begin connect.",  null);
            connectSocket.connect(remoteAddress, 60000);
        } catch (IOException e) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "Connect fail.",  null);
            closeConnSocket();
            callback.onClosed();
            return false;
        }
        if ((null == connectSocket) || (!connectSocket.isConnected())) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "On socket connect fail.",  null);
            closeConnSocket();
            callback.onClosed();
            return false;
        }
        try {
            inputStream = connectSocket.getInputStream();
            outputStream = new BufferedOutputStream(connectSocket.getOutputStream());
        } catch (IOException localIOException) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "Connect fail.", null);
            closeConnSocket();
            callback.onClosed();
            return false;
        }
        return true;
    }

    /**
     * Synchronized so frames sent from different threads never interleave their length and payload
     * on the stream. The length written is that of the bytes actually sent, so for encrypted data
     * it counts the ciphertext.
     */
    synchronized public boolean sendData(byte[] paramArrayOfByte) {
        if (paramArrayOfByte == null) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "sendData, Invalid input.", null);
            return false;
        }
        // Encrypts only when bypass is off, algorithmId is above zero and a key exists; otherwise
        // the bytes go out as given.
        if (!bypassCrypto && algorithmId > 0 && cryptoKey != null) {
            long certigyBefore = System.currentTimeMillis();
            byte[] encrypted = CipherUtil.encrypt(algorithmId, paramArrayOfByte, cryptoKey, getEncryptCipher(algorithmId));
            // encrypt failed
            if ((encrypted == null) || (encrypted.length == 0)) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "Encrypt fail, result "
                        + ((encrypted == null) ? "true" : "false"), null);
                return false;
            }
            long certigyAfter = System.currentTimeMillis();
            // keep for tuning
            if (certigyAfter - certigyBefore > 2) {
                HwLogger.debug("HiSight-RTSP-Net", logPrefix + "encrypt time cost:" +
                        (certigyAfter - certigyBefore) + ",before len:" + paramArrayOfByte.length
                        + ",after len:" + encrypted.length, null);
            }
            paramArrayOfByte = encrypted;
        }
        try {
            if (outputStream == null) {
                HwLogger.error("HiSight-RTSP-Net", logPrefix + "mOutputStream is null, can't send data", null);
                return false;
            }
            // Each frame is the 4-byte big-endian length followed by the payload, the layout
            // receiveData parses.
            byte[] arrayOfByte = intToBytes(paramArrayOfByte.length);
            outputStream.write(arrayOfByte);
            outputStream.flush();
            outputStream.write(paramArrayOfByte);
            outputStream.flush();
        } catch (SocketException e) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "send date error, socket closed, SocketException: " + e.toString(), null);
            return false;
        } catch (IOException e) {
            HwLogger.error("HiSight-RTSP-Net", logPrefix + "sendData fail" + e.toString(), null);
            return false;
        }
        return true;
    }

    /**
     * Takes the first four bytes as a big-endian int, with no null or length check, so the caller
     * must pass at least 4 bytes. Example: 00 00 01 00 gives 256, and a first byte of 0x80 or more
     * gives a negative number.
     */
    public static int bytesToInt(byte[] inputArray) {
        return (inputArray[3] & 0xFF) | (inputArray[2] & 0xFF) << 8 | (inputArray[1] & 0xFF) << 16
                | (inputArray[0] & 0xFF) << 24;
    }

    private void postMessage(int what, Object obj) {
        // Once close() has quit the looper, messages posted here are no longer delivered.
        msgHandler.obtainMessage(what, obj).sendToTarget();
    }

    // 判断ip地址是否合理
    public static boolean isValidIp(String ip) {
        if (ip == null || TextUtils.isEmpty(ip)) {
            return false;
        }

        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\." + "(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\." + "(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern regexPattern = Pattern.compile(regex);
        boolean isValid = regexPattern.matcher(ip).find();
        return isValid;
    }

    /**
     * 将int按大端序转换为4个字节。
     */

    public static byte[] intToBytes(int args) {
        // Example: 300 becomes 00 00 01 2C, and a negative value keeps its two's-complement bytes,
        // so -1 becomes FF FF FF FF.
        byte[] result = new byte[4];
        result[0] = (byte)((args >> 24) & 0xFF);
        result[1] = (byte)((args >> 16) & 0xFF);
        result[2] = (byte)((args >> 8) & 0xFF);
        result[3] = (byte)(args & 0xFF);
        return result;
    }

    public void setAlgorithmId(int alg) {
        // Takes effect on the next send or received frame; ciphers that are already cached are not
        // rebuilt.
        algorithmId = alg;
    }

    public void setBypassCrypto(boolean bypass) {
        bypassCrypto = bypass;
    }

    /**
     * The cipher is created on the first call only; later calls return it whatever algorithmId
     * they pass.
     */
    synchronized public Cipher getEncryptCipher(int algorithmId) {
        if (encryptCipher == null) {
            encryptCipher = CryptoUtil.getCipher(algorithmId);
        }
        return encryptCipher;
    }

    synchronized public Cipher getDecryptCipher(int algorithmId) {
        // Kept apart from the encrypt cipher so each direction has its own Cipher object, likewise
        // built on the first call and then reused.
        if (decryptCipher == null) {
            decryptCipher = CryptoUtil.getCipher(algorithmId);
        }
        return decryptCipher;
    }
}
