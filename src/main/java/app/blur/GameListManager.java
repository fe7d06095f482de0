/*
 * Loads the list of known games into the static gameList and looks games up by package name. It
 * also wires up ControlHub's connection server and input controllers for a peer and announces that
 * peer to the TV. Game data comes from the server, from JSON saved in LauncherPrefs, or from the
 * bundled gamelist.json asset. gameList starts null, so findGameByPackage finds nothing until one
 * of the loaders has run.
 */
package app.blur;

import android.content.Context;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.dorvotix.DorvotixStatusNotifier;
import app.dorvotix.link.ConfigController;
import app.log.Helpers;
import app.locale.CountryUtils;
import app.sensor.bridge.ConnectionServer;
import app.sensor.bridge.ConnectionStateHandler;
import app.sensor.bridge.ConnectionTimeoutTask;
import app.sensor.bridge.ControlHub;
import app.sensor.bridge.MouseController;
import app.sensor.bridge.PointerTouchController;
import app.sensor.bridge.SensorController;
import app.sensor.bridge.TouchDispatcher;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.game.Game;

import java.util.List;
import java.util.Timer;

public class GameListManager {
    public static final String LOG_TAG = "Da";
    public static List<Game> gameList;

    /**
     * Outside China only the asset is used. Otherwise the saved list is used while it is less than
     * 86400000 ms (24 hours) old; for example, a list saved 3 hours ago means no request is made.
     * The default time of 0 makes the first run fetch. The timestamp and JSON are saved only after
     * a non-empty server reply, so a failed fetch falls back to prefs and then to the asset, and
     * is retried on the next init.
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtil.logInfo(LOG_TAG, "init context is null");
            return;
        }
        if (CountryUtils.isNotChina()) {
            loadGameListFromLocal();
            return;
        }
        long lastUpdateTime = LauncherPrefs.getLong(context, "game_list_last_update_time", 0L);
        // Server list is refreshed at most once a day
        if (System.currentTimeMillis() - lastUpdateTime < 86400000) {
            loadGameListFromPref(context);
            return;
        }
        String gameListJson = HttpApi.getGameList();
        if (!TextUtils.isEmpty(gameListJson)) {
            LogUtil.logWarning(LOG_TAG, "init game list success from server");
            gameList = JsonUtils.parseArray(gameListJson, Game.class);
            LauncherPrefs.saveLong(context, "game_list_last_update_time", System.currentTimeMillis());
            LauncherPrefs.saveString(context, "gamelist", gameListJson);
            return;
        }
        loadGameListFromPref(context);
    }

    /**
     * Uses the JSON that init saved; if none was saved, falls back to the asset.
     */
    public static void loadGameListFromPref(Context context) {
        String string = LauncherPrefs.getString(context, "gamelist", "");
        if (!TextUtils.isEmpty(string)) {
            LogUtil.logWarning(LOG_TAG, "init game list success from sharedPref");
            gameList = JsonUtils.parseArray(string, Game.class);
            return;
        }
        loadGameListFromLocal();
    }

    /**
     * Matches package names case-insensitively and returns the first match. For one fixed package
     * it sets rotation 1 on the shared Game object itself, so the change persists in gameList.
     */
    public static Game findGameByPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            LogUtil.logInfo(LOG_TAG, "appPackage == null");
            return null;
        }
        List<Game> list = gameList;
        if (list == null || list.isEmpty()) {
            LogUtil.logInfo(LOG_TAG, "sGameList is null");
            return null;
        }
        for (Game game : list) {
            if (game != null && pkg.equalsIgnoreCase(game.getPackageName())) {
                if ("com.hwzhp.hse.huawei".equalsIgnoreCase(game.getPackageName())) {
                    game.setRotation(1);
                }
                return game;
            }
        }
        return null;
    }

    /**
     * Replaces any running ControlHub session. It terminates the old one first, stores the
     * notifier, and builds a new ConnectionServer with a ConnectionStateHandler registered under
     * key 4. The controllers all share that server and the app context, and the touch and mouse
     * controllers share one TouchDispatcher. ConfigController is created but not kept in a field.
     * A ConnectionTimeoutTask fires once after 5000 ms on a new Timer. Finally, command 300, built
     * from the peer IP and the server's connection info, is sent to the TV.
     */
    public static void startDorvotixService(DorvotixStatusNotifier statusNotifier, String peerIp, Context context) {
        if (context == null || statusNotifier == null || TextUtils.isEmpty(peerIp)) {
            LogUtil.logInfo(LOG_TAG, "params are null.");
            return;
        }
        ControlHub.terminate();
        ControlHub.modeListener = statusNotifier;
        LogUtil.logInfo(LOG_TAG, "begin create dorvotixService.");
        statusNotifier.status = 2;
        ControlHub.context = AppEnvironment.appContext;
        ControlHub.server = new ConnectionServer(ControlHub.context);
        ControlHub.server.registerHandler(4, new ConnectionStateHandler());
        ControlHub.sensorController = new SensorController(ControlHub.server, ControlHub.context);
        new ConfigController(ControlHub.server, ControlHub.context);
        ControlHub.touchDispatcher = new TouchDispatcher(ControlHub.server, ControlHub.context);
        ControlHub.touchServer = new PointerTouchController(ControlHub.server, ControlHub.context, ControlHub.touchDispatcher);
        ControlHub.mouseController = new MouseController(ControlHub.server, ControlHub.context, ControlHub.touchDispatcher);
        ConnectionTimeoutTask connectionTimeoutTask = new ConnectionTimeoutTask();
        ControlHub.timeoutTimer = new Timer();
        ControlHub.timeoutTimer.schedule(connectionTimeoutTask, 5000);
        String buildCommandJson = MessageSender.buildCommandJson(String.valueOf(300), "1", Helpers.concatFive("ip:", peerIp, ",", "token:", ControlHub.server.getConnectionInfo()));
        MessageSender.sendToTv(HDDeviceId.getDeviceId(), buildCommandJson);
    }

    /**
     * Leaves gameList unchanged when the asset is empty or unreadable.
     */
    public static void loadGameListFromLocal() {
        String readAssetFile = EpgContentStore.readAssetFile("gamelist.json");
        if (!TextUtils.isEmpty(readAssetFile)) {
            LogUtil.logWarning(LOG_TAG, "init game list success from local");
            gameList = JsonUtils.parseArray(readAssetFile, Game.class);
        }
    }
}
