/*
 * Answers RTSP 1.0 requests from a peer over a TCP connection that it opens itself.
 * RtspConnectTask connects with retries, opens a reader, a writer and a timeout handler thread,
 * then calls onRtspSocketConnected, which binds an RTP datagram socket and runs the read loop on
 * that same thread. runRtspReadLoop splits the stream into messages that end in an empty line, and
 * handleRtspMessage replies to SETUP, PLAY, SOUND and HEARTBEAT and notifies the listener. The
 * shared running flag ties the threads together: the read loop, the teardown timeout and the
 * heartbeat watchdog can each clear it, and the watchdog then calls closeConnections, which an
 * incoming TEARDOWN also calls directly.
 */
package app.rtsp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log3.Logger;
import app.res.HomeUtils;
import app.rtsp.executor.ThreadPools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.BindException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RTSP 连接，协议标准参考 RTSP 1.0
 */
public class RtspClient extends RunState implements RtspSession {
    /**
     * The read loop compares one character at a time against this value, so only a one-character
     * separator is ever counted as a line end.
     */
    public static final String lineSeparator = System.lineSeparator();
    /**
     * 60 KiB (61,440 bytes), used for both datagram buffers and as the RTP socket's send buffer
     * size.
     */
    private static final int BUFFER_SIZE = 1024 * 60;
    /**
     * Length of "CSeq: ", so substring(CSEQ_PREFIX_LEN) leaves just the value; for example, "CSeq:
     * 7" gives "7".
     */
    private static final int CSEQ_PREFIX_LEN = 6;
    private static final byte VERSION = (byte) 0x80;
    /**
     * Delay in ms between sending a TEARDOWN and running its TeardownTimeoutTask.
     */
    private static final int TIMEOUT_MS = 1500;
    /**
     * Prefix for errors logged when a request arrives but no listener is set; the request name is
     * appended.
     */
    private static final String LISTENER_MISSING = "Fail to notify ";

    /**
     * Runs on the RtspClientTimeout HandlerThread created once the connect succeeds; while it is
     * null, teardown timeouts are not scheduled.
     */
    public Handler timeoutHandler;
    public InetAddress localAddress;
    /**
     * RtspConnectTask changes this after each failed connect attempt, so it ends up as the port
     * actually used.
     */
    public int localPort;
    public Socket rtspSocket;
    /**
     * Bound by onRtspSocketConnected to serverPort on localAddress.
     */
    public DatagramSocket rtpSocket;
    public RtspStateListener listener;
    public String codecType = "video/hevc";
    public BufferedReader reader;
    public BufferedWriter writer;
    public int remotePort;
    public InetAddress remoteAddress;
    public byte[] sendBuffer = new byte[BUFFER_SIZE];
    /**
     * Both packets wrap fixed buffers and are pointed at the peer's RTP port by configureRtpTarget
     * when a SETUP arrives.
     */
    public DatagramPacket sendPacket = new DatagramPacket(sendBuffer, 0);
    public byte[] recvBuffer = new byte[BUFFER_SIZE];
    public DatagramPacket recvPacket = new DatagramPacket(recvBuffer, 0);
    /**
     * Requests awaiting an answer, keyed by their CSeq as a string; sendTeardownRequest adds
     * entries and TeardownTimeoutTask removes them.
     */
    public Map<String, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * Last CSeq used; it is incremented before each send, so the first TEARDOWN carries 2.
     */
    public int cseqCounter = 1;
    /**
     * RTP port actually bound; SETUP replies advertise it together with the next port, for example
     * 9000-9001.
     */
    public int serverPort;

    /**
     * Time of the latest HEARTBEAT in elapsedRealtime ms; the read loop writes it and the watchdog
     * thread reads it.
     */
    public long lastHeartbeatTime;

    /**
     * Instantiates a new Rtsp client.
     */
    public RtspClient() {
        // RunState leaves the flag null, so it has to exist before any thread checks it; it starts
        // false, and while it stays false the read loop and the watchdog both exit at once.
        running = new AtomicBoolean(false);
    }

