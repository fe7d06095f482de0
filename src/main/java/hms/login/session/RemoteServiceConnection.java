/*
 * Tracks the connection state of the remote service for IotLoginProcess, and starts a login check
 * each time the service connects.
 */
package hms.login.session;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log2.Logger;

/**
 * 远程Service连接监听
 */
public class RemoteServiceConnection implements ServiceConnection {
    public final IotLoginProcess process;

    public RemoteServiceConnection(IotLoginProcess process) {
        this.process = process;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.info(true, IotLoginProcess.TAG, "service_device_control", " , remote connect");
        // The flag is set before the check, so handlers triggered by the check already see the
        // service as connected.
        IotLoginProcess.setServiceConnected(process, true);
        IotLoginProcess.checkIotLogin(process);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.info(true, IotLoginProcess.TAG, "service_device_control", "REMOTE");
        // A disconnect only clears the flag and sends no message, so listeners learn nothing until
        // the next connect.
        IotLoginProcess.setServiceConnected(process, false);
    }
}
