package home.tv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the smart-screen TV (a device, not reachable here). Replaces the TV end of the
 * phone's TV commands for the home screens: it listens on 127.0.0.1 (WebSocket, one JSON command
 * per text message, as TvSettingsHelper / SignalCommandHelper / MessageSender2 build them) and
 * answers from its own settings state:
 * - {"command":"18","type":"7"}: the TV settings, keys as DeviceParameterEntity reads them;
 * - {"command":"7","type":"1","value":{"inputSource":s}}: switch to source s ("0"; "-1" when the
 *   TV has no such source);
 * - {"command":c,"type":t,"value":{"soundmode"|"soundchannel"|"digitaloutput"|"backlight"|
 *   "picturemode":v}}: set that setting ("0");
 * - {"command":"110"|"109"}: kids mode on / off; {"command":"105","value":minutes}: watch time;
 * - {"command":"16","type":code}: a settings pane reads the state (the TV settings as above);
 *   with a "value" object each key is stored;
 * anything else answers "-1". The transport's own key exchange (LocalWebSocketClient) is not part
 * of this stand-in: it speaks the plain command JSON.
 */
public class TvStandIn extends WebSocketServer {
    private static final List<String> KIDS_ON_OFF = Arrays.asList("110", "109");

    private final Map<String, String> state = new LinkedHashMap<>();

    public TvStandIn(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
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
        state.put("kidmode", "0");
        state.put("watchtime", "0");
        state.put("inputSource", "hdmi1");
        state.put("availSourceList", "hdmi1,hdmi2,hdmi3,av,dtv");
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
            String source = ((JSONObject) value).getString("inputSource");
            if (source == null || !Arrays.asList(state.get("availSourceList").split(",")).contains(source)) {
                return "-1";
            }
            state.put("inputSource", source);
            return "0";
        }
        if (KIDS_ON_OFF.contains(code)) {
            state.put("kidmode", "110".equals(code) ? "1" : "0");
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

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        conn.send(handle(message));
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
        Thread.currentThread().join();
    }
}
