/*
 * Keeps one process-wide client for a remote near-field service that is bound through Android's
 * bindService, and forwards calls to it over the INearFieldManager binder interface. A state
 * machine guarded by the lock moves from INIT to PENDING when a bind starts, and to BOUND when
 * onServiceConnected delivers the binder. It goes back to INIT on unbind, on disconnect or on
 * binder death, and a binder death also reports ERROR to the registered ServiceCallback and binds
 * again. connect must come first, because it stores the Context that binding and the package
 * lookup need. The forwarding methods read the current proxy under the lock, call it outside the
 * lock, and turn a missing service or a RemoteException into a default such as -1, false or an
 * empty string.
 */
package com.huawei.connection.nearby;

import app.log.Helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;


import com.huawei.connection.service.NearFieldManagerService;

import java.util.ArrayList;
import java.util.List;

public final class NearFieldManager {
    /**
     * Status code sent in a ServiceStatusEvent when the bound binder dies or a BOUND connection
     * drops.
     */
    private static final int ERROR = 3200;
    /**
     * INIT, PENDING and BOUND are the values taken by status, and bindService only starts a bind
     * from INIT.
     */
    private static final int INIT = 0;
    private static final int PENDING = 1;
    private static final int BOUND = 2;
    /**
     * Event codes reported to the callback when a bind completes and when a disconnect arrives
     * while a bind is pending.
     */
    private static final int SERVICE_STATUS_BOUND = 4001;

    private static final int SERVICE_STATUS_UNBOUND = 4002;

    private static NearFieldManager instance = null;
    private int status = INIT;
    /**
     * Set only after Context.bindService accepts a request, and cleared by unbindService so that
     * the unbind runs once per registered bind.
     */
    private boolean bindRegistered;
    private Context context;
    private final Object lock = new Object();
    /**
     * Proxy set in onServiceConnected and cleared to null on death, on disconnect and on unbind,
     * so forwarding calls see null whenever no connection is live.
     */
    private INearFieldManager service;
    /**
     * Single listener for status events; each registerCallback replaces it, so only the last
     * registered callback hears events.
     */
    private ServiceCallback callback;
    /**
     * Runs when the remote process dies, and is also called directly from onServiceDisconnected
     * while BOUND.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            synchronized (lock) {
                // A null proxy means the connection was already dropped, for example by
                // unbindService, so nothing is reported or rebound a second time.
                if (service == null) {
                    return;
                }
                // Removes the link made in onServiceConnected before the proxy is dropped.
                service.asBinder().unlinkToDeath(deathRecipient, 0);
                // status must be INIT before bindService below, or bindService returns early
                // without binding.
                status = INIT;
                service = null;
                if (callback != null) {
                    try {
                        // A RemoteException from the callback is swallowed so the rebind below
                        // still happens.
                        callback.onEvent(new ServiceStatusEvent(ERROR, "binder died"));
                    } catch (RemoteException e) {
                    }
                }
                // rebind after the remote service died
                bindService();
            }
        }
    };
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            synchronized (lock) {
                status = BOUND;
                // Wraps the raw binder in the proxy that every forwarding method uses.
                service = INearFieldManager.NearFieldManagerStub.asInterface(binder);
                try {
                    // If linking fails, the exception is ignored and status stays BOUND without
                    // death notification.
                    binder.linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                }
                if (callback != null) {
                    try {
                        callback.onEvent(new ServiceStatusEvent(SERVICE_STATUS_BOUND, "bounded"));
                    } catch (RemoteException e) {
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (lock) {
                // A disconnect from BOUND is handled like a binder death: ERROR is reported and a
                // new bind is started.
                if (status == BOUND) {
                    deathRecipient.binderDied();
                    return;
                }
                // Coming from PENDING or INIT, the proxy is dropped and no rebind is started.
                service = null;
                // Unbound status is reported only when the disconnect arrives while a bind is
                // still pending.
                if (status == PENDING && callback != null) {
                    try {
                        callback.onEvent(new ServiceStatusEvent(SERVICE_STATUS_UNBOUND, "bound"));
                    } catch (RemoteException e) {
                    }
                }
                // Returning to INIT lets the next connect start a fresh bind.
                status = INIT;
            }
        }
    };

    /**
     * Lazy singleton; synchronizing on the class makes concurrent first calls share one instance.
     */
    public static synchronized NearFieldManager getInstance() {
        if (instance == null) {
            instance = new NearFieldManager();
        }
        return instance;
    }

