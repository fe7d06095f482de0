/*
 * Keeps one process-wide connection to a player-sink service and forwards each call to it, turning
 * a missing service or a RemoteException into false or null instead of an exception. init stores
 * the context and binds either through the kit framework, which binds the sink once its own
 * connection is up, or directly to PlayerSinkService. The ServiceConnection, the DeathRecipient
 * and the bind and unbind helpers share the service proxy, a 0/1/2 connection status and the event
 * listener under mBindLock. init must run first, because every bind and unbind uses the stored
 * context.
 */
package com.huawei.castpluskit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.huawei.hisight.service.PlayerSinkService;
import com.huawei.hms.kitframework.kitmanager.KitFwkCallback;
import com.huawei.hms.kitframework.kitmanager.KitManagerConnector;

public class PlayerClient {
    public static final int KIT_INVALID_MIN_API_LEVEL = -1;
    public static final String KIT_MIN_API_LEVEL_KEY = "version";
    public static final int KIT_SERVICE_BOUND_SUCCESS = 0;
    public static final String SINK_PACKAGE_NAME = "com.huawei.castpluskit";
    public static final String SINK_SERVICE_ACTION = "com.huawei.castplus.service_sink";
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DISCONNECTED = 0;
    public static final String TAG = "PlayerClient";
    /**
     * Serialises the bind helpers, the connection callbacks and listener registration, which all
     * read or change the proxy, the status, the listener and the re-registration flag.
     */
    public final Object mBindLock = new Object();
    /**
     * Kept so removeAvSyncCallback removes only the same instance that was added.
     */
    public IAvSyncCallback mAvSyncCallback;
    public Context mContext;
    /**
     * Runs when the service process dies: drops the dead proxy, marks the client disconnected and
     * flags the listener for re-registration, so the next onServiceConnected hands it to the new
     * service.
     */
    public IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override // android.os.IBinder.DeathRecipient
        public void binderDied() {
            synchronized (PlayerClient.this.mBindLock) {
                if (PlayerClient.this.mPlayerSinkService != null) {
                    // The proxy is unlinked before the field is cleared, since the field is the
                    // only path to its binder here.
                    PlayerClient.this.mPlayerSinkService.asBinder().unlinkToDeath(PlayerClient.this.mDeathRecipient, 0);
                    PlayerClient.this.mPlayerSinkService = null;
                }
                // 0 matches STATUS_DISCONNECTED, which lets a later bindPlayerSinkService start a
                // fresh bind instead of returning early.
                PlayerClient.this.mServiceConnectStatus = 0;
                if (PlayerClient.this.mEventListener != null) {
                    // The listener has to be registered again once the service comes back.
                    PlayerClient.this.mIsNeedRegister = true;
                    try {
                        PlayerClient.this.mEventListener.onEvent(new ServiceStatusEvent(3200, "binder died"));
                    } catch (RemoteException e) {
                        // Listener unreachable; nothing more to do.
                    }
                }
            }
        }
    };
    /**
     * A single slot: a later registerCallback replaces the stored listener.
     */
    public IEventListener mEventListener;
    /**
     * Set when the listener could not reach the service yet, either before any connection or after
     * the binder died; onServiceConnected checks it.
     */
    public boolean mIsNeedRegister = false;
    /**
     * Null whenever no connection is live; each forwarding method checks it first and returns its
     * failure value when it is null.
     */
    public IPlayerSink mPlayerSinkService;
    public ServiceConnection mPlayerServiceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            synchronized (PlayerClient.this.mBindLock) {
                // 2 matches STATUS_CONNECTED; for a service in the same process asInterface
                // returns the service object itself rather than a proxy.
                PlayerClient.this.mServiceConnectStatus = 2;
                PlayerClient.this.mPlayerSinkService = IPlayerSink.Stub.asInterface(binder);
                try {
                    // The death link lets binderDied clear this state if the service process dies
                    // after connecting.
                    binder.linkToDeath(PlayerClient.this.mDeathRecipient, 0);
                } catch (RemoteException e) {
                    // Binder already died; the disconnect callback handles the cleanup.
                }
                if (PlayerClient.this.mEventListener != null) {
                    if (PlayerClient.this.mIsNeedRegister) {
                        try {
                            // Replays a registration that registerCallback deferred or that was
                            // lost when the previous binder died.
                            PlayerClient.this.mPlayerSinkService.registerCallback(PlayerClient.this.mEventListener);
                        } catch (RemoteException e) {
                            // Registration failed; the listener is still notified below.
                        }
                    }
                    try {
                        // The listener hears code 4001 on every connection, whether or not the
                        // replay above succeeded.
                        PlayerClient.this.mEventListener.onEvent(new ServiceStatusEvent(4001, "bounded"));
                    } catch (RemoteException e) {
                        // Listener unreachable; nothing more to do.
                    }
                }
            }
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (PlayerClient.this.mBindLock) {
                PlayerClient.this.mPlayerSinkService = null;
                PlayerClient.this.mServiceConnectStatus = 0;
                if (PlayerClient.this.mEventListener != null) {
                    try {
                        PlayerClient.this.mEventListener.onEvent(new ServiceStatusEvent(4002, "bound"));
                    } catch (RemoteException e) {
                        // Listener unreachable; nothing more to do.
                    }
                }
            }
        }
    };
    /**
     * Holds 0, 1 or 2 as in the STATUS_ constants; only bindPlayerSinkService sets 1.
     */
    public int mServiceConnectStatus = 0;

    /**
     * Returns true when a bind is already pending or established, or when a new bind request is
     * accepted; the proxy itself arrives later in onServiceConnected.
     */
    private boolean bindPlayerSinkService() {
        boolean bound = false;
        synchronized (this.mBindLock) {
            // A client that is connecting (1) or connected (2) returns true at once, so a repeated
            // init or a second onKitFwkConnected does not bind twice.
            if (this.mServiceConnectStatus != 0) {
                return true;
            }
            // The status is set to connecting before the bind call, so another caller waiting on
            // the lock takes the early return above.
            this.mServiceConnectStatus = 1;
            Intent intent = new Intent();
            // There are two routes: through the kit framework with the action and package below, or a direct
            // bindService to the PlayerSinkService class.
            if (KitManagerConnector.isKitFwkInstalled(this.mContext)) {
                intent.setAction(SINK_SERVICE_ACTION);
                intent.setPackage(SINK_PACKAGE_NAME);
                // The minimum level comes from this app's manifest metadata and may be -1; the
                // returned code is judged by isKitServiceBoundSuccess.
                int result = KitManagerConnector.bindKitService(intent, this.mPlayerServiceConnection, getKitMinApiLevel());
                bound = isKitServiceBoundSuccess(result);
                if (!bound) {
                    // Resetting to 0 lets a later call try the bind again.
                    this.mServiceConnectStatus = 0;
                }
            } else {
                intent.setClass(this.mContext, PlayerSinkService.class);
                try {
                    // 65 = BIND_AUTO_CREATE | BIND_IMPORTANT
                    bound = this.mContext.bindService(intent, this.mPlayerServiceConnection, 65);
                } catch (SecurityException e) {
                    // Binding not permitted; treated as a failed bind.
                }
                if (!bound) {
                    this.mServiceConnectStatus = 0;
                }
            }
            return bound;
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation guarantees a single creation across threads.
     */
    private static class SingletonInstance {
        public static final PlayerClient INSTANCE = new PlayerClient();

        public SingletonInstance() {
        }
    }

    public static PlayerClient getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private PlayerClient() {
    }

    /**
     * Reads the integer under the "version" key from this app's manifest metadata, so metadata
     * version 3 yields 3. It returns -1 when there is no context, no package manager, no metadata
     * bundle or no such key, or when the package lookup fails.
     */
    private int getKitMinApiLevel() {
        Context context = this.mContext;
        int level = KIT_INVALID_MIN_API_LEVEL;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return KIT_INVALID_MIN_API_LEVEL;
            }
            try {
                // 128 is PackageManager.GET_META_DATA, without which metaData would not be filled
                // in.
                Bundle bundle = packageManager.getApplicationInfo(this.mContext.getPackageName(), 128).metaData;
                if (bundle != null) {
                    level = bundle.getInt(KIT_MIN_API_LEVEL_KEY, KIT_INVALID_MIN_API_LEVEL);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Own package not found; keep the invalid level.
            }
        }
        return level;
    }

    // Both 0 and 0x100000D count as a successful bind.
    private boolean isKitServiceBoundSuccess(int result) {
        return result == 16777229 || result == 0;
    }

    /**
     * Acts only while a bind is pending or established, and picks its route with the same
     * isKitFwkInstalled test as the bind, so both must agree. State is cleared here because
     * Android does not call onServiceDisconnected for an unbind the client requests.
     */
    private void unbindPlayerSinkService() {
        synchronized (this.mBindLock) {
            if (this.mServiceConnectStatus != 0) {
                if (KitManagerConnector.isKitFwkInstalled(this.mContext)) {
                    KitManagerConnector.unbindKitService(this.mPlayerServiceConnection);
                } else {
                    this.mContext.unbindService(this.mPlayerServiceConnection);
                }
                this.mPlayerSinkService = null;
                this.mServiceConnectStatus = 0;
            }
        }
    }

    /**
     * Stores the callback even without a service, but returns true only when the service accepted
     * it; a null callback returns false and changes nothing.
     */
    public boolean addAvSyncCallback(IAvSyncCallback avSyncCallback) {
        boolean added = false;
        if (avSyncCallback != null) {
            this.mAvSyncCallback = avSyncCallback;
            if (this.mPlayerSinkService != null) {
                try {
                    added = this.mPlayerSinkService.addAvSyncCallback(avSyncCallback);
                } catch (RemoteException e) {
                    added = false;
                }
            }
        }
        return added;
    }

    public boolean connectDevice(ProjectionDevice projectionDevice) {
        if (this.mPlayerSinkService == null || projectionDevice == null) {
            return false;
        }
        try {
            // The whole device object is sent, whereas disconnectDevice sends only its ID.
            return this.mPlayerSinkService.connectDevice(projectionDevice);
        } catch (RemoteException e) {
            return false;
        }
    }

    public void deinit() {
        unbindPlayerSinkService();
    }

    public boolean disconnectDevice(ProjectionDevice projectionDevice) {
        if (this.mPlayerSinkService == null || projectionDevice == null) {
            return false;
        }
        try {
            // Only the device ID crosses to the service.
            return this.mPlayerSinkService.disconnectDevice(projectionDevice.getDeviceId());
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean getIsSupportRemoteCtrl() {
        if (this.mPlayerSinkService == null) {
            return true;
        }
        try {
            return this.mPlayerSinkService.getIsSupportRemoteCtrl();
        } catch (RemoteException e) {
            return true;
        }
    }

    /**
     * Stores the context used by every later bind. On the kit-framework route the result reflects only that
     * call. The sink bind happens later in onKitFwkConnected, and its outcome is not returned.
     */
    public boolean init(Context context) {
        synchronized (this.mBindLock) {
            this.mContext = context;
            boolean bound = false;
            if (KitManagerConnector.isKitFwkInstalled(this.mContext)) {
                // With the kit framework present, the sink bind waits for onKitFwkConnected, so
                // the value returned here says nothing about the sink service.
                int result = KitManagerConnector.bindKitFwk(this.mContext, new KitFwkCallback() {
                    @Override // com.huawei.hms.kitframework.kitmanager.KitFwkCallback
                    public void onKitFwkConnected() {
                        PlayerClient.this.bindPlayerSinkService();
                    }

                    @Override // com.huawei.hms.kitframework.kitmanager.KitFwkCallback
                    public void onKitFwkDisconnected() {
                    }
                });
                return isKitServiceBoundSuccess(result);
            }
            // Direct route: bindPlayerSinkService takes mBindLock again, which is allowed because
            // Java monitors are re-entrant for the same thread.
            if (bindPlayerSinkService()) {
                bound = true;
            }
            return bound;
        }
    }

    /**
     * Wraps just the device ID in a TrackControl, so this overload reaches the same service call
     * as pause(TrackControl).
     */
    public boolean pause(ProjectionDevice projectionDevice) {
        if (this.mPlayerSinkService == null || projectionDevice == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.pause(new TrackControl(projectionDevice.getDeviceId()));
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean pause(TrackControl trackControl) {
        if (this.mPlayerSinkService == null || trackControl == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.pause(trackControl);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean play(ProjectionDevice projectionDevice) {
        if (this.mPlayerSinkService == null || projectionDevice == null) {
            return false;
        }
        try {
            // Like pause, this overload builds a TrackControl from the device ID alone.
            return this.mPlayerSinkService.play(new TrackControl(projectionDevice.getDeviceId()));
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean play(TrackControl trackControl) {
        if (this.mPlayerSinkService == null || trackControl == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.play(trackControl);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Returns null both when no service is bound and when the call fails.
     */
    public long[] readAvSyncData(int type) {
        if (this.mPlayerSinkService == null) {
            return null;
        }
        try {
            return this.mPlayerSinkService.readAvSyncData(type);
        } catch (RemoteException e) {
            return null;
        }
    }

    public boolean recordLog(boolean enable) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.recordLog(enable);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * With a live service it registers at once and sends code 4001 to the listener only when the
     * service accepts; a rejection returns false without deferring. With no service it sets the
     * deferred flag for onServiceConnected and returns true. A null listener returns false.
     */
    public boolean registerCallback(IEventListener eventListener) {
        boolean registered = false;
        if (eventListener != null) {
            synchronized (this.mBindLock) {
                this.mEventListener = eventListener;
                if (this.mPlayerSinkService != null) {
                    try {
                        if (this.mPlayerSinkService.registerCallback(eventListener)) {
                            this.mEventListener.onEvent(new ServiceStatusEvent(4001, "bound"));
                            registered = true;
                        }
                    } catch (RemoteException e) {
                        // A failure in the remote registration or in the listener's onEvent both
                        // give false, and the listener stays stored.
                        return false;
                    }
                } else {
                    // Registered later, once the service is connected.
                    this.mIsNeedRegister = true;
                    registered = true;
                }
            }
        }
        return registered;
    }

    /**
     * Removes only the instance stored by addAvSyncCallback. The local reference is cleared even
     * when the remote call fails or no service is bound, so false can come back while the callback
     * is already gone locally.
     */
    public boolean removeAvSyncCallback(IAvSyncCallback avSyncCallback) {
        boolean removed = false;
        if (avSyncCallback != null && this.mAvSyncCallback == avSyncCallback) {
            if (this.mPlayerSinkService != null) {
                try {
                    removed = this.mPlayerSinkService.removeAvSyncCallback(avSyncCallback);
                } catch (RemoteException e) {
                    // Service unreachable; the callback is dropped locally anyway.
                }
            }
            this.mAvSyncCallback = null;
        }
        return removed;
    }

    public boolean sendKeyEvent(KeyEvent keyEvent) {
        if (this.mPlayerSinkService == null || keyEvent == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.sendKeyEvent(keyEvent);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Unlike sendKeyEvent, a null event is passed on to the service here.
     */
    public boolean sendMotionEvent(MotionEvent motionEvent) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.sendMotionEvent(motionEvent);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean sendRemoteCtrlEvent(RemoteCtrlEvent remoteCtrlEvent) {
        if (this.mPlayerSinkService == null || remoteCtrlEvent == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.sendRemoteCtrlEvent(remoteCtrlEvent);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean setAuthMode(AuthInfo authInfo) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.setAuthMode(authInfo);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean setCapability(HiSightCapability hiSightCapability) {
        if (this.mPlayerSinkService == null || hiSightCapability == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.setCapability(hiSightCapability);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean setConnectRequestChooseResult(ConnectRequestChoice connectRequestChoice) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.setConnectRequestChooseResult(connectRequestChoice);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean setDiscoverable(boolean discoverable, DeviceInfo deviceInfo) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.setDiscoverable(discoverable, deviceInfo);
        } catch (RemoteException e) {
            return false;
        }
    }

    public boolean setDisplayInfo(DisplayInfo displayInfo) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.setDisplayInfo(displayInfo);
        } catch (RemoteException re) {
            return false;
        }
    }

    public boolean setHiSightSurface(Surface surface) {
        if (this.mPlayerSinkService == null || surface == null) {
            return false;
        }
        try {
            return this.mPlayerSinkService.setHiSightSurface(surface);
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Returns nothing, so a missing service or a failed call is silent to the caller.
     */
    public void setRemoteCtrlEventProcessor(IRemoteCtrlEventProcessor remoteCtrlEventProcessor) {
        if (this.mPlayerSinkService != null) {
            try {
                this.mPlayerSinkService.setRemoteCtrlEventProcessor(remoteCtrlEventProcessor);
            } catch (RemoteException e) {
                // Service unreachable; the processor is not set.
            }
        }
    }

    public boolean setSinkPlayerParameters(int winWidth, int winHeight, int winX, int winY) {
        // A non-positive size or a negative position is rejected before the service is used:
        // (1280, 720, 0, 0) is forwarded, while (1280, 0, 0, 0) returns false.
        if (winWidth <= 0 || winHeight <= 0 || winX < 0 || winY < 0) {
            return false;
        } else if (this.mPlayerSinkService == null) {
            return false;
        } else {
            try {
                return this.mPlayerSinkService.setSinkPlayerParameters(winWidth, winHeight, winX, winY);
            } catch (RemoteException e) {
                return false;
            }
        }
    }

    /**
     * Acts only when eventListener is the stored one and a service is bound; otherwise it returns
     * false and changes nothing.
     */
    public boolean unregisterCallback(IEventListener eventListener) {
        boolean unregistered = false;
        synchronized (this.mBindLock) {
            if (eventListener != null) {
                if (this.mEventListener == eventListener && this.mPlayerSinkService != null) {
                    try {
                        unregistered = this.mPlayerSinkService.unregisterCallback(eventListener);
                        // The stored listener is cleared only when the remote call returns without
                        // throwing.
                        this.mEventListener = null;
                    } catch (RemoteException e) {
                        unregistered = false;
                    }
                    // The deferred-registration flag is cleared whether or not the remote call
                    // threw, so a later reconnect does not register this listener again.
                    this.mIsNeedRegister = false;
                }
            }
        }
        return unregistered;
    }

    public boolean writeAvSyncData(int type, long[] data) {
        if (this.mPlayerSinkService == null) {
            return false;
        }
        try {
            // The array is forwarded unchanged, and a missing service or failed call both give
            // false.
            return this.mPlayerSinkService.writeAvSyncData(type, data);
        } catch (RemoteException e) {
            return false;
        }
    }
}
