/*
 * Binds the application context to RemoteService, with the connection owned by IotLoginProcess.
 */
package hms.login.session;

import android.content.Context;
import android.content.Intent;

import app.common.ui.util.AppEnvironment;

import com.huawei.smarthome.homeservice.RemoteService;

/**
 * 远程Service连接
 */
public class RemoteServiceBinder implements Runnable {

    public final IotLoginProcess process;

    public RemoteServiceBinder(IotLoginProcess process) {
        this.process = process;
    }

    @Override
    public void run() {
        Context context = AppEnvironment.appContext;
        // BIND_AUTO_CREATE starts the service if needed. Results come back through
        // RemoteServiceConnection.
        context.bindService(new Intent(context, RemoteService.class), IotLoginProcess.getServiceConnection(process),
                Context.BIND_AUTO_CREATE);
    }
}
