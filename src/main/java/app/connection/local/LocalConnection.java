/*
 * Adapts the local WLAN link to the BaseChannel interface. Each call goes to one of two connection
 * managers, chosen by whether ConnectionSettings reports a TV: the local2 session manager on a TV,
 * the websocket LocalConnectionManager otherwise. connect and disconnect flip the initialized flag
 * and start or tear down that manager. send serializes a CommandMessage to JSON and hands it to
 * the same manager. refreshClient applies a new LocalConnectionConfig to the websocket manager,
 * reopens connections only when the target address changes, and ends by calling connect if the
 * channel was never initialized.
 */
package app.connection.local;

import android.util.Log;

import app.connection2.BaseChannel;
import app.connection.config.ConnectionSettings;
import app.connection.config.LocalConnectionConfig;
import app.connection.listener.Connection;
import app.connection.listener.NetworkUtils;
import app.connection.local2.LocalSession;
import app.local.websocket.LocalConnectionManager;
import app.connection.utils.ConnectionLog;

import com.huawei.belnevex.http2utils.connection.utils.ConnectionType;
import com.huawei.belnevex.http2utils.model.CommandMessage;

import java.io.IOException;
import java.util.Locale;

import app.common.CommonUtils;
import app.log.Helpers;

public class LocalConnection extends BaseChannel {
    /**
     * True from connect until disconnect; accepts(null) reports it, and refreshClient checks it to
     * call connect lazily.
     */
    public boolean initialized = false;

    public LocalConnection() {
        connectionType = ConnectionType.LOCAL_WLAN;
    }

