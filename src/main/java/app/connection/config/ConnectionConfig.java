/*
 * Mutable holder for the cloud connection settings: app context, listener, client, device and user
 * ids, token and server URI. ConnectionManager.init stores it in the shared settings.
 */
package app.connection.config;

import android.content.Context;

import app.connection.listener.Connection;

import java.net.URI;

/**
 * 云端长连接配置
 */
public class ConnectionConfig {
    public Context context;
    public Connection listener;
    public String clientId;
    public String deviceType;
    public String userId;
    public String token;
    public URI uri;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
