package home.tv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the smart-screen TV (a device, not reachable here). Replaces the TV end of the
 * phone's local TV link for the home screens: it listens on 127.0.0.1 (WebSocket, port 8887 as
 * LocalWebSocketClient.buildUrl names it) and speaks that client's protocol:
 * - the key exchange: "exchange:" with the phone's X25519 key is answered by "exchange:" with
 *   base64 JSON {publickey, encryptdata}, encryptdata being the TV's Ed25519 signature of
 *   (TV key || phone key) under the shared key; "exchange2:" carries the access code under the
 *   shared key: the right code is answered by "exchangesuccess:" with the session id under the
 *   shared key, a wrong one closes the link;
 * - then each text frame is base64 of AES-GCM (0 | iv | cipher text and tag) over the JSON
 *   {cmd, seq, sessionid, version}; cmd is "--httpUtils-BOUNDARY" and a CommandMessage JSON; a
 *   request (messageType 1) is answered by a response (messageType 2) carrying its sourceSN and
 *   the answer of {@link #handle(String)} to its contentPayLoad.
 * accessToken() gives the access JSON {info, accesscode, version} that the cloud's device list
 * hands the phone (remotecontrol service, access_token), info being the TV's Ed25519 key.
 * The TV commands it answers from its own settings state:
 * - {"command":"18","type":"7"}: the TV settings, keys as DeviceParameterEntity reads them;
 * - {"command":"7","type":"1","value":{"inputSource":s}}: switch to source s (a name such as
 *   "hdmi2" or "dtmb", kept as the TV's source code, "10" or "2"; answers "0", or "-1" when the
 *   TV has no such source); availSourceList is the JSON list of the TV's source codes;
 * - {"command":c,"type":t,"value":{"soundmode"|"soundchannel"|"digitaloutput"|"backlight"|
 *   "picturemode":v}}: set that setting ("0");
 * - {"command":"110"|"109"}: kids mode on / off (kidmode "true" / "false");
 *   {"command":"105","value":minutes}: watch time ("-1": no limit);
 * - {"command":"16","type":code}: a settings pane reads the state (the TV settings as above);
 *   with a "value" object each key is stored;
 * anything else answers "-1".
 */
public class TvStandIn extends WebSocketServer {
    private static final List<String> KIDS_ON_OFF = Arrays.asList("110", "109");

    /** Source names the phone sends (lower case, DTV as "dtmb") -> the TV's source codes. */
    private static final Map<String, Integer> SOURCE_CODES = new LinkedHashMap<>();

    static {
        SOURCE_CODES.put("hdmi1", 9);
        SOURCE_CODES.put("hdmi2", 10);
        SOURCE_CODES.put("hdmi3", 11);
        SOURCE_CODES.put("hdmi4", 12);
        SOURCE_CODES.put("av", 3);
        SOURCE_CODES.put("dtmb", 2);
        SOURCE_CODES.put("usb", 13);
    }

    private static final String EXCHANGE = "exchange:";
    private static final String REAL_EXCHANGE = "exchange2:";
    private static final String SUCCESS = "exchangesuccess:";
    private static final String BOUNDARY = "--httpUtils-BOUNDARY";
    /** X.509 prefix of a raw 32-byte X25519 key. */
    private static final byte[] X25519_PREFIX = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};

    private final Map<String, String> state = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String deviceId;
    private final KeyPair signKeys;
    private final byte[] accessCode = new byte[32];
    private final AtomicInteger messageSn = new AtomicInteger(0);

    /** Per connection: the exchange's keys, the session and the seq of the TV's frames. */
    private static final class Session {
        byte[] sharedKey;
        byte[] sessionIdBytes;
        String sessionId;
        long seq = 1;
    }

    public TvStandIn(int port) {
        this(port, "tv-standin-0001");
    }

    public TvStandIn(int port, String deviceId) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.deviceId = deviceId;
        try {
            signKeys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        random.nextBytes(accessCode);
        state.put("picturemode", "0");
        state.put("backlight", "50");
        state.put("brightness", "50");
        state.put("contrast", "50");
        state.put("saturation", "50");
        state.put("colortemp", "0");
        state.put("hue", "50");
        state.put("sharpness", "50");
        state.put("soundmode", "0");
        state.put("soundchannel", "1");
        state.put("digitaloutput", "0");
        state.put("kidmode", "false");
        state.put("watchtime", "-1");
        state.put("inputSource", "9");
        state.put("availSourceList", "[9,10,11,2,3,13]");
        state.put("histenVoip", "false");
    }

    /**
     * Answers one command from the current state.
     *
     * @param message command JSON
     * @return the answer text
     */
    public synchronized String handle(String message) {
        JSONObject command;
        try {
            command = JSON.parseObject(message);
        } catch (JSONException e) {
            return "-1";
        }
        if (command == null) {
            return "-1";
        }
        String code = command.getString("command");
        String type = command.getString("type");
        Object value = command.get("value");
        if ("18".equals(code) && "7".equals(type) && value == null) {
            return JSON.toJSONString(state);
        }
        if ("7".equals(code) && "1".equals(type) && value instanceof JSONObject) {
            Integer source = SOURCE_CODES.get(((JSONObject) value).getString("inputSource"));
            if (source == null || !JSON.parseArray(state.get("availSourceList"), Integer.class).contains(source)) {
                return "-1";
            }
            state.put("inputSource", String.valueOf(source));
            return "0";
        }
        if (KIDS_ON_OFF.contains(code)) {
            state.put("kidmode", String.valueOf("110".equals(code)));
            return "0";
        }
        if ("105".equals(code) && value != null) {
            state.put("watchtime", String.valueOf(value));
            return "0";
        }
        if ("16".equals(code)) {
            if (value instanceof JSONObject) {
                for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                    state.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return "0";
            }
            return JSON.toJSONString(state);
        }
        if (value instanceof JSONObject && !((JSONObject) value).isEmpty()) {
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                if (!state.containsKey(entry.getKey())) {
                    return "-1";
                }
                state.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return "0";
        }
        return "-1";
    }

    public synchronized String get(String key) {
        return state.get(key);
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The access JSON the phone is given with the TV (AccessBean): the TV's Ed25519 key, the
     * access code and the version.
     */
    public String accessToken() {
        JSONObject access = new JSONObject(true);
        access.put("info", b64(raw(signKeys.getPublic())));
        access.put("accesscode", b64(accessCode));
        access.put("version", "1");
        return access.toJSONString();
    }

    private static byte[] raw(PublicKey key) {
        byte[] encoded = key.getEncoded();
        return Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static byte[] unb64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    private byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[13 + sealed.length];
        System.arraycopy(iv, 0, out, 1, 12);
        System.arraycopy(sealed, 0, out, 13, sealed.length);
        return out;
    }

    private static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        if (data.length <= 13 || data[0] != 0) {
            throw new GeneralSecurityException("bad frame");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(data, 1, 13)));
        return cipher.doFinal(data, 13, data.length - 13);
    }

    /** Answers "exchange:" with the TV's X25519 key and its signature under the shared key. */
    private void exchange(WebSocket conn, Session session, String phoneKeyText) throws GeneralSecurityException {
        byte[] phoneKey = unb64(phoneKeyText);
        KeyPair keys = KeyPairGenerator.getInstance("X25519").generateKeyPair();
        byte[] spec = new byte[X25519_PREFIX.length + 32];
        System.arraycopy(X25519_PREFIX, 0, spec, 0, X25519_PREFIX.length);
        System.arraycopy(phoneKey, 0, spec, X25519_PREFIX.length, 32);
        KeyAgreement agreement = KeyAgreement.getInstance("XDH");
        agreement.init(keys.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("XDH").generatePublic(new X509EncodedKeySpec(spec)), true);
        session.sharedKey = agreement.generateSecret();
        byte[] tvKey = raw(keys.getPublic());
        Signature signer = Signature.getInstance("Ed25519");
        signer.initSign(signKeys.getPrivate());
        byte[] signed = new byte[64];
        System.arraycopy(tvKey, 0, signed, 0, 32);
        System.arraycopy(phoneKey, 0, signed, 32, 32);
        signer.update(signed);
        JSONObject bean = new JSONObject(true);
        bean.put("publickey", b64(tvKey));
        bean.put("encryptdata", b64(encrypt(signer.sign(), session.sharedKey)));
        conn.send(EXCHANGE + b64(bean.toJSONString().getBytes(StandardCharsets.UTF_8)));
    }

    /** Checks the access code of "exchange2:" and answers with the session id. */
    private void realExchange(WebSocket conn, Session session, String codeText) throws GeneralSecurityException {
        if (session.sharedKey == null || !Arrays.equals(accessCode, decrypt(unb64(codeText), session.sharedKey))) {
            conn.close(4106, "access code check failed");
            return;
        }
        session.sessionIdBytes = new byte[16];
        random.nextBytes(session.sessionIdBytes);
        // As the phone's Base64.DEFAULT writes it: a line ends every encoding.
        session.sessionId = b64(session.sessionIdBytes) + "\n";
        conn.send(SUCCESS + b64(encrypt(session.sessionIdBytes, session.sharedKey)));
    }

    /** Decrypts one frame of the session and answers a request in it. */
    private void command(WebSocket conn, Session session, String frame) throws GeneralSecurityException {
        JSONObject bean = JSON.parseObject(new String(decrypt(unb64(frame), session.sharedKey), StandardCharsets.UTF_8));
        String cmd = bean == null ? null : bean.getString("cmd");
        if (cmd == null || !cmd.startsWith(BOUNDARY) || !session.sessionId.equals(bean.getString("sessionid"))) {
            return;
        }
        JSONObject request = JSON.parseObject(cmd.substring(BOUNDARY.length()));
        if (request == null || request.getIntValue("messageType") != 1) {
            return;
        }
        JSONObject response = new JSONObject(true);
        response.put("commandId", "TRANSFORM");
        response.put("srcDeviceId", deviceId);
        response.put("dstDeviceId", request.getString("srcDeviceId"));
        response.put("messageSN", messageSn.incrementAndGet());
        response.put("sourceSN", request.getIntValue("sourceSN"));
        response.put("messageType", 2);
        response.put("version", request.getIntValue("version"));
        response.put("contentPayLoad", handle(request.getString("contentPayLoad")));
        JSONObject out = new JSONObject(true);
        out.put("cmd", BOUNDARY + response.toJSONString());
        out.put("seq", session.seq++);
        out.put("sessionid", session.sessionId);
        out.put("version", 1);
        conn.send(b64(encrypt(out.toJSONString().getBytes(StandardCharsets.UTF_8), session.sharedKey)));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Session session = conn.getAttachment();
        try {
            if (message.startsWith(EXCHANGE)) {
                exchange(conn, session, message.substring(EXCHANGE.length()));
            } else if (message.startsWith(REAL_EXCHANGE)) {
                realExchange(conn, session, message.substring(REAL_EXCHANGE.length()));
            } else if (session.sessionId != null) {
                command(conn, session, message);
            }
        } catch (GeneralSecurityException | IllegalArgumentException | JSONException e) {
            // A frame that does not decrypt or parse is dropped, as the phone drops one.
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }

    /**
     * Runs the stand-in alone: java home.tv.TvStandIn [port, default 8887].
     */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8887;
        TvStandIn tv = new TvStandIn(port);
        tv.start();
        System.out.println("access_token: " + tv.accessToken());
        Thread.currentThread().join();
    }
}
