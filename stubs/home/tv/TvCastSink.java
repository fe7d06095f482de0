package home.tv;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the TV's screen-mirroring receiver (a device, not reachable here), part of {@link TvStandIn}: from
 * the time the TV shows its cast code it listens on its Wi-Fi P2P group address, port 7000, for a phone's RTSP
 * link (the phone that scanned the code and joined the group connects to it). On each link it opens a UDP port for
 * the stream and drives the dialogue, each message lines ending in "\n" and a blank line: SETUP with its
 * client_port, PLAY with the session the phone gave, SOUND State: 1 (the TV plays the phone's sound), a HEARTBEAT
 * whenever 5 s pass without a message from the phone, and TEARDOWN when its user ends the mirror (teardown()); a
 * TEARDOWN from the phone is answered 200 OK and ends the link. It records each request the phone answered 200 OK
 * and the phone's TEARDOWN (events()), and counts the RTP packets that come to its port: payload type 96 the
 * picture (a set marker bit ends a frame), 97 the sound. It shows nothing: the TV's decoder is not here.
 */
public class TvCastSink {
    /** The port the phone's RTSP client connects to. */
    public static final int PORT = 7000;

    private final ServerSocket server;
    private final InetAddress address;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AtomicInteger picturePackets = new AtomicInteger();
    private final AtomicInteger pictureFrames = new AtomicInteger();
    private final AtomicInteger soundPackets = new AtomicInteger();
    private volatile Socket link;
    private OutputStream out;
    private int seq;

    public TvCastSink(String address) throws IOException {
        this.address = InetAddress.getByName(address);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(this.address, PORT));
        Thread accept = new Thread(this::accept, "tv-cast-sink");
        accept.setDaemon(true);
        accept.start();
    }

    /** Requests the phone answered 200 OK (SETUP, PLAY, SOUND, HEARTBEAT) and its TEARDOWN, in order. */
    public List<String> events() {
        return events;
    }

    /** RTP packets of the picture (payload type 96) that came. */
    public int picturePackets() {
        return picturePackets.get();
    }

    /** Picture frames that came whole to their last packet (marker bit). */
    public int pictureFrames() {
        return pictureFrames.get();
    }

    /** RTP packets of the sound (payload type 97) that came. */
    public int soundPackets() {
        return soundPackets.get();
    }

    /** The TV's user ends the mirror: TEARDOWN to the phone, whose link then closes. */
    public synchronized void teardown() throws IOException {
        if (out != null) {
            send("TEARDOWN rtsp://" + address.getHostAddress() + "/ RTSP/1.0\nCSeq: " + (++seq) + "\n\n");
        }
    }

    public void close() {
        quietly(server);
        if (link != null) {
            quietly(link);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept(); DatagramSocket rtp = new DatagramSocket(0, address)) {
                link = socket;
                Thread stream = new Thread(() -> receive(rtp), "tv-cast-sink-rtp");
                stream.setDaemon(true);
                stream.start();
                dialogue(socket, rtp.getLocalPort());
            } catch (IOException e) {
                // the link or the TV's port closed
            }
        }
    }

    /** The TV's side of the RTSP link: its requests in turn, a heartbeat when it is quiet, the phone's TEARDOWN. */
    private void dialogue(Socket socket, int clientPort) throws IOException {
        InputStream in = socket.getInputStream();
        Map<String, String> asked = new HashMap<>();
        synchronized (this) {
            out = socket.getOutputStream();
            seq = 0;
        }
        socket.setSoTimeout(5000);
        asked.put(request("SETUP rtsp://" + address.getHostAddress() + "/ RTSP/1.0",
            "Transport: RTP/AVP/UDP;unicast;client_port=" + clientPort + "-" + (clientPort + 1)), "SETUP");
        StringBuilder message = new StringBuilder();
        while (true) {
            int c;
            try {
                c = in.read();
            } catch (SocketTimeoutException e) {
                asked.put(request("HEARTBEAT", null), "HEARTBEAT");
                continue;
            }
            if (c == -1) {
                break;
            }
            message.append((char) c);
            if (message.length() < 2 || message.charAt(message.length() - 1) != '\n'
                    || message.charAt(message.length() - 2) != '\n') {
                continue;
            }
            String text = message.toString();
            message.setLength(0);
            if (text.startsWith("TEARDOWN")) {
                note("TEARDOWN");
                send("RTSP/1.0 200 OK\nCSeq: " + header(text, "CSeq") + "\n\n");
                break;
            }
            String method = asked.remove(header(text, "CSeq"));
            if (method == null || !text.startsWith("RTSP/1.0 200")) {
                continue;
            }
            note(method);
            if ("SETUP".equals(method)) {
                asked.put(request("PLAY rtsp://" + address.getHostAddress() + "/ RTSP/1.0",
                    "Session: " + header(text, "Session")), "PLAY");
            } else if ("PLAY".equals(method)) {
                asked.put(request("SOUND", "State: 1"), "SOUND");
            }
        }
        synchronized (this) {
            out = null;
        }
    }

    /** Sends a request with its CSeq (and a header line); returns the CSeq. */
    private synchronized String request(String line, String header) throws IOException {
        String cseq = String.valueOf(++seq);
        send(line + "\nCSeq: " + cseq + "\n" + (header == null ? "" : header + "\n") + "\n");
        return cseq;
    }

    private synchronized void send(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String header(String message, String name) {
        for (String line : message.split("\n")) {
            if (line.startsWith(name + ": ")) {
                return line.substring(name.length() + 2).trim();
            }
        }
        return "";
    }

    /** The stream: RTP packets counted by payload type, a picture frame at each marker bit. */
    private void receive(DatagramSocket rtp) {
        byte[] buffer = new byte[65536];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        while (!rtp.isClosed()) {
            try {
                rtp.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() < 12 || (buffer[0] & 0xC0) != 0x80) {
                continue;
            }
            int type = buffer[1] & 0x7F;
            if (type == 96) {
                picturePackets.incrementAndGet();
                if ((buffer[1] & 0x80) != 0) {
                    pictureFrames.incrementAndGet();
                }
            } else if (type == 97) {
                soundPackets.incrementAndGet();
            }
        }
    }

    /** Records what came from the phone; the stand-in's console shows it with the stream's packets so far. */
    private void note(String event) {
        events.add(event);
        System.out.println("TV cast sink: " + event + " (picture packets " + picturePackets + ", frames "
            + pictureFrames + ", sound packets " + soundPackets + ")");
    }

    private static void quietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
