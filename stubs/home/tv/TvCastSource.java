package home.tv;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the TV's cast source (its screen-mirroring sender, a device, not reachable here), part of
 * {@link TvStandIn}: when a phone joins the TV's Wi-Fi P2P group to mirror it, the TV listens on its group address
 * for the phone's RTSP control link, its stream link and its remote-control link, and hands the phone castInfo
 * (sourceIp, sinkIp, port, a 16-byte sessionKey). On the control link (each message a 4-byte big-endian length and
 * the text) it answers the phone's ANNOUNCE, picks aes128ctr by its own ANNOUNCE (after the phone's plain answer
 * every message is a random 16-byte IV and the AES-CTR text under the session key), then asks OPTIONS,
 * GET_PARAMETER (the phone's formats and features), SET_PARAMETER (its chosen format, the phone's features) and the
 * SETUP trigger, and answers the phone's requests: SETUP with its stream and remote-control ports, PLAY, PAUSE,
 * keep-alive GET_PARAMETER and TEARDOWN with 200 OK. It records what the phone asked (PLAY, PAUSE, TEARDOWN) and
 * the keys that came over the remote-control link ("key down 3": UIBC key packets, the body after the 4-byte header
 * under the session key). It sends no picture: the TV's encoder is not here.
 */
public class TvCastSource {
    private final SecureRandom random = new SecureRandom();
    private final byte[] sessionKey = new byte[16];
    private final String address;
    private final String phoneIp;
    private final ServerSocket control;
    private final ServerSocket stream;
    private final ServerSocket remote;
    private final List<Socket> links = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile boolean encrypted;
    private DataOutputStream out;
    private int seq;

    public TvCastSource(String address, String phoneIp) throws IOException {
        this.address = address;
        this.phoneIp = phoneIp;
        random.nextBytes(sessionKey);
        InetAddress bind = InetAddress.getByName(address);
        control = new ServerSocket(0, 1, bind);
        stream = new ServerSocket(0, 1, bind);
        remote = new ServerSocket(0, 1, bind);
        new Thread(this::control, "tv-cast-rtsp").start();
        new Thread(() -> accept(stream), "tv-cast-stream").start();
        new Thread(this::remote, "tv-cast-remote").start();
    }

    /** castInfo as the TV hands it to the phone. */
    public String info() {
        return String.format(Locale.ENGLISH, "{\"sourceIp\":\"%s\",\"sinkIp\":\"%s\",\"port\":%d,\"sessionKey\":\"%s\"}",
            address, phoneIp, control.getLocalPort(), Base64.getEncoder().encodeToString(sessionKey));
    }

    /** What the phone asked and the keys it sent, in order. */
    public List<String> events() {
        return events;
    }

    public void close() {
        for (java.io.Closeable closeable : Arrays.asList(control, stream, remote)) {
            quietly(closeable);
        }
        links.forEach(this::quietly);
    }

    private Socket accept(ServerSocket server) {
        try {
            Socket socket = server.accept();
            links.add(socket);
            return socket;
        } catch (IOException e) {
            return null;
        }
    }