    /**
     * Runs on the connect thread after the reader and writer exist, and does not return until the
     * read loop ends.
     */
    public final void onRtspSocketConnected() {
        Logger.warn("2-onRtspSocketConnected");

        boolean openSuccess = false;
        // Binds the RTP socket to the first free even port from 9000 upward: if 9000 is taken,
        // 9002 is tried, then 9004, with no upper limit.
        serverPort = 9000;
        while (!openSuccess) {
            try {
                rtpSocket = new DatagramSocket(serverPort, localAddress);
                rtpSocket.setSendBufferSize(BUFFER_SIZE);
                rtpSocket.setReuseAddress(true);
                rtpSocket.setBroadcast(false);
                openSuccess = true;
            } catch (SocketException e) {
                Logger.error("create DatagramSocket happen error");
                // try the next even port
                serverPort = serverPort + 2;
            }
        }

        // The header bytes of sendBuffer are set once here, after the RTP socket exists;
        // sendPacket wraps this same array.
        sendBuffer[0] |= VERSION;
        sendBuffer[11] = 10;

        // Blocks this thread for the rest of the session.
        runRtspReadLoop(serverPort, localAddress);
    }

    /**
     * Synchronized because both the heartbeat thread and the read thread (on TEARDOWN) can call
     * it. The TCP socket is closed first, which makes a read blocked in the read loop fail. Each
     * resource is nulled after closing, so a second call skips it, but the timeout looper is quit
     * again and the listener receives onClosed on every call.
     */
    public final synchronized void closeConnections() {
        try {
            if (rtspSocket != null) {
                Logger.warn("close rtsp socket");
                rtspSocket.close();
                rtspSocket = null;
            }
        } catch (IOException e) {
            Logger.error("close Rtsp socket happen error");
        }

        if (reader != null) {
            try {
                reader.close();
                reader = null;
            } catch (IOException e) {
                Logger.error("close RtspBufferedReader happen error");
            }
        }

        if (writer != null) {
            try {
                writer.close();
                writer = null;
            } catch (IOException e) {
                Logger.error("close RtspBufferedWriter happen error");
            }
        }

        if (timeoutHandler != null) {
            // Quitting safely still delivers messages that are already due, but it drops teardown
            // timeouts that are not yet due.
            timeoutHandler.getLooper().quitSafely();
        }

        if (rtpSocket != null) {
            Logger.warn("close rtp socket");
            rtpSocket.close();
            rtpSocket = null;
        }

        if (listener != null) {
            listener.onClosed(this);
        }
    }

    /**
     * Runs on an rtspExecutor thread through TeardownSender. The request is registered under its
     * CSeq and its timeout is armed before anything is written, so even after a failed write
     * running is cleared 1500 ms later and the watchdog then closes the connection.
     */
    public final void sendTeardownRequest() {
        Logger.warn("sendTeardownRequest");
        // Without a writer the connect step never finished, so nothing is registered or sent.
        if (writer == null) {
            return;
        }

        final int seq = ++cseqCounter;
        final String cseq = String.valueOf(seq);
        final TeardownTimeoutTask timeoutTask = new TeardownTimeoutTask(this, cseq);
        pendingRequests.put(cseq, new PendingTeardown(this, timeoutTask));
        if (timeoutHandler != null) {
            timeoutHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        }
        try {
            // The request URI and Session value are written empty; Date holds milliseconds since
            // boot, not a calendar date.
            writer.append("TEARDOWN ").append("").append(" RTSP/1.0").append(lineSeparator);
            writer.append("Date: ").append(String.valueOf(SystemClock.elapsedRealtime())).append(lineSeparator);
            writer.append("CSeq: ").append(String.valueOf(seq)).append(lineSeparator);
            writer.append("Session: ").append("").append(lineSeparator);
            writer.append(lineSeparator);
            writer.flush();
        } catch (IOException e) {
            // The error is only logged; the pending entry and the armed timeout stay in place.
            Logger.error("flush writer happen error in sendTeardownRequest");
        }
    }

    public void scheduleTeardown() {
        // Only while running; the write runs on a pool thread instead of the caller's.
        if (running.get()) {
            ThreadPools.instance.rtspExecutor.execute(new TeardownSender(this));
        }
    }

