/*
 * Connects the install activity to a messenger-based service. On connection it stores the service
 * messenger and sends code 5 with the activity's reply messenger attached. It then marks the
 * activity bound. Disconnection only clears that flag.
 */
package app.install.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.appinstall.ApplicationInstallActivity;

public class InstallServiceConnection implements ServiceConnection {

    public final ApplicationInstallActivity activity;

    public InstallServiceConnection(ApplicationInstallActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A null binder leaves the messenger unset and isBound unchanged.
        if (iBinder == null) {
            return;
        }
        activity.serviceMessenger = new Messenger(iBinder);
        Message msg = Message.obtain();
        // replyTo tells the service which messenger to answer through.
        msg.replyTo = activity.replyMessenger;
        // 5: ask the service for the current update state
        msg.what = 5;
        try {
            activity.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            LogUtil.logInfo(ApplicationInstallActivity.TAG, "RemoteException");
        }
        // isBound is set even when the send threw RemoteException, so the flag tracks the
        // connection and not whether the request was delivered.
        activity.isBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogUtil.logMessage(true, ApplicationInstallActivity.TAG, "Service Disconnected");
        activity.isBound = false;
    }
}
