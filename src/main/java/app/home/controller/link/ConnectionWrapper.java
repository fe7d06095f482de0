/*
 * Implements HomeReporter and holds a RemoteControlClient reference; its body only stores that
 * client.
 */
package app.home.controller.link;

import app.connection.utils.HomeReporter;

public class ConnectionWrapper implements HomeReporter {
    public final RemoteControlClient client;

    public ConnectionWrapper(RemoteControlClient remoteControlClient) {
        this.client = remoteControlClient;
    }
}
