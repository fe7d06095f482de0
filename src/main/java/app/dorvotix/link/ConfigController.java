/*
 * Handles type-6 configuration messages for a Session, where config code 1 is the only one
 * accepted. Each incoming line is parsed into a ConfigMessage. A "cfg" request stores the peer's
 * value in the ConfigStore and writes it to the system show_touches setting. "checkCfg" replies
 * with a cfgInfo message holding the local value, and "cfgInfo" only formats local and peer values
 * together. Local changes go through updateConfig, which tells the peer only while connected is
 * true.
 */
package app.dorvotix.link;

import android.content.Context;
import android.provider.Settings;

import static app.log.Helpers.concatIntB;
import static app.log.Helpers.newBuilderOf;
import static app.log.Helpers.newBuilderStrIntStr;

public class ConfigController extends MessageHandler {
    public Session session;
    public Context context;
    public ConfigStore config;
    public volatile boolean connected = false;

    public ConfigController(Session session, Context context) {
        this.session = session;
        this.context = context;
        this.config = new ConfigStore();
        // Key 6 is the same number ConfigMessage passes to its Message superclass.
        this.session.registerHandler(6, this);
    }

    public void handleMessage(String in) {
        ConfigMessage request = new ConfigMessage();
        in = request.parse(in);

        // Limit 4 keeps further semicolons in the last element; payload "cfg;1;1;" splits to
        // ["cfg","1","1",""], which passes the length check.
        String[] seq = in.split(";", 4);

        boolean valid = true;
        // A bad header makes parse return "", which splits to one element and is rejected here.
        if (seq.length < 4) {
            newBuilderOf("input controller data meets invalid length ").append(seq.length).toString();
            valid = false;
        } else {
            request.type = seq[0];
            try {
                request.code = Integer.valueOf(seq[1]);
            } catch (NumberFormatException e) {
                newBuilderOf("input controller data meets invalid code ").append(seq[1]).toString();
                valid = false;
            }
            request.data = seq[2];
        }

        if (!valid) {
            return;
        }

        String key = request.type; 
       switch(key) {
            case "cfg":
                newBuilderOf("input manager refresh config: ").append(request.code).append(", ").append(request.data).toString();
                // applyConfig returns the code it applied, or -1 for an unknown code or
                // non-integer data, so only a successful code 1 reaches putInt.
                int processed = config.applyConfig(request);
                switch (processed) {
                    case 1:
                        // Writing to Settings.System requires the app to hold permission to write
                        // system settings.
                        Settings.System.putInt(context.getContentResolver(), "show_touches", config.configValue);
                        break;
                    default:
                        concatIntB("on config refresh, unprocessed code: ", processed);
                        break;
                }
                break;
            case "checkCfg":
                // Covers code 1 only, the one code ConfigStore.describe accepts.
                for (int code = 1; code <= 1; ++code) {
                    session.send(new ConfigMessage(
                            "cfgInfo", code, config.describe(code)));
                }
                break;
            case "cfgInfo":
                    int code = request.code;
                    // describe throws IllegalArgumentException for any code other than 1, which
                    // the catch below turns into a log line.
                    try {
                        newBuilderStrIntStr("input config: ", code, ", local: ")
                                .append(config.describe(code)).append(", peer: ").append(request.data)
                                .toString();
                    } catch (IllegalArgumentException e) {
                        newBuilderOf("input config info with invalid code: ").append(code).toString();
                    }
                break;
            default:
                newBuilderOf("input manager rcv invalid control type: ").append(request.type).toString();
                break;
        }
    }

    /**
     * Returns false and changes nothing for codes other than 1; updateConfig(1, 1) stores 1 and,
     * while connected, queues a cfg message with data "1".
     */
    public boolean updateConfig(int code, int value) {
        String log = "config data: [" + code + ", " + value + "]";
        switch (code) {
            case 1:
                config.configValue = value;
                break;
            default:
                String error = "invalid config data: [" + code + ", " + value + "]";
                return false;
        }
        if (connected) {
            session.send(new ConfigMessage(
                    "cfg", code, String.valueOf(value)));
        }
        return true;

    }

}
