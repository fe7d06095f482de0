package app.home.controller.link;

import app.common.ui.util.AppEnvironment;

/**
 * The pad home's connection to the TV server (the long connection of RemoteControlClient): set up
 * once the TV list is known, refreshed with the new token after sign-in, closed when the app stops
 * talking to the TV server.
 */
public final class DeviceCacheManager {
    private DeviceCacheManager() {
    }

    public static void initCache() {
        RemoteControlClient.INSTANCE.initHttpClient(AppEnvironment.appContext);
    }

    public static void refreshCache() {
        RemoteControlClient.INSTANCE.refreshUserToken();
    }

    public static void disconnect() {
        RemoteControlClient.INSTANCE.destroyHttpClient();
    }
}
