package home.tv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Stand-in for the TV's game-control client (the TV end of the phone's "dorvotix" game socket; a device, not
 * reachable here), part of {@link TvStandIn}: the phone's command 300 carries "ip:{phone},token:{port};{the phone's
 * X25519 key, base64};{access code};" and the TV connects to that port (on loopback: the phone's socket listens on
 * every address of this machine) and speaks the socket's line protocol:
 * - its first line is "{its X25519 key, base64};{the access code under the shared key};";
 * - then each line is base64 of AES-GCM (0 | iv | cipher text and tag) under the shared key (the raw X25519
 *   secret) over "{access code};{type};{time};{payload}";
 * - the phone's versionExchange (type 0) is answered with the TV's version, which starts the phone's handlers;
 *   a heartBeat is answered with heartBeatRsp, and the TV hears of it (onBeat: the phone's controller is alive).
 * It records the phone's touches (type 5: "touch {action} {device} x {xs} y {ys} ids {ids}"), its config (type 6)
 * and counts its sensor frames (type 1); it sends no game picture of its own.
 */
public class TvGameLink {
    private final String phoneIp;
    private final int port;
    private final byte[] phoneKey;
    private final int accessCode;
    private final Runnable onBeat;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile int sensorFrames;
    private volatile Socket socket;

    /**
     * Takes the value of the phone's command 300 and connects on a thread of its own.
     *
     * @throws IllegalArgumentException when the value is not "ip:..,token:port;key;code;"
     */
    public TvGameLink(String value, Runnable onBeat) {
        this.onBeat = onBeat;
        String[] parts = value.split(",token:", 2);
        String[] token = parts.length == 2 ? parts[1].split(";") : new String[0];
        if (!parts[0].startsWith("ip:") || token.length < 3) {
            throw new IllegalArgumentException("not a game link token: " + value);
        }
        phoneIp = parts[0].substring(3);
        port = Integer.parseInt(token[0]);
        phoneKey = Base64.getDecoder().decode(token[1]);
        accessCode = Integer.parseInt(token[2]);
        new Thread(this::run, "tv-game-link").start();
    }

    /** What the phone sent (connected, its version, config, touches), in order. */
    public List<String> events() {
        return events;
    }

    /** The touches the phone sent. */
    public List<String> touches() {
        List<String> touches = new CopyOnWriteArrayList<>();
        for (String event : events) {
            if (event.startsWith("touch ")) {
                touches.add(event);
            }
        }
        return touches;
    }

    public int sensorFrames() {
        return sensorFrames;
    }

    public void close() {
        Socket open = socket;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void run() {
        try (Socket link = new Socket(InetAddress.getLoopbackAddress(), port)) {
            socket = link;
            KeyPair keys = KeyPairGenerator.getInstance("X25519").generateKeyPair();
            byte[] key = TvStandIn.sharedKey(keys, phoneKey);
            PrintWriter out = new PrintWriter(link.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
            out.print(Base64.getEncoder().encodeToString(TvStandIn.raw(keys.getPublic())) + ";"
                + seal(key, String.valueOf(accessCode)) + ";\n");
            out.flush();
            note("connected to " + phoneIp + ":" + port);
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] frame = open(key, line).split(";", 4);
                if (frame.length == 4 && Integer.parseInt(frame[0]) == accessCode) {
                    receive(out, key, Integer.parseInt(frame[1]), frame[3]);
                }
            }
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            // the phone closed its game socket, or refused the TV
        }
        note("closed");
    }

    /** One frame from the phone: its type and payload. */
    private void receive(PrintWriter out, byte[] key, int type, String payload) throws GeneralSecurityException {
        String[] fields = payload.split(";", -1);
        if (type == 0 && fields.length >= 2) {
            if ("versionExchange".equals(fields[0])) {
                note("version " + fields[1]);
                send(out, key, 0, "versionExchange;1;");
            } else if ("heartBeat".equals(fields[0])) {
                send(out, key, 0, "heartBeatRsp;OK;");
                onBeat.run();
            }
        } else if (type == 5 && fields.length >= 6) {
            note("touch " + fields[0] + " " + fields[1] + " x " + fields[3] + " y " + fields[4] + " ids " + fields[5]);
        } else if (type == 6 && fields.length >= 3) {
            events.add(fields[0] + " " + fields[1] + " " + fields[2]);
        } else if (type == 1) {
            sensorFrames++;
        }
    }

    private void send(PrintWriter out, byte[] key, int type, String payload) throws GeneralSecurityException {
        out.print(seal(key, accessCode + ";" + type + ";" + System.currentTimeMillis() + ";" + payload) + "\n");
        out.flush();
    }

    private static String seal(byte[] key, String text) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(TvStandIn.encrypt(text.getBytes(StandardCharsets.UTF_8), key));
    }

    private static String open(byte[] key, String line) throws GeneralSecurityException {
        return new String(TvStandIn.decrypt(Base64.getDecoder().decode(line.trim()), key), StandardCharsets.UTF_8);
    }

    /** Records what came from the phone; the stand-in's console shows it. */
    private void note(String event) {
        events.add(event);
        System.out.println("TV game link: " + event);
    }
}