    /**
     * Fixed 500 ms pause between connect attempts; an interrupt is logged and the retry goes on.
     */
    public final void sleepBeforeRetry() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Logger.error("sleep happen error");
        }
    }

    /**
     * Starts the heartbeat watchdog and reads RTSP messages until stopped.
     */
    public void runRtspReadLoop(int willServerPort, InetAddress localAddress) {
        Logger.warn("3-onRtpSocketConnected");
        StringBuilder stringBuilder = new StringBuilder(120);
        // Reset before the watchdog starts, so its 15 s limit counts from now rather than from an
        // old or zero value.
        lastHeartbeatTime = SystemClock.elapsedRealtime();
        Thread heartbeatThread = new Thread(new HeartbeatTask(), "Heartbeat");
        // A new watchdog thread starts on each call and outlives this loop: once running turns
        // false, it calls closeConnections within about 3 s.
        heartbeatThread.start();

        while (running.get()) {
            try {
                if (reader != null) {
                    stringBuilder.setLength(0);
                    // Counts consecutive separators in the reused builder, and any other character
                    // resets the count to zero; with a \n separator, "CSeq: 3\n\n" reaches 2 on
                    // the second \n.
                    int countOfLineSeparator = 0;
                    int c;
                    // a message ends with an empty line
                    while ((c = reader.read()) != -1) {
                        if (String.valueOf((char) c).equals(lineSeparator)) {
                            ++countOfLineSeparator;
                            stringBuilder.append(lineSeparator);
                        } else {
                            countOfLineSeparator = 0;
                            stringBuilder.append((char) c);
                        }

                        if (countOfLineSeparator == 2) {
                            break;
                        }

                        // Leaves the whole read loop, not just this message; running is cleared.
                        if (stringBuilder.length() >= 1000) {
                            Logger.error("length is larger than max length");
                            running.set(false);
                            return;
                        }
                    }

                    // Also reached at end of stream, with whatever was read so far; the loop then
                    // ends.
                    if (c == -1) {
                        running.set(false);
                    }
                    // A TEARDOWN handled here nulls reader, so the next pass takes the else branch
                    // and stops.
                    handleRtspMessage(stringBuilder.toString());
                } else {
                    running.set(false);
                    break;
                }
            } catch (IOException e) {
                // A read error only clears running; closing is left to the heartbeat thread.
                Logger.error("read rtsp buffered reader happen error");
                running.set(false);
                break;
            }
        }
    }

    /**
     * Aims both datagram packets at the peer's RTP port without touching any socket, and returns
     * true.
     */
    public boolean configureRtpTarget(int peerPort, InetAddress peerAddress) {
        sendPacket.setPort(peerPort);
        sendPacket.setAddress(peerAddress);

        recvPacket.setPort(peerPort);
        recvPacket.setAddress(peerAddress);
        return true;
    }

    /**
     * Dispatches on how the message starts. Each branch collects header values by prefix, replies
     * 200 OK with the same CSeq and notifies the listener; a missing CSeq header is echoed as an
     * empty value.
     */
    public final void handleRtspMessage(String responseMessage) {
        Logger.info("enter responseMessage:" + responseMessage);
        if (responseMessage.startsWith("SETUP")) {
            Logger.info(responseMessage);
            final String[] split = responseMessage.split(lineSeparator);
            String receivedCSeq = "";
            String clientPortEntry = "";
            // Every line other than CSeq and Transport, including the request line itself, logs a
            // warning.
            for (String entry : split) {
                if (entry.startsWith("CSeq: ")) {
                    receivedCSeq = entry.substring(CSEQ_PREFIX_LEN);
                } else if (entry.startsWith("Transport: ")) {
                    clientPortEntry = entry;
                    // handle client_port=
                    String[] transports = entry.substring(11).split(";");
                    for (String t : transports) {
                        if (t.startsWith("client_port=")) {
                            String clientPortString = t.substring(12).split("-")[0];
                            // Stays 9000 when the value is empty or not all digits; for example,
                            // "client_port=-5001" splits to an empty first part.
                            int peerPort = 9000;
                            if (!TextUtils.isEmpty(clientPortString)) {
                                if (TextUtils.isDigitsOnly(clientPortString)) {
                                    peerPort = HomeUtils.parseIntSafely(clientPortString, 10);
                                }
                            }
                            if (!configureRtpTarget(peerPort, remoteAddress)) {
                                Logger.error("create rtp client failed, send teardown.");
                                scheduleTeardown();
                            }
                            break;
                        }
                    }
                } else {
                    Logger.warn("unknown setup response!");
                }
            }

            // The listener hears of the setup before the reply is written, even when no writer
            // exists.
            if (listener != null) {
                listener.onSetupComplete(this);
            } else {
                Logger.error(LISTENER_MISSING + "setup");
            }

            Logger.info("sendSetupResponse");
            if (writer != null) {
                try {
                    writer.append("RTSP/1.0 200 OK").append(lineSeparator);
                    writer.append("CSeq: ").append(receivedCSeq).append(lineSeparator);
                    // Echoes the peer's Transport line and appends this side's ports, for example
                    // ";server_port=9000-9001" when serverPort is 9000; with no Transport header,
                    // the line starts with ";server_port=".
                    writer.append(clientPortEntry.replace(lineSeparator, ""))
                            .append(";server_port=").append(String.valueOf(serverPort))
                            .append("-").append(String.valueOf(serverPort + 1))
                            .append(lineSeparator);

                    // The Session value is read from the clock at reply time; PLAY replies echo
                    // whatever Session the peer sends.
                    writer.append("Session: ").append(String.valueOf(SystemClock.elapsedRealtime())).append(lineSeparator);
                    writer.append("CodecType: ").append(codecType).append(lineSeparator);
                    writer.append(lineSeparator);
                    writer.flush();
                } catch (IOException e) {
                    Logger.error("flush writer happen error in sendSetupResponse");
                }
            }
        } else if (responseMessage.startsWith("PLAY")) {
            Logger.info(responseMessage);
            final String[] split = responseMessage.split(lineSeparator);
            String receivedCSeq = "";
            String session = "";
            for (String entry : split) {
                if (entry.startsWith("CSeq: ")) {
                    receivedCSeq = entry.substring(CSEQ_PREFIX_LEN);
                } else if (entry.startsWith("Session: ")) {
                    session = entry.substring("Session: ".length());
                } else {
                    Logger.warn("unknown play response!");
                }
            }
            Logger.info("sendPlayResponse");
            if (writer != null) {
                try {
                    writer.append("RTSP/1.0 200 OK").append(lineSeparator);
                    writer.append("CSeq: ").append(receivedCSeq).append(lineSeparator);
                    writer.append("Session: ").append(session).append(lineSeparator);
                    writer.append(lineSeparator);
                    writer.flush();
                } catch (IOException e) {
                    Logger.error("flush writer happen error in sendPlayResponse");
                }

                // Unlike SETUP, the listener is told only after a reply was attempted, and not at
                // all when writer is null.
                if (listener != null) {
                    listener.onPlayComplete(this);
                } else {
                    Logger.error(LISTENER_MISSING + "play");
                }
            }
        } else if (responseMessage.startsWith("SOUND")) {
            Logger.info(responseMessage);
            final String[] split = responseMessage.split(lineSeparator);
            String receivedCSeq = "";
            String soundState = "";
            for (String entry : split) {
                if (entry.startsWith("CSeq: ")) {
                    receivedCSeq = entry.substring(CSEQ_PREFIX_LEN);
                } else if (entry.startsWith("State: ")) {
                    soundState = entry.substring("State: ".length());
                } else {
                    Logger.warn("unknown sound response!");
                }
            }
            Logger.info("sendSoundResponse");
            if (writer != null) {
                try {
                    writer.append("RTSP/1.0 200 OK").append(lineSeparator);
                    writer.append("CSeq: ").append(receivedCSeq).append(lineSeparator);
                    writer.append(lineSeparator);
                    writer.flush();
                } catch (IOException e) {
                    Logger.error("flush writer happen error in sendSoundResponse");
                }

                if (listener != null) {
                    // Gets the text after "State: ", for example "1" from "State: 1", and only
                    // when a writer exists.
                    listener.onSoundState(soundState);
                } else {
                    Logger.error(LISTENER_MISSING + "sound");
                }
            }
        } else if (responseMessage.startsWith("HEARTBEAT")) {
            final String[] split = responseMessage.split(lineSeparator);
            String receivedCSeq = "";
            for (String entry : split) {
                if (entry.startsWith("CSeq: ")) {
                    receivedCSeq = entry.substring(CSEQ_PREFIX_LEN);
                    break;
                }
            }

            // Refreshed before the writer check, so a heartbeat still satisfies the watchdog when
            // no reply can be sent.
            lastHeartbeatTime = SystemClock.elapsedRealtime();
            if (writer == null) {
                return;
            }
            try {
                writer.append("RTSP/1.0 200 OK").append(lineSeparator);
                writer.append("CSeq: ").append(receivedCSeq).append(lineSeparator);
                writer.append(lineSeparator);
                writer.flush();
            } catch (IOException e) {
                Logger.error("flush writer happen error in sendHeartbeatResponse");
            }
        } else if (responseMessage.startsWith("TEARDOWN")) {
            Logger.warn("Receive TEARDOWN from sink, stop RTSP!");
            // Runs on the read thread; the read loop then finds reader null and stops.
            closeConnections();
        } else {
            // Everything else, including the peer's "RTSP/1.0" replies to our own TEARDOWN, is
            // only logged.
            Logger.discardLog(responseMessage);
        }
    }

    /**
     * Watchdog that runRtspReadLoop starts on its own thread. Every 3 s it checks how old
     * lastHeartbeatTime is; for example, a heartbeat at 100000 ms and a check at 115001 ms gives
     * 15001 > 15000, which stops it. However the loop ends (timeout, interrupt or running cleared
     * elsewhere), it then calls closeConnections, so a lost peer can take up to about 18 s to be
     * handled.
     */
    public class HeartbeatTask implements Runnable {

        @Override
        public void run() {
            while (running.get()) {
                synchronized (this) {
                    try {
                        // Waits on the task's own monitor only as a timed 3 s pause.
                        wait(3000L);
                    } catch (InterruptedException e) {
                        Logger.error("wait happen error in HeartbeatTask");
                        running.set(false);
                        break;
                    }
                }

                long current = SystemClock.elapsedRealtime();
                // no heartbeat for more than 15 s: stop
                if (current - lastHeartbeatTime > 15000L) {
                    running.set(false);
                    break;
                }
            }

            Logger.error("Heartbeat timeout, close rtsp socket!");
            closeConnections();
        }
    }

    /**
     * Connect step: retries until the TCP socket opens, then builds the timeout handler, reader
     * and writer and hands over to onRtspSocketConnected, which keeps this thread for the whole
     * session. running must already be true, or the read loop and watchdog end at once and the
     * connection is closed.
     */
    public class RtspConnectTask implements Runnable {

        @Override
        public void run() {
            // Only a successful connect leaves this loop; a peer that never accepts keeps it
            // retrying.
            do {
                try {
                    Logger.warn("1-RtspSocket create...");
                    rtspSocket = new Socket(remoteAddress, remotePort, localAddress, localPort);
                    break;
                } catch (ConnectException e) {
                    Logger.error("Connection refused");
                    sleepBeforeRetry();
                } catch (BindException e) {
                    Logger.error("Cannot assign requested address");
                    sleepBeforeRetry();
                } catch (IOException e) {
                    // Other I/O errors retry at once, without the 500 ms pause.
                    Logger.error("create socket happen error");
                }

                // Each failure moves the local port up by 2, and the port wraps to 8002 once it
                // reaches 9000; for example, 8998 becomes 9000, then 9000 becomes 8002.
                if (localPort >= 9000) {
                    localPort = 8000;
                }
                localPort = localPort + 2;
            } while (true);

            HandlerThread handlerThread = new HandlerThread("RtspClientTimeout");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            // getLooper returns null only if the handler thread died before its looper was ready.
            if (looper == null) {
                return;
            }
            timeoutHandler = new Handler(looper);

            if (rtspSocket == null) {
                return;
            }
            try {
                // Reads as UTF-8, while the writer below uses the platform default charset.
                reader = new BufferedReader(new InputStreamReader(rtspSocket.getInputStream(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                Logger.error("get rtsp buffer reader happen error");
                return;
            }

            try {
                writer = new BufferedWriter(new OutputStreamWriter(rtspSocket.getOutputStream()));
            } catch (IOException e) {
                Logger.error("get rtsp buffer writer happen error");
                return;
            }

            onRtspSocketConnected();
        }
    }
}