    @Override
    public boolean accepts(String hdId) {
        // A null id asks whether the channel is up at all, not whether one device is reachable.
        if (hdId == null) return initialized;
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            LocalSession session =
                    app.connection.local2.LocalConnectionManager.getInstance().localConnections.get(hdId);
            // On a TV the device needs a session registered under its id that also reports
            // healthy; a missing session gives false.
            if (session != null && session.isHealthy()) return true;
        } else {
            if (LocalConnectionManager.getInstance().isDeviceConnected(hdId)) return true;
        }
        return false;
    }

    /**
     * Clears the flag, closes the connections of the active manager, then tells the listener the
     * LOCAL_WLAN link is down; with no listener the change is only logged.
     */
    public void disconnect() {
        initialized = false;
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            app.connection.local2.LocalConnectionManager.getInstance().closeAll();
        } else {
            LocalConnectionManager.getInstance().release();
        }
        Connection listener = this.listener;
        if (listener != null) {
            listener.setState(false, ConnectionType.LOCAL_WLAN);
        } else {
            ConnectionLog.log(Log.WARN, "[LocalConnection] handler is null, can't notice connect status.");
        }
    }

    /**
     * Always returns 200, whatever the manager does with the listener it is given.
     */
    public int connect() {
        initialized = true;
        if (ConnectionSettings.SingletonHolder.instance.isTv()) {
            app.connection.local2.LocalConnectionManager.getInstance().onConnection(listener);
        } else {
            LocalConnectionManager.getInstance().start(listener);
        }
        return 200;
    }

    @Override
    public int send(CommandMessage message) {
        // Results are HTTP-style codes: 400 for a null message, 413 when the JSON exceeds the size
        // limit, 404 when serialization throws, otherwise whatever the active manager's send
        // returns.
        if (message == null) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] message is null.");
            return 400;
        }
        try {
            String messageString = CommonUtils.toJsonString(message);
            if (!CommonUtils.isSizeWithinLimit(messageString)) {
                ConnectionLog.log(Log.INFO, "[LocalConnection] message too long: " + messageString.length());
                return 413;
            } else {
                // The already-serialized string is what gets sent, so the size check above covers
                // exactly the outgoing payload.
                if (ConnectionSettings.SingletonHolder.instance.isTv()) {
                    return app.connection.local2.LocalConnectionManager.getInstance()
                            .sendBoundary(message.getDstDeviceId(), messageString);
                } else {
                    return LocalConnectionManager.getInstance().sendMessage(message.getDstDeviceId(), messageString);
                }
            }
        } catch (IOException ex) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] parse object to json failed, send message failed!");
            return 404;
        }
    }

    /**
     * Always works on the websocket manager, never the TV session manager. voice is sticky: once a
     * call passes true, manager.voiceEnabled stays true. The early returns for a stopped manager
     * or an invalid config still call connect when the channel is not yet initialized.
     */
    public void refreshClient(LocalConnectionConfig config, boolean voice) {
        LocalConnectionManager manager = LocalConnectionManager.getInstance();
        // A missing socket is only logged; the refresh carries on.
        if (manager.socket == null) ConnectionLog.log(Log.WARN, "[LocalConnection] handler is null, will not connect to server");
        if (!manager.running.get()) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] client refresh failed | already close.");
            if (!initialized) {
                ConnectionLog.log(Log.INFO, "[LocalConnection] not init, will init local connection.");
                this.connect();
            }
            return;
        }

        manager.voiceEnabled = manager.voiceEnabled || voice;
        if (config == null || !config.isValid()) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] client refresh failed | param is null.");
            if (!initialized) {
                ConnectionLog.log(Log.INFO, "[LocalConnection] not init, will init local connection.");
                this.connect();
            }
            return;
        }

        LocalConnectionConfig localConfig = manager.localConfig;
        // Only tvIp, tvId and tvMask decide whether existing connections may stay; the access key
        // is compared separately below.
        boolean unchanged = (localConfig != null) && java.util.Objects.equals(
                localConfig.tvIp, config.tvIp) && java.util.Objects.equals(localConfig.tvId, config.tvId) && java.util.Objects.equals(
                localConfig.tvMask, config.tvMask);
        if (unchanged) {
            LocalConnectionConfig localConfig2 = manager.localConfig;
            if (null == localConfig2 ? false : java.util.Objects.equals(localConfig2.accessKey, config.accessKey)) {
                ConnectionLog.log(Log.INFO,
                        Helpers.newBuilderOf("[LocalConnection] client refresh | no param changed. ")
                                .append(config.toString())
                                .toString());
                // With tvId "A" this looks for both "A" and "A_voice" clients and asks for a
                // connection check if either is missing; with both present nothing more happens.
                if (!manager.connectedClients.containsKey(config.tvId) || !manager.connectedClients.containsKey(config.tvId + "_voice")) {
                    boolean isDebug = ConnectionLog.DEBUG;
                    manager.checkConnections();
                }
            } else {
                ConnectionLog.log(Log.INFO,
                        Helpers.newBuilderOf("[LocalConnection] client refresh | access key changed. ")
                                .append(config.toString())
                                .toString());
                // A new key replaces the stored config without closing connections;
                // updateConnectionConfigs and notifyListeners get false here, true in the
                // address-change branch.
                manager.localConfig = config;
                manager.updateConnectionConfigs(false);
                manager.notifyListeners(config, false);
                boolean isDebug = ConnectionLog.DEBUG;
                manager.checkConnections();
            }
        } else {
            // The ping result only goes into the log line; it does not change what follows.
            String resultStr = String.format(Locale.ENGLISH,
                    "[LocalConnection] client refresh | will close all connection and reInit, ping check index: %d. %s",
                    Integer.valueOf(NetworkUtils.pingServer(config.tvIp)), config.toString());

            ConnectionLog.log(Log.INFO, resultStr);
            // Connections are closed before the new config is stored and pushed with true, then
            // checkConnections runs against the new config.
            manager.closeAllConnections();
            manager.localConfig = config;
            manager.updateConnectionConfigs(true);
            manager.notifyListeners(config, true);
            boolean isDebug = ConnectionLog.DEBUG;
            manager.checkConnections();
        }

        if (!initialized) {
            ConnectionLog.log(Log.INFO, "[LocalConnection] not init, will init local connection.");
            this.connect();
        }
    }
}