    /**
     * Takes a snapshot under the lock; the proxy can still die before the caller uses it, and the
     * callers' RemoteException handling absorbs that.
     */
    private INearFieldManager getServiceLocked() {
        synchronized (lock) {
            return service;
        }
    }

    /**
     * Needs the context stored by connect. Only packages that are currently installed are
     * listed.
     */
    private boolean isDorvotixInstalled() {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // Lists every installed package and stops at the first one whose name matches.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            if ("com.huawei.dmsdpdevice".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a bind only from INIT and returns true without acting while a bind is pending or
     * bound; the result says whether Context.bindService accepted the request, not whether the
     * service is connected yet.
     */
    private boolean bindService() {
        boolean bellResult = false;
        synchronized (lock) {
            if (status != INIT) {
                return true;
            } else {
                // Set before binding so a concurrent or re-entrant caller sees PENDING and does
                // not bind twice.
                status = PENDING;
                Intent intent = new Intent();
                intent.setPackage("com.huawei.connection");
                // When that package is installed, the intent targets its service component;
                // otherwise it targets NearFieldManagerService inside this app.
                if (isDorvotixInstalled()) {
                    intent.setComponent(new ComponentName("com.huawei.dmsdpdevice",
                            "com.huawei.connection.service.NearFieldManagerService"));
                } else {
                    intent.setClass(context, NearFieldManagerService.class);
                }

                try {
                    // BIND_AUTO_CREATE starts the service if needed, and BIND_IMPORTANT raises its
                    // priority while bound.
                    bellResult = context.bindService(intent, serviceConnection,
                            Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
                } catch (SecurityException e) {
                    bellResult = false;
                }
                // A refused or security-blocked bind goes back to INIT so a later connect can
                // retry; only an accepted bind is recorded for unbindService.
                if (!bellResult) {
                    status = INIT;
                } else {
                    bindRegistered = true;
                }
            }
        }
        Helpers.concat("bind nearfield service ", bellResult);
        return bellResult;
    }

    /**
     * Context.unbindService throws IllegalArgumentException for a connection that is not
     * registered, so the unbind is skipped when no bind is registered.
     */
    private void unbindService() {
        synchronized (lock) {
            // 无已注册绑定时不解绑
            if (bindRegistered) {
                bindRegistered = false;
                // unbindService does not invoke onServiceDisconnected, so the proxy and status are
                // reset here directly.
                context.unbindService(serviceConnection);
                service = null;
                status = INIT;
            }
        }
    }

    /**
     * Returns the service's result, or -1 when no service is bound or the remote call fails.
     */
    public int sendData(SendDataPara sendDataPara) {
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return -1;
        }
        try {
            return service.sendData(sendDataPara);
        } catch (RemoteException e) {
            return -1;
        }
    }

    /**
     * Sends the pair to the service's setOption; a null key, no service or a RemoteException makes
     * this a silent no-op.
     */
    public void setModuleValue(String key, int value) {
        if (key == null) {
            return;
        }
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return;
        }
        try {
            service.setOption(key, value);
        } catch (RemoteException e) {
            return;
        }
    }