    private void control() {
        Socket socket = accept(control);
        if (socket == null) {
            return;
        }
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            out = new DataOutputStream(socket.getOutputStream());
            send(answer(read(in), ""));
            send("ANNOUNCE * RTSP/1.0\r\nCSeq: " + (++seq) + "\r\nencrypt_description: encrypt_list=aes128ctr;version=1\r\n\r\n");
            read(in);
            encrypted = true;
            ask(in, "OPTIONS * RTSP/1.0\r\nCSeq: " + (++seq) + "\r\nRequire: hisight1.1\r\n\r\n");
            String caps = ask(in, "GET_PARAMETER rtsp://localhost/hisight1.1 RTSP/1.0\r\nCSeq: " + (++seq)
                + "\r\n\r\nhis_version\r\nhis_video_formats\r\nhis_audio_codecs\r\nhis_feature\r\n");
            String features = header(caps, "his_feature");
            ask(in, "SET_PARAMETER rtsp://localhost/hisight1.1 RTSP/1.0\r\nCSeq: " + (++seq) + "\r\nhis_version: 1.1\r\n"
                + "his_video_formats: width 1920;height 1080;codecs 1;fps 30\r\n"
                + (features == null ? "" : "his_feature: " + features + "\r\n") + "\r\n");
            ask(in, "SET_PARAMETER rtsp://localhost/hisight1.1 RTSP/1.0\r\nCSeq: " + (++seq)
                + "\r\nhis_trigger_method: SETUP\r\n\r\n");
            while (!socket.isClosed()) {
                String request = read(in);
                if (request.startsWith("RTSP/")) {
                    continue;
                }
                send(reply(request));
            }
        } catch (IOException | GeneralSecurityException e) {
            // the phone closed its control link
        }
    }

    /** Sends a request, answering the phone's own requests, until its response comes. */
    private String ask(DataInputStream in, String request) throws IOException, GeneralSecurityException {
        send(request);
        while (true) {
            String message = read(in);
            if (message.startsWith("RTSP/")) {
                return message;
            }
            send(reply(message));
        }
    }

    private String reply(String request) {
        String method = request.substring(0, Math.max(0, request.indexOf(' ')));
        if ("SETUP".equals(method)) {
            String transport = header(request, "transport");
            return answer(request, "Session: " + Integer.toHexString(random.nextInt()) + "\r\nTransport: "
                + (transport == null ? "RTP/AVP/TCP;unicast" : transport) + ";server_port=" + stream.getLocalPort()
                + ";remotectl_port=" + remote.getLocalPort() + "\r\n");
        }
        if ("PLAY".equals(method) || "PAUSE".equals(method) || "TEARDOWN".equals(method)) {
            note(method);
        }
        return answer(request, "");
    }

    private static String answer(String request, String headers) {
        String cseq = header(request, "cseq");
        return "RTSP/1.0 200 OK\r\nCSeq: " + (cseq == null ? "0" : cseq) + "\r\n" + headers + "\r\n";
    }

    private static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private synchronized void send(String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        if (encrypted) {
            data = crypt(Cipher.ENCRYPT_MODE, data, 0);
        }
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    private String read(DataInputStream in) throws IOException, GeneralSecurityException {
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        return new String(encrypted ? crypt(Cipher.DECRYPT_MODE, data, 0) : data, StandardCharsets.UTF_8);
    }

    /** AES-CTR under the session key; encrypting puts a random IV first, decrypting reads it at offset. */
    private byte[] crypt(int mode, byte[] data, int offset) {
        try {
            byte[] iv = new byte[16];
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            if (mode == Cipher.ENCRYPT_MODE) {
                random.nextBytes(iv);
                cipher.init(mode, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(iv));
                byte[] text = cipher.doFinal(data);
                byte[] result = Arrays.copyOf(iv, 16 + text.length);
                System.arraycopy(text, 0, result, 16, text.length);
                return result;
            }
            System.arraycopy(data, offset, iv, 0, 16);
            cipher.init(mode, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data, offset + 16, data.length - offset - 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The remote-control link: UIBC packets, a key packet's action (3 down, 4 up) and key code recorded. */
    private void remote() {
        Socket socket = accept(remote);
        if (socket == null) {
            return;
        }
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            byte[] head = new byte[4];
            while (true) {
                in.readFully(head);
                int length = (head[2] & 0xFF) << 8 | head[3] & 0xFF;
                byte[] packet = Arrays.copyOf(head, length);
                in.readFully(packet, 4, length - 4);
                byte[] plain = crypt(Cipher.DECRYPT_MODE, packet, 4);
                // after the header's 6 fill bytes: the key body (action code, length, 0, key code)
                if ((head[1] & 0x7F) == 0 && plain.length >= 12 && (plain[6] == 3 || plain[6] == 4)) {
                    note((plain[6] == 3 ? "key down " : "key up ") + ((plain[10] & 0xFF) << 8 | plain[11] & 0xFF));
                }
            }
        } catch (IOException | IllegalStateException e) {
            // the phone closed its remote-control link
        }
    }

    /** Records what came from the phone; the stand-in's console shows it. */
    private void note(String event) {
        events.add(event);
        System.out.println("TV cast source: " + event);
    }

    private void quietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
