/*
 * Binds to a remote awareness service in another package and registers movement fences through it.
 * connectService first checks that the target package carries an "awareness" split, keeps the
 * caller's ServiceStateCallback and binds with BIND_AUTO_CREATE, recording the bind result in
 * connected. iAwarenessService is not assigned in this class, yet registerMovementFence and
 * disconnectService both require it. Registration stamps the caller package and an extra-info
 * string onto the fence before the remote call. Disconnecting unbinds, notifies the stored
 * callback and clears the flag.
 */
package com.huawei.hiai.awareness.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.common.CommonUtils;
import app.log.Helpers;

import java.util.Arrays;
import java.util.function.Supplier;

public class AwarenessManager {
    public Context context = null;

    public ServiceStateCallback connection = null;

    public IAwarenessService iAwarenessService;

    public boolean connected = false;

    /**
     * One instance serves both bindService and unbindService, and unbinding only works with the
     * same ServiceConnection that was bound.
     */
    public ServiceConnection serviceConnection = new AwarenessServiceConnection(this);

    public AwarenessManager(Context context) {
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "AwarenessManager");
        this.context = context;
    }

    public boolean connectService(ServiceStateCallback awarenessServiceConnection) {
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "connectService");
        Context context = this.context;
        // A missing context or callback returns false before anything is checked or bound.
        if (context == null) {
            CommonUtils.logAwarenessClient("AwarenessManager", "connectService context == null");
            return false;
        }
        if (awarenessServiceConnection == null) {
            CommonUtils.logAwarenessClient("AwarenessManager", "connectService awarenessServiceConnection == null");
            return false;
        }

        // The awareness plugin is installed as a split of the HiAI package.
        CommonUtils.logAwarenessClientIfPresent("SystemUtil", "checkAwarenessPluginInstalled");
        // isUpdate stays false when the package manager is null, the package is not found,
        // packageInfo or splitNames is null, or no split is named "awareness"; each of these cases
        // ends in returning false below.
        boolean isUpdate = false;
        if (context == null) {
            CommonUtils.logAwarenessClient("SystemUtil", "checkAwarenessPluginInstalled, context is null");
        } else {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                CommonUtils.logAwarenessClient("SystemUtil", "checkAwarenessPluginInstalled, packageManager is null");
            } else {
                try {
                    // Flags of 0 request only the basic package info, which is enough to read
                    // splitNames.
                    PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hiai", 0);
                    if (packageInfo == null) {
                        CommonUtils.logAwarenessClient("SystemUtil",
                            "checkAwarenessPluginInstalled, packageInfo is null");
                    } else if (packageInfo.splitNames == null) {
                        CommonUtils.logAwarenessClient("SystemUtil",
                            "checkAwarenessPluginInstalled, packageInfo.splitNames is null");
                    } else {
                        isUpdate = Arrays.asList(packageInfo.splitNames).contains("awareness");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    CommonUtils.logAwarenessClient("SystemUtil",
                        Helpers.newBuilderOf("checkAwarenessPluginInstalled, NameNotFoundException: ")
                            .append(e.getMessage())
                            .toString());
                }
            }
        }
        if (!isUpdate) {
            CommonUtils.logAwarenessClient("AwarenessManager", "HiAiEngine CA plugin is not installed");
            return false;
        }
        // The callback is stored even when already connected, replacing any earlier one; it is the
        // one disconnectService later notifies.
        this.connection = awarenessServiceConnection;
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager",
            Helpers.newBuilderOf("connectService from ")
                .append(this.context.getPackageName())
                .append(" isConnected = ")
                .append(this.connected)
                .toString());
        // An existing bind is reused, so repeated calls return true without binding twice.
        if (this.connected) {
            return this.connected;
        }
        Intent intent = new Intent();
        intent.setComponent(
            new ComponentName("com.huawei.hiai", "com.huawei.hiai.awareness.service.AwarenessService"));
        intent.setAction("com.huawei.hiai.awareness.IAwarenessService");
        // The service receives this app's package name as an extra in the bind intent.
        intent.putExtra("LAUNCH_AWARENESS_PACKAGE_NAME", this.context.getPackageName());
        try {
            // A true result means only that the bind request was accepted; iAwarenessService may
            // still be null until the connection reports back. A SecurityException leaves
            // connected false, because the earlier early return guarantees it was false here.
            this.connected = this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            CommonUtils.logAwarenessClient("AwarenessManager","connectService SecurityException");
        }

        return this.connected;
    }

    public boolean registerMovementFence(final MovementCallback awarenessCallback, final  ExtendAwarenessFence awarenessFence, final PendingIntent pendingIntent) {
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "registerMovementFence");
        boolean isRegistered = false;
        // Both the service reference and the connected flag must be set, otherwise registration
        // returns false without any remote call.
        if (this.iAwarenessService == null) {
            CommonUtils.logAwarenessClient("AwarenessManager", " iAwarenessService = null");
        } else if (!this.connected) {
            CommonUtils.logAwarenessClient("AwarenessManager", "awarenessService is not connect");
        } else {

            // The supplier is created and invoked immediately, so registration runs synchronously
            // on the calling thread.
            Supplier<Boolean> registerCall = () -> {
                Context context = AwarenessManager.this.context;
                // Wrapping the call in RemoteCall defers it until after the fence has been stamped
                // below; null is passed as the third register argument.
                RemoteCall remoteCall = () -> ((IAwarenessService.Stub.Proxy) AwarenessManager.this.iAwarenessService)
                    .register(awarenessCallback, awarenessFence, null, pendingIntent);
                Object result = false;
                CommonUtils.logAwarenessClientIfPresent("ServiceCallUtils", "awarenessFence = " + awarenessFence);
                // With a null context or fence, the stamping is skipped but the remote call is
                // still made.
                if (context != null && awarenessFence != null) {
                    String packageName = context.getPackageName();
                    // Every underscore is removed, so "com.example_app" becomes "com.exampleapp";
                    // a null package name stays null.
                    awarenessFence.setCallerPackage(packageName != null && packageName.contains("_")
                        ? packageName.replace("_", "") : packageName);
                    String callerPackage = awarenessFence.getCallerPackage();
                    String fenceId = awarenessFence.getFenceId();
                    StringBuffer buffer = new StringBuffer(128);
                    buffer.append(1);
                    buffer.append(":");
                    buffer.append(1);
                    buffer.append(";");
                    buffer.append(fenceId);
                    CommonUtils.logAwarenessClientIfPresent("SystemUtil",
                        "parseAwareness2String() fenceStr :" + buffer.toString());
                    // For caller "com.x" and fenceId "1,2,3", extraInfo becomes "com.x_1:1;1,2,3".
                    awarenessFence.setExtraInfo(callerPackage + "_" + buffer.toString());
                }
                try {
                    // On RemoteException, result keeps its initial false, so the method reports
                    // failure.
                    result = remoteCall.call();
                } catch (RemoteException e) {
                    CommonUtils.logAwarenessClient("ServiceCallUtils", "RemoteException error");
                }
                boolean isRegisterSuccess = (Boolean) result;
                CommonUtils.logAwarenessClientIfPresent("AwarenessManager",
                    "registerMovementFence isRegisterSuccess : " + isRegisterSuccess);
                return isRegisterSuccess;
            };
            return registerCall.get();
        }
        return isRegistered;
    }

    /**
     * Acts only once iAwarenessService is set. It then unbinds if connected is true, notifies the
     * stored callback, clears connected and returns true.
     */
    public boolean disconnectService() {
        CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "disconnectService");
        // This is the only path that returns false; once a service reference exists the method
        // always returns true.
        if (this.iAwarenessService == null) {
            CommonUtils.logAwarenessClient("AwarenessManager", "disconnectService awarenessService == null.");
            return false;
        } else {
            if (this.context != null && this.connected) {
                CommonUtils.logAwarenessClientIfPresent("AwarenessManager", "disconnectService unbindService");
                // Unbinding happens only when a bind was recorded, whereas the stored callback is
                // notified either way.
                this.context.unbindService(this.serviceConnection);
            }

            if (this.connection != null) {
                this.connection.onServiceDisconnected();
            }

            this.connected = false;
            return true;
        }
    }
}
