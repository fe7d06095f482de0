/*
 * Bridges Android's bind callbacks to AwarenessManager by writing straight into the manager's
 * fields. On connect it stores a typed service interface built from the binder, then notifies the
 * manager's connection listener if one is set. On disconnect it clears that interface and the
 * connected flag before notifying.
 */
package com.huawei.hiai.awareness.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.common.CommonUtils;

/**
 * Keeps the manager's service binder and tells its stored callback when the awareness service
 * comes and goes.
 */
public class AwarenessServiceConnection implements ServiceConnection {
    public final AwarenessManager manager;

    public AwarenessServiceConnection(AwarenessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "onServiceConnected");
        // asInterface returns the local object when the service runs in this process, else a Proxy
        // over the binder.
        manager.iAwarenessService = IAwarenessService.Stub.asInterface(service);
        if (manager.connection != null) {
            manager.connection.onServiceConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "onServiceDisconnected");
        // Cleared before the listener runs, so the listener already sees no service.
        manager.iAwarenessService = null;
        manager.connected = false;
        if (manager.connection != null) {
            manager.connection.onServiceDisconnected();
        }
    }
}
