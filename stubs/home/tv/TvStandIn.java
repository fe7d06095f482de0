package home.tv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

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
 * - {"command":"16","type":code}: the pad's settings panes, answered and changed as settings() tells;
 * anything else answers "-1".
 * On a remote-control link (?purpose=remoteControl) the frames' cmd is the remote's own text:
 * a key code ("19") or a long press ("event:0;keycode:19", 0 down, 1 up) is recorded (keys());
 * "screencap:{version}" is answered by "transferscreencap:" parts {action 1, name, size, data
 * base64} of a PNG the TV draws from its state (the input source's colour, one column per key
 * recorded), or "screencapnotsupport:" when its "screencap" setting is "false"; the phone's
 * "transferscreencap:{action 2, name}" marks that screenshot delivered (delivered()).
 * As the group owner of its Wi-Fi P2P link it answers the link's inner messages (messageType 5, contentPayLoad
 * {code, additions}): a phone ready for P2P (1202, status "true") gets the group's config (1200: ip, mac, deviceId,
 * HD_P2P_STATUS, version), a phone already in the group is told it was replaced (1203 REPLACE), and within 5 s of
 * one such start another is refused with REPLACE; the phone's address in the group (1200: phoneIp, phoneId) puts
 * it in the group (p2pPhone()); status "false" or a ping CLOSED (its mark) or REPLACE (1203) ends the group. The
 * group's address is this machine's own LAN address (a phone finds its own address in the TV's subnet), the
 * TV's P2P MAC a random locally administered one (p2pMac()). A phone put in the group mirrors the TV: the TV's
 * cast source ({@link TvCastSource}, cast()) listens on the group's address and the phone gets a request
 * {command "cast", type "connect", value {castInfo}}. While it mirrors, a change of the TV's foreground (400/2 opening
 * an app, an input switch, 4/2 its home) sends the phone {command "cast", type "statusChange", value {castStatusInfo}}
 * (statusChange()). The phone's command 300 (its game socket's "ip:..,token:..") has the TV's game client
 * ({@link TvGameLink}, game()) connect to it; while that link beats, a mirror the phone resumed (PLAY) is told the
 * TV's foreground again. "Sky Racer" is a game of its app list, its touches controllable (fingerRender); the
 * phone's raw frames (flag 2: the game controller's touches) are kept (raw()).
 * Private listening: 9/7 audiocast start/stop/status sends the TV's sound (a tone) on the phone's voice link as RTP
 * frames, and the phone's prompts (301) are kept (privateListening()).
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

    /** The pad's settings switches (16/type) -> the setting each turns over. */
    private static final Map<String, String> SWITCHES = new LinkedHashMap<>();

    static {
        SWITCHES.put("52", "initialProtectEye");
        SWITCHES.put("61", "initialKeyTone");
        SWITCHES.put("31", "isOpenDetection");
        SWITCHES.put("60", "initialTvPlaceMode");
    }

    /** The Wi-Fi networks the TV sees: name, signal level (0 to 4), its scan's capabilities; it is on the first. */
    private static final Object[][] WIFI = {
        {"Home", 4, "[WPA2-PSK-CCMP][ESS]"}, {"Home-5G", 3, "[WPA2-PSK-CCMP][ESS]"},
        {"Neighbour", 1, "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"}, {"Cafe", 2, "[ESS]"},
    };

    /** The TV's top activities (4/8): its launcher's home, its player of the input sources. */
    private static final String LAUNCHER = "com.huawei.belnevex.launcher.activity.MainActivity";
    private static final String PLAYER = "com.huawei.tvplayer.MainActivity";

    private static final String EXCHANGE = "exchange:";
    private static final String REAL_EXCHANGE = "exchange2:";
    private static final String SUCCESS = "exchangesuccess:";
    private static final String BOUNDARY = "--httpUtils-BOUNDARY";
    private static final String SCREENCAP = "screencap:";
    private static final String TRANSFER = "transferscreencap:";
    /** Bytes of the screenshot per transferscreencap part. */
    private static final int PART = 1024;
    /** X.509 prefix of a raw 32-byte X25519 key. */
    static final byte[] X25519_PREFIX = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};

    private final Map<String, String> state = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String deviceId;
    private final KeyPair signKeys;
    private final byte[] accessCode = new byte[32];
    private final AtomicInteger messageSn = new AtomicInteger(0);
    /** The TV's apps: package name -> {isSysApp, packageName, appName, activityName}. */
    private final Map<String, JSONObject> apps = new LinkedHashMap<>();
    /** The set-top box's channels as the TV lists them: {channelInfo: {id, cid, num, name, type}}. */
    private final JSONArray channels = new JSONArray();
    /** Titles of the TV's media library. */
    private final List<String> titles = new CopyOnWriteArrayList<>();
    /** The video id of each title its search looks through (its library's, then its video service's), as the content server knows the video (one id for one video). */
    private final Map<String, String> vodIds = new LinkedHashMap<>();
    /** The TV's watch history and favourites, newest first: {vodId, vodName, spId, vodType, vodProgress, vodDuration}. */
    public final JSONArray history = new JSONArray();
    public final JSONArray favorites = new JSONArray();
    /** The TV's feature sets as it tells them (103): region -> {feature: controllable}. */
    public final JSONObject features = new JSONObject(true);

    private volatile long playingSince;
    /** The last command was a player command (9/4, 15/x): the phone then gets the player's state (601, type 1). */
    private volatile boolean playerChanged;
    /** The TV home's pages as it gives them (9/3): {header, pageTimeStamp, pages [{pageId, title, blocks}]}. */
    public final JSONObject pages = new JSONObject(true);
    /** Files coming in over a file link: task id -> the bytes so far; files received: {fileName, filePath, name}. */
    private final Map<String, ByteArrayOutputStream> transfers = new LinkedHashMap<>();
    private final JSONArray received = new JSONArray();
    /** Apps installed from pushed APKs: {name, packageName, versionCode}. */
    private final JSONArray installed = new JSONArray();
    /** The music player's commands (100), in the order received. */
    private final List<String> music = new CopyOnWriteArrayList<>();
    private final List<String> keys = new CopyOnWriteArrayList<>();
    private final List<String> delivered = new CopyOnWriteArrayList<>();
    /** The raw frames (flag 2) the phone sent: the game controller's touches for the TV's game. */
    private final List<String> raw = new CopyOnWriteArrayList<>();
    private final String p2pMac;
    private final String p2pAddress = hostAddress();
    /** The group: its status as the TV names it, the phone's start mark and time, the phone in it. */
    private String p2pStatus = "CLOSED";
    private String p2pMark;
    private long p2pSince;
    private String p2pPhone;
    private WebSocket p2pConn;
    private TvCastSource cast;
    private TvGameLink game;
    /** PLAYs of the cast source the game link has seen. */
    private int gamePlays;
    /** Private listening: the phone's voice link, the sound sender while it is on, its mode, the next RTP sequence
     *  number and sample, the frames sent, the phone's prompts (301). */
    private WebSocket voiceConn;
    private java.util.concurrent.ScheduledExecutorService sound;
    private String soundMode = "AUDIO_OFF";
    private int soundSn;
    private long soundSample;
    private final AtomicInteger soundFrames = new AtomicInteger();
    private final List<String> prompts = new CopyOnWriteArrayList<>();
    /** Links refused for a wrong access code. */
    private final AtomicInteger refusedLinks = new AtomicInteger();

    /** Per connection: the exchange's keys, the session and the seq of the TV's frames. */
    private static final class Session {
        byte[] sharedKey;
        byte[] sessionIdBytes;
        String sessionId;
        long seq = 1;
        boolean remoteControl;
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
        RANDOM.nextBytes(accessCode);
        byte[] mac = new byte[6];
        RANDOM.nextBytes(mac);
        p2pMac = String.format(Locale.ENGLISH, "02:%02x:%02x:%02x:%02x:%02x", mac[1], mac[2], mac[3], mac[4], mac[5]);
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
        state.put("volume", "20");
        state.put("playing", "false");
        state.put("position", "0");
        state.put("channelNumber", "1");
        state.put("runningApp", "com.tv.launcher");
        state.put("installListener", "");
        // on top: its player showing the input source full screen; its set-top box is on its AV input (accessSource)
        state.put("activity", PLAYER);
        state.put("accessSource", "AV");
        app("Video", "com.tv.video", false);
        app("Music", "com.tv.music", false);
        app("Settings", "com.tv.settings", true);
        app("Sky Racer", "com.tvgames.skyracer", false);
        // its settings app starts on the component a TV's settings have (the pad launcher opens its TV settings for it)
        apps.get("com.tv.settings").put("activityName", "com.huawei.belnevex.settings.homepage.SettingsMainActivity");
        channel(1, 101, 1, "CCTV-1", 1);
        channel(2, 102, 2, "Hunan", 2);
        channel(3, 105, 5, "CCTV-5", 1);
        titles.addAll(Arrays.asList("Lion King", "Lions of the Sea", "Mountain"));
        vodIds.put("Lion King", "Lion King");
        vodIds.put("Lions of the Sea", "f1");
        vodIds.put("Mountain", "h1");
        // its video service's titles (the content server's), which its search finds as well
        vodIds.put("Harbour", "v1");
        vodIds.put("Lighthouse", "v2");
        vodIds.put("Coast Guard", "c1");
        history.add(record("h1", "Mountain", "300", "600"));
        history.add(record("Lion King", "Lion King", "600", "600"));
        favorites.add(record("f1", "Lions of the Sea", "", ""));
        features.put("history", JSON.parseObject("{\"isControllable\":true}"));
        features.put("kidMode", JSON.parseObject("{\"isControllable\":true}"));
        features.put("music", JSON.parseObject("{\"isControllable\":true}"));
        features.put("video", JSON.parseObject("{\"isControllable\":true}"));
        features.put("fingerRender", JSON.parseObject("{\"isControllable\":true}"));
        homePages();
        state.put("screencap", "true");
        state.put("initialProtectEye", "true");
        state.put("initialKeyTone", "true");
        state.put("isOpenDetection", "false");
        state.put("initialTvPlaceMode", "0");
        state.put("initialSoundEffectMode", "0");
        state.put("initialSoundOutputMode", "0");
        state.put("wifiName", (String) WIFI[0][0]);
    }

    /**
     * Answers one command from the current state.
     *
     * @param message command JSON
     * @return the answer text
     */
    public synchronized String handle(String message) {
        String app = state.get("runningApp");
        String activity = state.get("activity");
        String source = state.get("inputSource");
        String answer = answer(message);
        if (cast != null && p2pConn != null && p2pConn.isOpen() && p2pPhone != null) {
            try {
                if (!activity.equals(state.get("activity")) || !source.equals(state.get("inputSource"))) {
                    statusChange(LAUNCHER.equals(state.get("activity")) ? null : PLAYER);
                } else if (!app.equals(state.get("runningApp"))) {
                    statusChange(state.get("runningApp"));
                }
            } catch (GeneralSecurityException e) {
                // the phone misses this report, as it would on a dropped link
            }
        }
        return answer;
    }

    private String answer(String message) {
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
        playerChanged = "15".equals(code) || "9".equals(code) && "4".equals(type);
        String launcherAnswer = launcher(code, type, value);
        if (launcherAnswer != null) {
            return launcherAnswer;
        }
        String listeningAnswer = privateListening(code, type, value);
        if (listeningAnswer != null) {
            return listeningAnswer;
        }
        if ("103".equals(code) && "1".equals(type)) {
            return features.toJSONString();
        }
        if ("300".equals(code) && value instanceof String) {
            if (game != null) {
                game.close();
            }
            try {
                game = new TvGameLink((String) value, this::gameBeat);
                gamePlays = cast != null ? Collections.frequency(cast.events(), "PLAY") : 0;
            } catch (IllegalArgumentException e) {
                return "-1";
            }
            return "0";
        }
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
            return settings(type, value);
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

    /**
     * The pad's settings panes (16): 500/501 turn the backlight down/up a step (0 to 100), 52 the eye protection,
     * 61 the key tone, 31 the Bluetooth detection and 60 the placement (home/wall) over, 62 {mode} and 63
     * {outputMode} set the sound effect and output; with another value object each key is stored (70
     * {accessSource}, 8512 {deviceName}, 200 {wifiName} joins that network); 100010 answers the Wi-Fi networks it
     * sees (wifiList, the one it is on connected, then its "Add network" row), any other the settings, the
     * panes' keys (initialBrightness the backlight, accessSource its source code) among them.
     */
    private String settings(String type, Object value) {
        JSONObject values = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
        if ("500".equals(type) || "501".equals(type)) {
            int backlight = Integer.parseInt(state.get("backlight")) + ("501".equals(type) ? 1 : -1);
            state.put("backlight", String.valueOf(Math.max(0, Math.min(100, backlight))));
        } else if (SWITCHES.containsKey(type)) {
            String key = SWITCHES.get(type);
            state.put(key, "60".equals(type) ? String.valueOf(1 - Integer.parseInt(state.get(key)))
                : String.valueOf(!Boolean.parseBoolean(state.get(key))));
        } else if ("62".equals(type) || "63".equals(type)) {
            String key = "62".equals(type) ? "mode" : "outputMode";
            state.put("62".equals(type) ? "initialSoundEffectMode" : "initialSoundOutputMode", values.getString(key));
        } else if (!values.isEmpty()) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                state.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        } else if ("100010".equals(type)) {
            JSONArray list = new JSONArray();
            for (Object[] network : WIFI) {
                JSONObject row = new JSONObject(true);
                row.put("itemName", network[0]);
                boolean lock = String.valueOf(network[2]).contains("PSK");
                row.put("lock", lock);
                row.put("connectedStatus", network[0].equals(state.get("wifiName")) ? 1 : 0);
                row.put("level", network[1]);
                row.put("chevronRight", true);
                row.put("passwdType", lock ? 2 : 0);
                row.put("scanResult", Collections.singletonMap("capabilities", network[2]));
                list.add(row);
            }
            list.add(Collections.singletonMap("itemName", "Add network"));
            JSONObject answer = new JSONObject(true);
            answer.put("wifiList", list);
            return answer.toJSONString();
        } else {
            JSONObject answer = new JSONObject(true);
            answer.putAll(state);
            answer.put("initialBrightness", state.get("backlight"));
            answer.put("accessSource", SOURCE_CODES.get(state.get("accessSource").toLowerCase(Locale.ROOT)));
            return answer.toJSONString();
        }
        return "0";
    }

    private void app(String name, String pkg, boolean system) {
        JSONObject app = new JSONObject(true);
        app.put("isSysApp", system);
        app.put("packageName", pkg);
        app.put("appName", name);
        app.put("activityName", pkg + ".MainActivity");
        apps.put(pkg, app);
    }

    private void channel(int id, int cid, int num, String name, int type) {
        JSONObject info = new JSONObject(true);
        info.put("id", id);
        info.put("cid", cid);
        info.put("num", num);
        info.put("name", name);
        info.put("type", type);
        JSONObject item = new JSONObject(true);
        item.put("channelInfo", info);
        channels.add(item);
    }

    /**
     * The launcher's commands, answered from the TV's apps, channels, player and library:
     * 400/1 the apps, 400/2 {pkgName} opens an installed one ("SUCCESS", else "FAILED"); 7/9 the
     * channels, 7/11 {channelNumber} switches to one ({errorCode, responseText}, errorCode 1 for no
     * such channel); 1/3 {number} sets the volume (0..100), 1/4 reads it; 15/2 and 15/16 play,
     * 15/3 and 15/17 pause, 15/4 and 4/5 leave the player, 15/8 {seconds} seeks, 15/6 skips the
     * player's splash; 9/3 the TV home's pages (homePages()), 9/16 their time stamps; 9/6 {search} or {content}
     * the titles holding the word (search()), 9/6
     * {dataType, startPosition, endPosition} a page of the history or favourites (records());
     * 9/4 plays a video (vodid, from 0 s), 601/4 the video's state (vodid, its player, playState "0" playing, playTime,
     * totalTime; after 9/4 and each 15/x the phone is also sent it: 601, type 1); 4/7 {keyevent} a key of its remote (recorded, keys());
     * 100/1 a music player command (kept, music()); 501 the app-install listener (below); 4/8 its top activity, 4/1 (the phone's back) its home, 4/2
     * {isHdControl true} takes it to its launcher's home; 7/3 its sources' access (sourceAccess()), 7/10 the set-top
     * box's channel match (matchStage "2" when it has channels); 9/18 {inputSource} switches to that source full
     * screen ("0", "1" for no such source). Null for any other command.
     */
    /** The second the video has reached: its position, and the time it has played since. */
    private int playTime() {
        int position = Integer.parseInt(state.get("position"));
        if (!"true".equals(state.get("playing"))) {
            return position;
        }
        return position + (int) ((System.currentTimeMillis() - playingSince) / 1000);
    }

    /** The video's state as 601/4 answers it. */
    private JSONObject vod() {
        JSONObject vod = new JSONObject(true);
        vod.put("vodid", state.get("vodid"));
        vod.put("current_running_app", state.containsKey("vodid") ? "com.tv.video.VideoPlayerActivity" : state.get("runningApp"));
        vod.put("playState", "true".equals(state.get("playing")) ? "0" : "1");
        vod.put("playTime", String.valueOf(playTime()));
        vod.put("totalTime", "600");
        return vod;
    }

    private String launcher(String code, String type, Object value) {
        JSONObject values = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
        switch (code + "/" + type) {
            case "400/1":
                return JSON.toJSONString(apps.values());
            case "400/2":
                if (!apps.containsKey(values.getString("pkgName"))) {
                    return "FAILED";
                }
                state.put("runningApp", values.getString("pkgName"));
                return "SUCCESS";
            case "7/9":
                return channels.toJSONString();
            case "7/11":
                return switchChannel(values.getString("channelNumber"));
            case "1/3":
                try {
                    int volume = Integer.parseInt(values.getString("number"));
                    if (volume < 0 || volume > 100) {
                        return "-1";
                    }
                    state.put("volume", String.valueOf(volume));
                    return "0";
                } catch (NumberFormatException e) {
                    return "-1";
                }
            case "1/4":
                return state.get("volume");
            case "4/7":
                keys.add(values.getString("keyevent"));
                return "0";
            case "9/4":
                state.put("vodid", String.valueOf(values.getString("vodid")).split("&")[0]);
                state.put("position", "0");
                state.put("playing", "false");
                // fall through: the video plays
            case "15/2":
            case "15/16":
                state.put("position", String.valueOf(playTime()));
                playingSince = System.currentTimeMillis();
                state.put("playing", "true");
                return "0";
            case "15/3":
            case "15/17":
            case "15/4":
            case "4/5":
                state.put("position", String.valueOf(playTime()));
                state.put("playing", "false");
                return "0";
            case "601/4":
                return vod().toJSONString();
            case "15/6":
                return "0";
            case "15/8":
                try {
                    state.put("position", String.valueOf(Integer.parseInt(values.getString("seconds"))));
                    playingSince = System.currentTimeMillis();
                    return "0";
                } catch (NumberFormatException e) {
                    return "-1";
                }
            case "9/3":
                return pages.toJSONString();
            case "9/16":
                return pages.getJSONObject("pageTimeStamp").toJSONString();
            case "9/6":
                if (values.containsKey("dataType")) {
                    return records(values.getString("dataType"), values.getIntValue("startPosition"),
                        values.getIntValue("endPosition"));
                }
                if (values.containsKey("search") || values.containsKey("content")) {
                    return search(values.containsKey("search") ? "search" : "content",
                        values.getString(values.containsKey("search") ? "search" : "content"));
                }
                return null;
            case "100/1":
                music.add(String.valueOf(value));
                return "0";
            case "501/":
                return installListener(values);
            case "4/8":
                return state.get("activity");
            case "4/1":
                state.put("activity", LAUNCHER);
                state.put("runningApp", "com.tv.launcher");
                return "0";
            case "4/2":
                if (!values.getBooleanValue("isHdControl")) {
                    return "-1";
                }
                state.put("activity", LAUNCHER);
                return "0";
            case "7/3":
                return sourceAccess();
            case "7/10":
                JSONObject match = new JSONObject(true);
                match.put("matchStage", channels.isEmpty() ? "0" : "2");
                match.put("operatorName", "Coast Cable");
                return match.toJSONString();
            case "9/18":
                if (!"0".equals(answer("{\"command\":\"7\",\"type\":\"1\",\"value\":{\"inputSource\":\""
                        + values.getString("inputSource") + "\"}}"))) {
                    return "1";
                }
                state.put("activity", PLAYER);
                return "0";
            default:
                return null;
        }
    }

    /**
     * The TV home's pages: "Home" with a row of its library's titles (each opening its video, vodid its id), "Apps"
     * with a row of its apps (each with its package and start component), as poster cards (biz_item_a_style); under Home's row its music
     * row (the audio book "Sea Stories" and the song "Wave", codes b1 and s1 of the music service) and the tile of its picture (tv_surface_item); the pages'
     * time stamps are the time they were made.
     */
    private void homePages() {
        JSONArray videos = new JSONArray();
        for (String title : titles) {
            videos.add(item(title, "video", vodIds.get(title)));
        }
        JSONArray appItems = new JSONArray();
        for (JSONObject app : apps.values()) {
            JSONObject appItem = item(app.getString("appName"), "app", app.getString("packageName"));
            appItem.getJSONObject("target").put("action", app.getString("activityName"));
            appItems.add(appItem);
        }
        JSONObject header = new JSONObject(true);
        header.put("launcher_ver", "tv-standin-1");
        JSONObject stamps = new JSONObject(true);
        stamps.put("home", System.currentTimeMillis());
        stamps.put("apps", System.currentTimeMillis());
        JSONArray list = new JSONArray();
        JSONObject home = page("home", "Home", "Watch now", videos);
        JSONArray album = new JSONArray();
        album.add(musicItem("Sea Stories", "b1", "20"));
        album.add(musicItem("Wave", "s1", "1"));
        home.getJSONArray("blocks").add(block(2, "home", "Music", 120, album));
        JSONArray tvItems = new JSONArray();
        tvItems.add(item("TV", "tv", "surface"));
        tvItems.getJSONObject(0).put("id", "tv_surface_item");
        tvItems.getJSONObject(0).remove("type");
        home.getJSONArray("blocks").add(block(3, "home", "", 2005, tvItems));
        rows(home.getJSONArray("blocks"));
        list.add(home);
        list.add(page("apps", "Apps", "My apps", appItems));
        pages.put("header", header);
        pages.put("pageTimeStamp", stamps);
        pages.put("pages", list);
    }

    /**
     * Home's further rows, one of each kind the TV home draws (by ui_type), with the cards each kind holds: k-, g- and
     * i-style rows (100, 130), posters with a title (1007), squares (1009), rounds (1010, 1011), a full-width poster
     * (1107), genre chips (1108), half-width (1109) and small posters (1110), two-row blocks of three over four (2001,
     * a match among its lower cards: type 2, adType 235), four over four (2002) and three over six (2009), the banner
     * block (2006), the B2 block with a member card (type 2, adType 242) and cards under its row (2007), sport rows
     * (1016, 2011 and a row of ui_type 100 in the sport column: columnType 9, channelType 3) with each kind of sport
     * card (all games, a channel, a live item, a match), the three-row sport block (2012) and two picture blocks (1005,
     * 1006); the cards of the rows that show no title carry a corner tag naming them. The videos are the content
     * server's (Harbour v1, Lighthouse v2 and the library's titles); the sport cards show the sport channel CCTV-5 live
     * (showlive, channelid 105).
     */
    private void rows(JSONArray blocks) {
        String[][] films = {{"Harbour", "v1"}, {"Lighthouse", "v2"}, {"Lion King", vodIds.get("Lion King")},
            {"Mountain", vodIds.get("Mountain")}, {"Lions of the Sea", vodIds.get("Lions of the Sea")}};
        blocks.add(block(4, "home", "Nature", 100, cards("biz_item_k_style", films, 0, 3)));
        blocks.add(block(5, "home", "Coast", 100, cards("biz_item_g_style", films, 3, 3)));
        blocks.add(block(6, "home", "Films", 130, cards("biz_item_i_style", films, 2, 3)));
        blocks.add(block(7, "home", "Trailers", 1007, cards("biz_item_a_style", films, 3, 3)));
        blocks.add(block(8, "home", "Posters", 1009, cards("biz_item_a_style", films, 1, 4)));
        blocks.add(block(9, "home", "Top picks", 1010, cards("biz_item_a_style", films, 2, 3)));
        blocks.add(block(10, "home", "New this week", 1011, cards("biz_item_a_style", films, 0, 2)));
        blocks.add(block(11, "home", "On now", 1107, cards("biz_item_a_style", films, 4, 1)));
        JSONArray genres = new JSONArray();
        for (String genre : new String[] {"Nature", "Family", "Sea", "Drama"}) {
            JSONObject chip = new JSONObject(true);
            chip.put("id", "genre:" + genre);
            chip.put("title", genre);
            chip.put("ui_type", JSON.parseObject("{\"id\":\"biz_item_a_style\",\"w\":1,\"h\":1}"));
            genres.add(chip);
        }
        blocks.add(block(12, "home", "Genres", 1108, genres));
        blocks.add(block(13, "home", "Highlights", 1109, cards("biz_item_a_style", films, 1, 2)));
        blocks.add(block(14, "home", "Short clips", 1110, cards("biz_item_a_style", films, 3, 3)));
        JSONArray threeOverFour = cards("biz_item_k_style", films, 0, 5);
        threeOverFour.add(3, live("biz_item_k_style", "Harbour FC - Lighthouse United", "CCTV-5", 2, "Harbour FC", "2",
            "Lighthouse United", "1"));
        threeOverFour.getJSONObject(3).put("type", 2);
        threeOverFour.getJSONObject(3).put("adType", "235");
        blocks.add(ratio(block(15, "home", "", 2001, tag(threeOverFour, "New"))));
        blocks.add(ratio(block(16, "home", "", 2002, tag(cards("biz_item_k_style", films, 1, 6), "4K"))));
        blocks.add(ratio(block(17, "home", "", 2009, tag(cards("biz_item_k_style", films, 2, 6), "HD"))));
        blocks.add(ratio(block(18, "home", "", 2006, tag(cards("biz_item_k_style", films, 0, 6), "Free"))));
        JSONArray b2 = tag(cards("biz_item_k_style", films, 0, 3), "Top");
        JSONObject member = item("", "video", "");
        member.put("type", 2);
        member.put("adType", "242");
        member.put("packageId", "member");
        b2.add(member);
        for (Object card : cards("biz_item_k_style", films, 3, 2)) {
            ((JSONObject) card).put("packageId", "films");
            b2.add(card);
        }
        blocks.add(ratio(block(19, "home", "", 2007, b2)));
        blocks.add(block(20, "home", "Matches", 1016, sport(true)));
        blocks.add(block(21, "home", "On CCTV-5", 2011, sport(false)));
        JSONArray threeRows = tag(cards("biz_item_k_style", films, 0, 2), "Replay");
        threeRows.addAll(sport(true));
        blocks.add(ratio(block(22, "home", "", 2012, threeRows)));
        JSONObject sportRow = block(23, "home", "Live sport", 100, sport(false));
        sportRow.put("columnType", 9);
        sportRow.put("channelType", "3");
        blocks.add(sportRow);
        blocks.add(block(24, "home", "", 1005, tag(cards("biz_item_a_style", films, 0, 3), "Dolby")));
        blocks.add(block(25, "home", "", 1006, tag(cards("biz_item_a_style", films, 2, 3), "Series")));
    }

    /** count video cards of the given item style (type 1, each opening its video), from films[from] on, round again. */
    private static JSONArray cards(String style, String[][] films, int from, int count) {
        JSONArray cards = new JSONArray();
        for (int i = 0; i < count; i++) {
            String[] film = films[(from + i) % films.length];
            JSONObject card = item(film[0], "video", film[1]);
            card.getJSONObject("ui_type").put("id", style);
            cards.add(card);
        }
        return cards;
    }

    /** The cards with a corner tag of that text (top right, yellow: pos 1, style 1), as the rows showing no title carry. */
    private static JSONArray tag(JSONArray cards, String text) {
        for (Object card : cards) {
            JSONObject cornerTag = new JSONObject(true);
            cornerTag.put("text", text);
            cornerTag.put("style", 1);
            cornerTag.put("pos", 1);
            ((JSONObject) card).put("cornerTag", cornerTag);
        }
        return cards;
    }

    /** A block whose cards are 16:9 (the two-row, banner, B2 and three-row blocks size their cards by its ratio). */
    private static JSONObject ratio(JSONObject block) {
        block.getJSONObject("ui_type").put("ratio", 1.77);
        return block;
    }

    /**
     * A card of the sport channel (type 9, channelType 3, showlive of channel 105): its title, the channel's description
     * and, unless liveStatus is 0, its live channel (1 not started, 2 live, 3 ended; starting on 1 June 2030, 20:00)
     * with the teams' names and scores given as name, score, name, score.
     */
    private static JSONObject live(String style, String title, String desc, int liveStatus, String... teams) {
        JSONObject card = item(title, "live", "105");
        card.getJSONObject("ui_type").put("id", style);
        card.getJSONObject("target").put("url", "himovietv://com.huawei.himovie.tv/showlive?channelid=105");
        card.put("type", 9);
        card.put("channelType", "3");
        card.put("desc", desc);
        if (liveStatus != 0) {
            JSONObject channel = new JSONObject(true);
            channel.put("startTime", "20300601200000");
            channel.put("liveStatus", liveStatus);
            JSONArray artists = new JSONArray();
            for (int i = 0; i + 1 < teams.length; i += 2) {
                JSONObject artist = new JSONObject(true);
                artist.put("artistName", teams[i]);
                artist.put("score", teams[i + 1]);
                artists.add(artist);
            }
            channel.put("artist", artists);
            card.put("liveChannel", channel);
        }
        return card;
    }

    /**
     * The sport channel's cards: a match with its score (two teams), a live show (its title, no teams), the channel
     * itself (no live channel), a match not yet started and, with more, the "all games" card (isMore).
     */
    private static JSONArray sport(boolean more) {
        JSONArray cards = new JSONArray();
        cards.add(live("biz_item_k_style", "Harbour FC - Lighthouse United", "CCTV-5", 2, "Harbour FC", "2",
            "Lighthouse United", "1"));
        cards.add(live("biz_item_k_style", "Sport tonight", "CCTV-5", 2));
        cards.add(live("biz_item_k_style", "CCTV-5", "CCTV-5 sport", 0));
        cards.add(live("biz_item_k_style", "Coast Rovers - Mountain City", "CCTV-5", 1, "Coast Rovers", "", "Mountain City",
            ""));
        if (more) {
            JSONObject all = live("biz_item_k_style", "All games", "CCTV-5", 0);
            all.put("isMore", true);
            cards.add(all);
        }
        return cards;
    }

    /** A further block of a page: its id, title and ui_type id (120 a music row, 2005 the TV picture tile over its row). */
    private static JSONObject block(int id, String pageId, String title, int uiTypeId, JSONArray items) {
        JSONObject uiType = new JSONObject(true);
        uiType.put("id", uiTypeId);
        uiType.put("name", pageId + "_block" + id);
        uiType.put("rows", 1);
        uiType.put("columns", 4);
        uiType.put("ratio", 1);
        JSONObject block = new JSONObject(true);
        block.put("id", id);
        block.put("pageId", pageId);
        block.put("title", title);
        block.put("ui_type", uiType);
        block.put("items", items);
        return block;
    }

    /** A music item: target vodid the content's code, url its content type (2 an album). */
    private static JSONObject musicItem(String title, String code, String contentType) {
        JSONObject item = item(title, "music", code);
        item.getJSONObject("target").put("url", contentType);
        item.remove("type");
        return item;
    }

    /**
     * 7/3: which of the TV's sources can be shown ({code: true} for each available source) and where its set-top box
     * is ({code + 100: true} for the accessSource setting's source).
     */
    private String sourceAccess() {
        JSONObject access = new JSONObject(true);
        for (Integer source : JSON.parseArray(state.get("availSourceList"), Integer.class)) {
            access.put(String.valueOf(source), true);
        }
        Integer box = SOURCE_CODES.get(String.valueOf(state.get("accessSource")).toLowerCase(Locale.ROOT));
        if (box != null) {
            access.put(String.valueOf(box + 100), true);
        }
        return access.toJSONString();
    }

    private static JSONObject page(String pageId, String title, String rowTitle, JSONArray items) {
        JSONObject uiType = new JSONObject(true);
        uiType.put("id", 100);
        uiType.put("name", pageId + "_block0");
        uiType.put("rows", 1);
        uiType.put("columns", items.size());
        JSONObject block = new JSONObject(true);
        block.put("id", 1);
        block.put("pageId", pageId);
        block.put("title", rowTitle);
        block.put("ui_type", uiType);
        block.put("items", items);
        JSONArray blocks = new JSONArray();
        blocks.add(block);
        JSONObject page = new JSONObject(true);
        page.put("pageId", pageId);
        page.put("title", title);
        page.put("blocks", blocks);
        return page;
    }

    private static JSONObject item(String title, String kind, String id) {
        JSONObject target = new JSONObject(true);
        if ("app".equals(kind)) {
            target.put("pkg_name", id);
        } else {
            target.put("vodid", id);
        }
        JSONObject uiType = new JSONObject(true);
        uiType.put("id", "biz_item_a_style");
        uiType.put("w", 1);
        uiType.put("h", 1);
        JSONObject item = new JSONObject(true);
        item.put("id", kind + ":" + id);
        item.put("title", title);
        item.put("ui_type", uiType);
        item.put("target", target);
        if (!"app".equals(kind)) {
            // a video item (type 1 opens its detail on the phone and plays it on the TV)
            item.put("type", 1);
        }
        return item;
    }

    private String switchChannel(String number) {
        JSONObject answer = new JSONObject(true);
        for (Object item : channels) {
            JSONObject info = ((JSONObject) item).getJSONObject("channelInfo");
            if (info.getString("num").equals(number)) {
                state.put("channelNumber", number);
                answer.put("errorCode", 0);
                answer.put("responseText", "Now playing " + info.getString("name") + ".");
                answer.put("ttsText", "Now playing " + info.getString("name"));
                return answer.toJSONString();
            }
        }
        answer.put("errorCode", 1);
        answer.put("responseText", "");
        return answer.toJSONString();
    }

    private static JSONObject record(String vodId, String name, String progress, String duration) {
        JSONObject record = new JSONObject(true);
        record.put("vodId", vodId);
        record.put("vodName", name);
        record.put("spId", "sp1");
        record.put("vodType", "0");
        record.put("vodProgress", progress);
        record.put("vodDuration", duration);
        return record;
    }

    /** 9/6 {dataType, startPosition, endPosition}: the history or favourites in that range, each with the total. */
    private String records(String dataType, int start, int end) {
        JSONArray list = "history".equals(dataType) ? history : "favorites".equals(dataType) ? favorites : null;
        JSONObject answer = new JSONObject(true);
        if (list == null) {
            answer.put("errorCode", -1);
            return answer.toJSONString();
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < Math.min(end, list.size()); i++) {
            JSONObject record = (JSONObject) list.getJSONObject(i).clone();
            record.put("totalNum", list.size());
            page.add(record);
        }
        answer.put("errorCode", 0);
        answer.put("result", page);
        return answer.toJSONString();
    }

    /**
     * 9/6 {search} or {content}: the titles (library's and video service's) holding the word (any case), as the TV's search answers
     * ({errorCode 0, isFinish true, result} with result a JSON text): "search" its suggestions {rtnCode 0,
     * associationalWords [titles]}, "content" its results {rtnCode 0, keyWord, searchResult [{category 1, totalNum,
     * videoInfos [{id the title's video id, videoName the title, categoryType "1"}]}]}, with no group when none holds it.
     */
    private String search(String kind, String word) {
        List<String> found = new ArrayList<>();
        for (String title : vodIds.keySet()) {
            if (word != null && !word.isEmpty() && title.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                found.add(title);
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("rtnCode", 0);
        if ("search".equals(kind)) {
            result.put("associationalWords", found);
        } else {
            JSONArray videos = new JSONArray();
            for (String title : found) {
                JSONObject video = new JSONObject(true);
                video.put("id", vodIds.get(title));
                video.put("videoName", title);
                video.put("categoryType", "1");
                videos.add(video);
            }
            JSONObject group = new JSONObject(true);
            group.put("category", 1);
            group.put("totalNum", videos.size());
            group.put("videoInfos", videos);
            result.put("keyWord", word);
            result.put("searchResult", videos.isEmpty() ? new JSONArray() : Collections.singletonList(group));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", 0);
        answer.put("isFinish", true);
        answer.put("result", result.toJSONString());
        return answer.toJSONString();
    }

    /**
     * 501, the app-install listener: {command 4, type 1, value {phoneId}} registers the phone, {command 6,
     * type 2} unregisters it ({"result": "success"}); {command 5, type 1} the apps installed from pushed
     * APKs and the running app, {command 5, type 2} the files received; anything else fails.
     */
    private String installListener(JSONObject values) {
        String command = values.getString("command") + "/" + values.getString("type");
        JSONObject answer = new JSONObject(true);
        if ("4/1".equals(command)) {
            JSONObject phone = values.getJSONObject("value");
            state.put("installListener", phone == null ? "" : String.valueOf(phone.getString("phoneId")));
            answer.put("result", "success");
        } else if ("6/2".equals(command)) {
            state.put("installListener", "");
            answer.put("result", "success");
        } else if ("5/1".equals(command)) {
            answer.put("current_running_app", state.get("runningApp"));
            answer.put("installPkgInfo", installed);
        } else if ("5/2".equals(command)) {
            answer.put("transferFilesInfo", received);
        } else {
            answer.put("result", "failed");
            answer.put("reason", "unknown command");
        }
        return answer.toJSONString();
    }

    /**
     * Private listening, the TV's sound on the phone: the phone names its voice link (the local link it opens to
     * "<TV>_voice") in that link's identification (messageType 4); 9/7 "audiocast:start:<mode>" (AUDIO_STEREO or
     * AUDIO_SUBMIX) sends the TV's sound on that link, answering the mode: every 20 ms a text frame
     * "--httpUtils-BOUNDARY-VOICE" + base64 of an RTP packet (V2, payload type 96, sequence number from 0, time in ms,
     * its SSRC) carrying 20 ms of 48 kHz 16-bit stereo PCM, a 440 Hz tone made as it goes; "audiocast:stop:..." stops it
     * ("AUDIO_OFF"), as does the link closing; "audiocast:status:" answers the mode or "AUDIO_OFF". The phone's prompt
     * 301/1 ("normal" while it plays, "abnormal" when it fails) is kept (prompts(), "0"). Null for any other command.
     */
    private String privateListening(String code, String type, Object value) {
        if ("301".equals(code) && "1".equals(type) && value instanceof String) {
            prompts.add((String) value);
            return "0";
        }
        if (!"9".equals(code) || !"7".equals(type) || !(value instanceof String)
                || !((String) value).startsWith("audiocast:")) {
            return null;
        }
        String[] audiocast = ((String) value).split(":", 3);
        if ("start".equals(audiocast[1]) && voiceConn != null && voiceConn.isOpen()) {
            soundMode = audiocast.length > 2 && !audiocast[2].isEmpty() ? audiocast[2] : "AUDIO_STEREO";
            if (sound == null) {
                sound = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "tv-sound");
                    thread.setDaemon(true);
                    return thread;
                });
                WebSocket link = voiceConn;
                sound.scheduleAtFixedRate(() -> soundFrame(link), 0, 20, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            return soundMode;
        }
        if ("stop".equals(audiocast[1])) {
            stopSound();
            return "AUDIO_OFF";
        }
        return sound != null ? soundMode : "AUDIO_OFF";
    }

    private synchronized void voiceLink(WebSocket conn) {
        voiceConn = conn;
    }

    /** Sends the next 20 ms of the tone on the voice link; a closed link stops the sound. */
    private void soundFrame(WebSocket link) {
        if (!link.isOpen()) {
            stopSound();
            return;
        }
        byte[] packet = new byte[12 + 960 * 4];
        ByteBuffer rtp = ByteBuffer.wrap(packet);
        rtp.put((byte) 0x80).put((byte) 0x60).putShort((short) soundSn);
        rtp.putInt((int) (System.currentTimeMillis() % 1073741824L)).putInt(0x54560001);
        ByteBuffer pcm = rtp.slice().order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 960; i++, soundSample++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * soundSample / 48000.0));
            pcm.putShort(sample).putShort(sample);
        }
        soundSn = soundSn == 0xffff / 4 ? 0 : soundSn + 1;
        Session session = link.getAttachment();
        try {
            synchronized (session) {
                push(link, session, "--httpUtils-BOUNDARY-VOICE" + b64(packet));
            }
            soundFrames.incrementAndGet();
        } catch (GeneralSecurityException | RuntimeException e) {
            // the phone misses this frame, as it would on a dropped link
        }
    }

    private synchronized void stopSound() {
        if (sound != null) {
            sound.shutdown();
            sound = null;
        }
        soundSn = 0;
    }

    /** The phone's prompts about private listening (301), in order. */
    public List<String> prompts() {
        return prompts;
    }

    /** How many frames of its sound the TV sent a phone listening privately. */
    public int soundFrames() {
        return soundFrames.get();
    }

    /** The music player commands received (100), each the command JSON the phone sent. */
    public List<String> music() {
        return music;
    }

    /** The Wi-Fi network it is on. */
    public synchronized String wifiName() {
        return state.get("wifiName");
    }

    /** The files received over file links: {fileName, filePath, name}. */
    public synchronized JSONArray received() {
        return (JSONArray) received.clone();
    }

    /**
     * A part of a file the phone pushes over a file link (FileMessageContent's bytes after the
     * frame's header): "file" parts are joined in order, "END" checks the whole against its
     * SHA-256 and keeps it as received, an APK being installed; each is answered by a
     * "--WEBSOCKET-F00-RESULT" result {action, index, taskId, result}, result being the JSON
     * {result "success" or "failed", reason, taskId, fileName, currentIndex, currentBytes, bytesIndex,
     * and filePath once the file is whole}.
     */
    private void filePart(WebSocket conn, Session session, ByteBuffer in) throws GeneralSecurityException {
        String action = text(in);
        String taskId = text(in);
        text(in);
        String hash = text(in);
        String name = text(in);
        in.getInt();
        int index = in.getInt();
        long size = in.getLong();
        long byteIndex = in.getLong();
        byte[] part = new byte[(int) in.getLong()];
        in.get(part);
        JSONObject result = new JSONObject(true);
        result.put("taskId", taskId);
        result.put("fileName", name);
        result.put("currentIndex", index);
        result.put("bytesIndex", byteIndex);
        synchronized (this) {
            if ("file".equals(action)) {
                ByteArrayOutputStream file = transfers.computeIfAbsent(taskId, id -> new ByteArrayOutputStream());
                if (byteIndex == file.size()) {
                    file.write(part, 0, part.length);
                    result.put("result", "success");
                } else {
                    result.put("result", "failed");
                    result.put("reason", "part_out_of_order");
                }
                result.put("currentBytes", file.size());
            } else if ("END".equals(action)) {
                ByteArrayOutputStream file = transfers.remove(taskId);
                byte[] whole = file == null ? new byte[0] : file.toByteArray();
                if (whole.length != size || !sha256(whole).equals(hash)) {
                    result.put("result", "failed");
                    result.put("reason", "hash_check_failed");
                } else {
                    String path = "/data/local/tmp/" + taskId + ".apk";
                    JSONObject entry = new JSONObject(true);
                    entry.put("fileName", name);
                    entry.put("filePath", path);
                    entry.put("name", name);
                    received.add(entry);
                    install(name, whole);
                    result.put("result", "success");
                    result.put("currentBytes", whole.length);
                    result.put("filePath", path);
                }
            } else {
                return;
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("action", "result");
        answer.put("index", index);
        answer.put("result", result.toJSONString());
        answer.put("taskId", taskId);
        push(conn, session, "--WEBSOCKET-F00-RESULT" + answer.toJSONString());
    }

    /**
     * Installs a pushed APK: the package and versionCode of its binary AndroidManifest.xml become an
     * installed app (installPkgInfo) and one of the TV's apps; a file that is no APK installs nothing.
     */
    private void install(String name, byte[] apk) {
        String[] manifest = manifest(apk);
        if (manifest == null) {
            return;
        }
        JSONObject info = new JSONObject(true);
        info.put("name", name);
        info.put("packageName", manifest[0]);
        info.put("versionCode", manifest[1]);
        installed.add(info);
        JSONObject app = new JSONObject(true);
        app.put("isSysApp", false);
        app.put("packageName", manifest[0]);
        app.put("appName", name);
        apps.put(manifest[0], app);
    }

    /** {package, versionCode} of an APK's binary manifest, or null. */
    private static String[] manifest(byte[] apk) {
        byte[] xml = null;
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(apk))) {
            for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if ("AndroidManifest.xml".equals(entry.getName())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    xml = out.toByteArray();
                }
            }
        } catch (IOException e) {
            return null;
        }
        if (xml == null) {
            return null;
        }
        try {
            ByteBuffer in = ByteBuffer.wrap(xml).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            List<String> strings = new ArrayList<>();
            int at = 8;
            while (at < xml.length) {
                int type = in.getShort(at) & 0xffff;
                int header = in.getShort(at + 2) & 0xffff;
                int size = in.getInt(at + 4);
                if (type == 0x0001) {
                    int count = in.getInt(at + 8);
                    boolean utf8 = (in.getInt(at + 16) & 0x100) != 0;
                    int start = at + in.getInt(at + 20);
                    for (int i = 0; i < count; i++) {
                        strings.add(poolString(in, start + in.getInt(at + header + i * 4), utf8));
                    }
                } else if (type == 0x0102 && "manifest".equals(strings.get(in.getInt(at + 20)))) {
                    int attributes = at + header + (in.getShort(at + 24) & 0xffff);
                    int attributeSize = in.getShort(at + 26) & 0xffff;
                    String pkg = null;
                    String versionCode = null;
                    for (int i = 0; i < (in.getShort(at + 28) & 0xffff); i++) {
                        int attribute = attributes + i * attributeSize;
                        String attributeName = strings.get(in.getInt(attribute + 4));
                        int raw = in.getInt(attribute + 8);
                        if ("package".equals(attributeName) && raw >= 0) {
                            pkg = strings.get(raw);
                        } else if ("versionCode".equals(attributeName)) {
                            versionCode = raw >= 0 ? strings.get(raw) : String.valueOf(in.getInt(attribute + 16));
                        }
                    }
                    return pkg == null ? null : new String[] {pkg, versionCode};
                }
                at += size;
            }
        } catch (RuntimeException e) {
            // not a binary manifest
        }
        return null;
    }

    private static String poolString(ByteBuffer in, int at, boolean utf8) {
        if (utf8) {
            int skip = (in.get(at) & 0x80) != 0 ? 2 : 1;
            int length = in.get(at + skip) & 0xff;
            int from = at + skip + 1;
            if ((length & 0x80) != 0) {
                length = ((length & 0x7f) << 8) | (in.get(at + skip + 1) & 0xff);
                from++;
            }
            return new String(in.array(), from, length, StandardCharsets.UTF_8);
        }
        int length = in.getShort(at) & 0xffff;
        int from = at + 2;
        if ((length & 0x8000) != 0) {
            length = ((length & 0x7fff) << 16) | (in.getShort(at + 2) & 0xffff);
            from += 2;
        }
        return new String(in.array(), from, length * 2, StandardCharsets.UTF_16LE);
    }

    private static String text(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String sha256(byte[] data) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return hex.toString();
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

    static byte[] raw(PublicKey key) {
        byte[] encoded = key.getEncoded();
        return Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static byte[] unb64(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[13 + sealed.length];
        System.arraycopy(iv, 0, out, 1, 12);
        System.arraycopy(sealed, 0, out, 13, sealed.length);
        return out;
    }

    static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        if (data.length <= 13 || data[0] != 0) {
            throw new GeneralSecurityException("bad frame");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(data, 1, 13)));
        return cipher.doFinal(data, 13, data.length - 13);
    }

    /** The X25519 secret of the TV's keys and a phone's raw 32-byte key (the local link's, the game link's). */
    static byte[] sharedKey(KeyPair keys, byte[] phoneKey) throws GeneralSecurityException {
        byte[] spec = new byte[X25519_PREFIX.length + 32];
        System.arraycopy(X25519_PREFIX, 0, spec, 0, X25519_PREFIX.length);
        System.arraycopy(phoneKey, 0, spec, X25519_PREFIX.length, 32);
        KeyAgreement agreement = KeyAgreement.getInstance("XDH");
        agreement.init(keys.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("XDH").generatePublic(new X509EncodedKeySpec(spec)), true);
        return agreement.generateSecret();
    }

    /** Answers "exchange:" with the TV's X25519 key and its signature under the shared key. */
    private void exchange(WebSocket conn, Session session, String phoneKeyText) throws GeneralSecurityException {
        byte[] phoneKey = unb64(phoneKeyText);
        KeyPair keys = KeyPairGenerator.getInstance("X25519").generateKeyPair();
        session.sharedKey = sharedKey(keys, phoneKey);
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
            refusedLinks.incrementAndGet();
            conn.close(4106, "access code check failed");
            return;
        }
        // 24 bytes: the phone's binary frames carry it in a 48-byte header.
        session.sessionIdBytes = new byte[24];
        RANDOM.nextBytes(session.sessionIdBytes);
        // As the phone's Base64.DEFAULT writes it: a line ends every encoding.
        session.sessionId = b64(session.sessionIdBytes) + "\n";
        conn.send(SUCCESS + b64(encrypt(session.sessionIdBytes, session.sharedKey)));
    }

    /** Decrypts one frame of the session and answers a request in it. */
    private void command(WebSocket conn, Session session, String frame) throws GeneralSecurityException {
        JSONObject bean = JSON.parseObject(new String(decrypt(unb64(frame), session.sharedKey), StandardCharsets.UTF_8));
        String cmd = bean == null ? null : bean.getString("cmd");
        if (cmd == null || !session.sessionId.equals(bean.getString("sessionid"))) {
            return;
        }
        if (!cmd.startsWith(BOUNDARY)) {
            if (session.remoteControl) {
                remote(conn, session, cmd);
            }
            return;
        }
        JSONObject request = JSON.parseObject(cmd.substring(BOUNDARY.length()));
        if (request != null && request.getIntValue("messageType") == 5) {
            p2p(conn, request);
            return;
        }
        if (request != null && request.getIntValue("messageType") == 4
                && String.valueOf(request.getString("dstDeviceId")).endsWith("_voice")) {
            voiceLink(conn);
            return;
        }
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
        push(conn, session, BOUNDARY + response.toJSONString());
        if (playerChanged) {
            playerChanged = false;
            castMessage(conn, request.getString("srcDeviceId"), "601", "1", vod());
        }
    }

    /** Sends one cmd to the phone as a frame of the session. */
    private void push(WebSocket conn, Session session, String cmd) throws GeneralSecurityException {
        JSONObject out = new JSONObject(true);
        out.put("cmd", cmd);
        out.put("seq", session.seq++);
        out.put("sessionid", session.sessionId);
        out.put("version", 1);
        conn.send(b64(encrypt(out.toJSONString().getBytes(StandardCharsets.UTF_8), session.sharedKey)));
    }

    /** The TV side of the Wi-Fi P2P link's inner messages, as the class comment says. */
    private synchronized void p2p(WebSocket conn, JSONObject request) throws GeneralSecurityException {
        JSONObject inner = JSON.parseObject(request.getString("contentPayLoad"));
        JSONObject additions = inner == null ? null : inner.getJSONObject("additions");
        if (additions == null) {
            return;
        }
        int code = inner.getIntValue("code");
        if (code == 1202) {
            String phone = additions.getString("phoneDeviceId");
            String mark = additions.getString("connectionMark");
            if (!"true".equals(additions.getString("status"))) {
                p2pClosed();
            } else if ("CONNECTED".equals(p2pStatus) || System.currentTimeMillis() - p2pSince >= 5000) {
                if ("CONNECTED".equals(p2pStatus) && p2pConn != null && p2pConn.isOpen()) {
                    inner(p2pConn, p2pPhone, 1203, ping("REPLACE", p2pMark));
                }
                p2pClosed();
                p2pMark = mark;
                p2pSince = System.currentTimeMillis();
                Map<String, String> config = new LinkedHashMap<>();
                config.put("ip", p2pAddress);
                config.put("mac", p2pMac);
                config.put("deviceId", deviceId);
                config.put("HD_P2P_STATUS", "INIT");
                config.put("version", "1");
                inner(conn, phone, 1200, config);
                p2pStatus = "CONNECTING";
            } else {
                inner(conn, phone, 1203, ping("REPLACE", mark));
            }
        } else if (code == 1200) {
            String phoneIp = additions.getString("phoneIp");
            String phone = additions.getString("phoneId");
            if (!"CLOSED".equals(p2pStatus) && phoneIp != null && !phoneIp.isEmpty() && phone != null
                    && !phone.isEmpty()) {
                p2pStatus = "CONNECTED";
                p2pPhone = phone;
                p2pConn = conn;
                castTo(conn, phone, phoneIp);
            }
        } else if (code == 1203) {
            String status = additions.getString("p2p_status");
            String mark = additions.getString("connectionMark");
            if ("REPLACE".equals(status) || "CLOSED".equals(status) && p2pMark != null
                    && (mark == null || mark.isEmpty() || mark.equals(p2pMark))) {
                p2pClosed();
            }
        }
    }

    /** A phone in its group mirrors the TV: its cast source starts and the phone gets the castInfo (cast/connect). */
    private void castTo(WebSocket conn, String phone, String phoneIp) throws GeneralSecurityException {
        try {
            cast = new TvCastSource(p2pAddress, phoneIp);
        } catch (IOException e) {
            return;
        }
        JSONObject value = new JSONObject(true);
        value.put("castInfo", cast.info());
        castMessage(conn, phone, "cast", "connect", value);
    }

    /**
     * The TV's foreground changed while a phone mirrors it: the phone gets cast/statusChange with its castStatusInfo
     * {packageName, activityName, fullScreen, castable, curSourceId}: an app of its list (full screen unless a system
     * app), its player of the input source (PLAYER, full screen), or its launcher's home (null or its package, not full
     * screen).
     */
    private void statusChange(String pkg) throws GeneralSecurityException {
        JSONObject status = new JSONObject(true);
        JSONObject app = apps.get(pkg);
        status.put("packageName",
            app != null ? pkg : PLAYER.equals(pkg) ? "com.huawei.tvplayer" : "com.huawei.belnevex.launcher");
        status.put("activityName", app != null ? app.getString("activityName") : PLAYER.equals(pkg) ? PLAYER : LAUNCHER);
        status.put("fullScreen", app != null ? !app.getBooleanValue("isSysApp") : PLAYER.equals(pkg));
        status.put("castable", true);
        status.put("curSourceId", Integer.parseInt(state.get("inputSource")));
        JSONObject value = new JSONObject(true);
        value.put("castStatusInfo", status.toJSONString());
        castMessage(p2pConn, p2pPhone, "cast", "statusChange", value);
    }

    /** Sends the phone a request {command ("cast", or "601" the player's state), type, value} on its connection. */
    private void castMessage(WebSocket conn, String phone, String command, String type, JSONObject value)
            throws GeneralSecurityException {
        JSONObject payload = new JSONObject(true);
        payload.put("command", command);
        payload.put("type", type);
        payload.put("value", value.toJSONString());
        JSONObject message = new JSONObject(true);
        message.put("commandId", "TRANSFORM");
        message.put("srcDeviceId", deviceId);
        message.put("dstDeviceId", phone);
        message.put("messageSN", messageSn.incrementAndGet());
        message.put("sourceSN", messageSn.get());
        message.put("messageType", 1);
        message.put("version", 1);
        message.put("contentPayLoad", payload.toJSONString());
        push(conn, conn.getAttachment(), BOUNDARY + message.toJSONString());
    }

    /** The game link beats: a mirror the phone resumed since (PLAY) gets the TV's foreground again. */
    private synchronized void gameBeat() {
        int plays = cast != null ? Collections.frequency(cast.events(), "PLAY") : 0;
        if (plays > gamePlays && p2pConn != null && p2pConn.isOpen() && p2pPhone != null) {
            gamePlays = plays;
            try {
                statusChange(state.get("runningApp"));
            } catch (GeneralSecurityException e) {
                // the phone misses this report, as it would on a dropped link
            }
        }
    }

    /** The TV's game client the phone's last command 300 started, else null. */
    public synchronized TvGameLink game() {
        return game;
    }

    /** The TV's cast source while a phone mirrors it, else null. */
    public synchronized TvCastSource cast() {
        return cast;
    }

    /** The TV's receiver of a phone's screen once its cast code showed, else null. */
    private TvCastSink sink;

    /**
     * The code the TV's screen-mirroring page shows: HuaweiTShare_ and its P2P MAC without colons (as the phone's
     * scanner and P2P search take it); from then on its receiver ({@link TvCastSink}) listens on the group's address.
     */
    public synchronized String castCode() throws IOException {
        if (sink == null) {
            sink = new TvCastSink(p2pAddress);
        }
        return "HuaweiTShare_" + p2pMac.replace(":", "");
    }

    public synchronized TvCastSink sink() {
        return sink;
    }

    private void p2pClosed() {
        if (cast != null) {
            cast.close();
            cast = null;
        }
        p2pStatus = "CLOSED";
        p2pMark = null;
        p2pPhone = null;
        p2pConn = null;
    }

    private static Map<String, String> ping(String status, String mark) {
        Map<String, String> additions = new LinkedHashMap<>();
        additions.put("p2p_status", status);
        additions.put("connectionMark", mark);
        return additions;
    }

    /** Sends the phone an inner message of that code on its connection. */
    private void inner(WebSocket conn, String phone, int code, Map<String, String> additions)
            throws GeneralSecurityException {
        JSONObject payload = new JSONObject(true);
        payload.put("code", code);
        payload.put("additions", additions);
        JSONObject message = new JSONObject(true);
        message.put("commandId", "TRANSFORM");
        message.put("srcDeviceId", deviceId);
        message.put("dstDeviceId", phone);
        message.put("messageSN", messageSn.incrementAndGet());
        message.put("sourceSN", 0);
        message.put("messageType", 5);
        message.put("version", 1);
        message.put("contentPayLoad", payload.toJSONString());
        push(conn, conn.getAttachment(), BOUNDARY + message.toJSONString());
    }

    /** The TV's Wi-Fi P2P MAC, as a phone's peer discovery lists it. */
    public String p2pMac() {
        return p2pMac;
    }

    /** The TV's address in its P2P group. */
    public String p2pAddress() {
        return p2pAddress;
    }

    /** How many links the TV refused for a wrong access code. */
    public int refusedLinks() {
        return refusedLinks.get();
    }

    /** The phone in the TV's P2P group, null when none is. */
    public synchronized String p2pPhone() {
        return p2pPhone;
    }

    /** This machine's first non-loopback IPv4 address, or 127.0.0.1 when it has none. */
    private static String hostAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to list: the loopback address below
        }
        return "127.0.0.1";
    }

    /** A remote-control cmd: a key is recorded, a screenshot is taken and sent in parts, its receipt noted. */
    private void remote(WebSocket conn, Session session, String cmd) throws GeneralSecurityException {
        if (cmd.startsWith(SCREENCAP)) {
            if ("false".equals(get("screencap"))) {
                push(conn, session, "screencapnotsupport:");
                return;
            }
            byte[] png = screen();
            String name = "tv_" + System.currentTimeMillis() + ".png";
            for (int from = 0; from < png.length; from += PART) {
                JSONObject part = new JSONObject(true);
                part.put("action", 1);
                part.put("name", name);
                part.put("size", png.length);
                part.put("data", b64(Arrays.copyOfRange(png, from, Math.min(png.length, from + PART))));
                push(conn, session, TRANSFER + part.toJSONString());
            }
        } else if (cmd.startsWith(TRANSFER)) {
            JSONObject receipt = JSON.parseObject(cmd.substring(TRANSFER.length()));
            if (receipt != null && receipt.getIntValue("action") == 2) {
                delivered.add(receipt.getString("name"));
            }
        } else {
            keys.add(cmd);
        }
    }

    /** The keys and long presses the remote sent, in order. */
    public List<String> keys() {
        return keys;
    }

    /** The raw frames the phone sent (the game controller's {eventInfo, count}), in order. */
    public List<String> raw() {
        return raw;
    }

    /** Names of the screenshots the phone reported received. */
    public List<String> delivered() {
        return delivered;
    }

    /**
     * The TV's screen as a 160x90 PNG: the input source's colour, darker to the right, with a white
     * column for each key recorded.
     */
    public synchronized byte[] screen() {
        int width = 160;
        int height = 90;
        int source = Integer.parseInt(state.get("inputSource"));
        int keyCount = keys.size();
        byte[] rows = new byte[height * (1 + width * 3)];
        int at = 0;
        for (int y = 0; y < height; y++) {
            rows[at++] = 0;
            for (int x = 0; x < width; x++) {
                boolean mark = x < keyCount * 2 && x % 2 == 0;
                int shade = 255 - x;
                rows[at++] = (byte) (mark ? 255 : (source * 40) % 256 * shade / 255);
                rows[at++] = (byte) (mark ? 255 : (source * 90) % 256 * shade / 255);
                rows[at++] = (byte) (mark ? 255 : (source * 150) % 256 * shade / 255);
            }
        }
        try {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(image);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream headerOut = new DataOutputStream(header);
            headerOut.writeInt(width);
            headerOut.writeInt(height);
            // 8-bit RGB, deflate, no filter, no interlace
            headerOut.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                deflater.write(rows);
            }
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return image.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Session session = new Session();
        session.remoteControl = handshake.getResourceDescriptor().contains("purpose=remoteControl");
        conn.setAttachment(session);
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

    /** A binary frame: AES-GCM over flag, version, seq, time, the session id and a file part (1) or raw bytes (2). */
    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Session session = conn.getAttachment();
        if (session.sessionId == null) {
            return;
        }
        try {
            byte[] data = new byte[message.remaining()];
            message.get(data);
            ByteBuffer frame = ByteBuffer.wrap(decrypt(data, session.sharedKey));
            frame.position(24);
            byte[] sessionId = new byte[session.sessionIdBytes.length];
            frame.get(sessionId);
            if (Arrays.equals(sessionId, session.sessionIdBytes) && frame.getInt(0) == 2) {
                raw.add(StandardCharsets.UTF_8.decode(frame).toString());
                System.out.println("TV raw frame: " + raw.get(raw.size() - 1));
            } else if (Arrays.equals(sessionId, session.sessionIdBytes)) {
                filePart(conn, session, frame);
            }
        } catch (GeneralSecurityException | RuntimeException e) {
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
