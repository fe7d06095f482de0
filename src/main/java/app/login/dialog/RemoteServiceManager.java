/*
 * Keeps a lazily created shared manager that binds the application to RemoteService.
 * bindRemoteService first resets the stored connect type, smart state, network-init flag and guide
 * markers, enables AppEnvironment and blanks the cached weather values. It then binds with
 * BIND_AUTO_CREATE through a new ConnectionCallback built on the application context and keeps
 * that connection in a field. peekInstance reads the instance without creating it.
 */
package app.login.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.ui.util.WeakServiceConnection;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.homeservice.RemoteService;

public class RemoteServiceManager {
    public static final String TAG = RemoteServiceManager.class.getSimpleName();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile RemoteServiceManager instance;

    public static final Object lock = new Object();

    public ServiceConnection connection;

    public RemoteServiceManager() {
        Logger.info(true, TAG, new Object[] {"RemoteServiceManager constructor"});
    }

    /**
     * Returns null until getInstance has created the instance.
     */
    public static RemoteServiceManager peekInstance() {
        return instance;
    }

    /**
     * 获取实例
     *
     */
    public static RemoteServiceManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RemoteServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定后台远程服务
     */
    public void bindRemoteService() {
        Logger.info(true, TAG, new Object[] {" bind remoteservice"});
        // The stored state is reset before bindService is called, so the service is bound only
        // after these values are cleared.
        DataBaseApiBase.setConnectType(-1);
        DataBaseApiBase.resetSmartState();
        DataBaseApiBase.setNetworkInitState(false);
        DataBaseApiBase.setInternalStorage("is_hilink_guiding", "");
        DataBaseApiBase.setInternalStorage("is_after_hilink_guide_to_add", "");
        AppEnvironment.instance.enabled = true;
        DataBaseApiBase.setInternalStorage("weather_location", "");
        DataBaseApiBase.setInternalStorage("weather_quality", "");
        DataBaseApiBase.setInternalStorage("weather_temp", "");
        // Each call builds a new connection and overwrites the field.
        connection = new ConnectionCallback(AppEnvironment.appContext);
        Logger.info(true, TAG, new Object[] {"mConnection = ", connection});
        // The intent and the bind both use the application context rather than an activity's.
        Intent intent = new Intent(AppEnvironment.appContext, RemoteService.class);
        Context context = AppEnvironment.appContext;
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Static setter that stores the connection on the given manager and returns it.
     */
    public static ServiceConnection setConnection(RemoteServiceManager manager, ServiceConnection connection) {
        manager.connection = connection;
        return connection;
    }

    /**
     * Adds no behavior of its own; the callbacks come from WeakServiceConnection, which is given
     * the context.
     */
    public static class ConnectionCallback extends WeakServiceConnection<Context> {
        public ConnectionCallback(Context context) {
            super(context);
        }
    }
}
