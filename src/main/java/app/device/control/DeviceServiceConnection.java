/*
 * Binds DeviceControlService to a remote service: on connection the binder is wrapped as an
 * IRemoteService proxy and stored in the service through its static setter.
 */
package app.device.control;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.log2.Logger;
import app.hms.service.IRemoteService;

import com.huawei.smarthome.homeservice.service.DeviceControlService;

/**
 * Device 端与后台 Service 的连接类
 */
public class DeviceServiceConnection implements ServiceConnection {
    public final DeviceControlService service;

    public DeviceServiceConnection(final DeviceControlService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.log(true, DeviceControlService.TAG, "service_device_control", " , remote connect");
        DeviceControlService.setRemoteService(service, IRemoteService.Stub.asInterface(iBinder));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only logs; the remote interface stored on connection is not cleared here, so it remains
        // set after a disconnect.
        Logger.log(true, DeviceControlService.TAG, "service_device_control", " remote connect failed");
    }
}