    /**
     * A null or empty list is ignored; otherwise the list goes unchanged to setFilterList.
     */
    public void setIdnNetworkPriority(ArrayList<String> idnNetworkPriority) {
        if (idnNetworkPriority == null || idnNetworkPriority.size() == 0) {
            return;
        }
        Helpers.concatList("setIdnNetworkPriority: ", idnNetworkPriority);
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return;
        }
        try {
            service.setFilterList(idnNetworkPriority);
        } catch (RemoteException e) {
            return;
        }
    }

    /**
     * Binds while holding the lock so bindService sees the new context; calling again while bound
     * only replaces the stored context, because bindService returns early.
     */
    public boolean connect(Context context) {
        synchronized (lock) {
            this.context = context;
            return bindService();
        }
    }

    /**
     * A null callback is rejected and leaves the current one in place.
     */
    public boolean registerCallback(ServiceCallback callback) {
        boolean result = false;
        synchronized (lock) {
            if (callback != null) {
                this.callback = callback;
                result = true;
            }
        }
        Helpers.concat("registerCallback ", result);
        return result;
    }

    /**
     * Forwards the module id to the service's isAvailable call and returns its answer; a null id,
     * no service or a remote failure gives false.
     */
    public boolean stopListen(String moduleId) {
        if (moduleId == null) {
            return false;
        }
        Helpers.concat("StopListen moduleId: ", moduleId);
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return false;
        }
        try {
            return service.isAvailable(moduleId);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean startListen(String moduleId, ServiceFilter filter, ScanOption scanOption,
            NearFieldCallback nearFieldCallback) {
        if (moduleId == null || filter == null || scanOption == null || nearFieldCallback == null) {
            return false;
        }
        Helpers.concat("StartListen moduleId: ", moduleId);
        // Only scanMode 2 is accepted; any other mode returns false before the service is reached.
        if (scanOption.scanMode != 2) {
            return false;
        }
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return false;
        }
        try {
            // scanOption itself is not passed on: only the module id, filter and callback reach
            // startDiscovery.
            return service.startDiscovery(moduleId, filter, nearFieldCallback);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The registered callback is kept, so a later connect reports its events to the same listener.
     */
    public void disconnect() {
        unbindService();
    }

    /**
     * Sends the module id to the service's disconnect call; a null id, no service or a remote
     * failure is ignored.
     */
    public void releaseModule(String moduleId) {
        if (moduleId == null) {
            return;
        }
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return;
        }
        try {
            service.disconnect(moduleId);
        } catch (RemoteException e) {
            return;
        }
    }

    /**
     * Clears only when the very same object is registered, compared by reference, so a stale
     * unregister cannot remove a newer callback.
     */
    public boolean unregisterCallback(ServiceCallback callback) {
        boolean result = false;
        synchronized (lock) {
            if (callback != null && this.callback == callback) {
                this.callback = null;
                result = true;
            }
        }
        Helpers.concat("unregisterCallback ", result);
        return result;
    }

    /**
     * Returns the service's getDeviceName result, or "" when unbound or when the call fails.
     */
    public String getServiceVersion() {
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return "";
        }
        try {
            return service.getDeviceName();
        } catch (RemoteException e) {
            return "";
        }
    }

    /**
     * A null or empty name is ignored; otherwise the name goes to the service's unregisterListener
     * call.
     */
    public void setLocalName(String name) {
        if (name == null || "".equals(name)) {
            return;
        }
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return;
        }
        try {
            service.unregisterListener(name);
        } catch (RemoteException e) {
            return;
        }
    }

    /**
     * Returns the service's getSessionId result, or "" when unbound or when the call fails.
     */
    public String getLocalDeviceId() {
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return "";
        }
        try {
            return service.getSessionId();
        } catch (RemoteException e) {
            return "";
        }
    }

    /**
     * Returns the service's getVersion result, or "" when unbound or when the call fails.
     */
    public String getServiceName() {
        INearFieldManager service = getServiceLocked();
        if (service == null) {
            return "";
        }
        try {
            return service.getVersion();
        } catch (RemoteException e) {
            return "";
        }
    }
}
