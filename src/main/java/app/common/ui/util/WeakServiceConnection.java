package app.common.ui.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.log2.Logger;
import app.device.home.HomeDataManager;
import app.device.home.RemoteMessageDispatcher;
import app.hms.service.IRemoteService;
import app.login.dialog.RemoteServiceManager;

import java.lang.ref.WeakReference;

/**
 * Service connection that holds its owner only weakly.
 */
public abstract class WeakServiceConnection<T> implements ServiceConnection {

    /**
     * Held weakly so this connection does not keep its owner alive. Once the owner is collected,
     * both callbacks return without doing anything.
     */
    public WeakReference<T> ref;

    public WeakServiceConnection(T obj) {
        this.ref = new WeakReference<T>(obj);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        if (ref == null || componentName == null || iBinder == null) {
            return;
        }

        T t = ref.get();
        if (t == null) {
            return;
        }

        Logger.debug(true, RemoteServiceManager.TAG, "onServiceConnected");
        // The same proxy is handed to HomeDataManager and RemoteMessageDispatcher (each keeps the
        // first one it is given) before the service is asked to start its login. If that call
        // throws RemoteException, both keep the proxy anyway.
        IRemoteService remoteService = IRemoteService.Stub.asInterface(iBinder);
        if (remoteService != null) {
            try {
                HomeDataManager.getInstance(remoteService);
                RemoteMessageDispatcher.getInstance2(remoteService);
                remoteService.refreshDevices();
            } catch (RemoteException e) {
                Logger.error(true, RemoteServiceManager.TAG, "onServiceConnected RemoteException.");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (ref == null || componentName == null) {
            return;
        }

        T t = ref.get();
        if (t == null) {
            return;
        }

        Logger.debug(true, RemoteServiceManager.TAG, "onServiceDisconnected");
        // Only RemoteServiceManager's connection is cleared here. HomeDataManager and
        // RemoteMessageDispatcher are not reset by this callback.
        if (RemoteServiceManager.getInstance() != null) {
            RemoteServiceManager.setConnection(RemoteServiceManager.getInstance(), null);
        }
    }

}
