/*
 * Exposes the process-wide NearFieldManagerImpl singleton to bound clients through a binder.
 * Binding initializes the singleton with the captured context and hands out a new ServiceBinder,
 * whose methods each look up the singleton again, forward their arguments and return its result
 * unchanged. Start requests do nothing beyond returning START_NOT_STICKY, and destroying the
 * service ends the whole hosting process.
 */
package com.huawei.connection.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.connection.implement.NearFieldManagerImpl;
import com.huawei.connection.nearby.NearFieldCallback;
import com.huawei.connection.nearby.INearFieldManager;
import com.huawei.connection.nearby.SendDataPara;
import com.huawei.connection.nearby.ServiceFilter;
import com.huawei.connection.nearby.ServiceInfo;

import java.util.List;

public class NearFieldManagerService extends Service {
    /**
     * Set by initManager on each bind; the binder methods do not read it and fetch the singleton
     * themselves.
     */
    public NearFieldManagerImpl nearFieldManager;

    /**
     * Application context captured in onCreate; initManager substitutes the service itself if it
     * is still null, and getDeviceName passes it on.
     */
    public Context serviceContext;

    @Override
    public void onCreate() {
        super.onCreate();
        this.serviceContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Killing its own process takes every other component running in that process down with
        // the service.
        killSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it unless it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The singleton's init runs again on every bind, and each bind returns a fresh binder.
        initManager();
        return new ServiceBinder();
    }

    public static Context getServiceContext(NearFieldManagerService service) {
        return service.serviceContext;
    }

    private void setUp() {
        initManager();
    }

    private void initManager() {
        this.nearFieldManager = NearFieldManagerImpl.getInstance();
        // Fallback so init always receives a non-null context.
        if (this.serviceContext == null) {
            this.serviceContext = this;
        }
        this.nearFieldManager.init(this.serviceContext);
    }

    private void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Binder that forwards client calls to NearFieldManagerImpl.
     */
    public final class ServiceBinder extends INearFieldManager.NearFieldManagerStub {
        @Override
        public boolean startDiscovery(String name, ServiceFilter serviceFilter, NearFieldCallback nearFieldCallback) {
            // Each binder method forwards to the singleton method named in its body, here
            // startListen, and returns that result as is.
            return NearFieldManagerImpl.getInstance().startListen(name, serviceFilter, nearFieldCallback);
        }

        @Override
        public boolean isAvailable(String name) {
            // Forwards the name to stopListen and returns its result.
            return NearFieldManagerImpl.getInstance().stopListen(name);
        }

        @Override
        public boolean stopService(String name) {
            // Forwards the name to tryUnregisterModule.
            return NearFieldManagerImpl.getInstance().tryUnregisterModule(name);
        }

        @Override
        public boolean publishService(String name, ServiceInfo serviceInfo, NearFieldCallback nearFieldCallback) {
            return NearFieldManagerImpl.getInstance().startBroadcast(name, serviceInfo, nearFieldCallback);
        }

        @Override
        public int openChannel(String name, String address, int type, String data) {
            return NearFieldManagerImpl.getInstance().connectDevice(name, address, type, data);
        }

        @Override
        public String getLocalAddress() {
            return NearFieldManagerImpl.getInstance().getDeviceId();
        }

        @Override
        public String getSessionId() {
            return NearFieldManagerImpl.getInstance().getLocalIp();
        }

        @Override
        public String getVersion() {
            return NearFieldManagerImpl.getInstance().getProductId();
        }

        @Override
        public void disconnect(String deviceId) {
            // Only the static setServiceData receives the id; the instance returned on the line
            // above is not used.
            NearFieldManagerImpl.getInstance();
            NearFieldManagerImpl.setServiceData(deviceId);
        }

        @Override
        public int closeChannel(String name, String address, int type, String data) {
            return NearFieldManagerImpl.getInstance().disconnectDevice(name, address, type, data);
        }

        @Override
        public String getDeviceName() {
            // Passes the outer service's context, reached through the static accessor, to getUdid.
            return NearFieldManagerImpl.getInstance().getUdid(NearFieldManagerService.getServiceContext(NearFieldManagerService.this));
        }

        @Override
        public int getStatus() {
            return NearFieldManagerImpl.getInstance().getDeviceType();
        }

        @Override
        public void setOption(String deviceId, int deviceType) {
            // Both values go to the singleton in one call.
            NearFieldManagerImpl.getInstance().setDeviceIdAndType(deviceId, deviceType);
        }

        @Override
        public void setFilterList(List<String> list) {
            // The list is handed over as is to updateNetworkList.
            NearFieldManagerImpl.getInstance().updateNetworkList(list);
        }

        @Override
        public void unregisterListener(String udid) {
            NearFieldManagerImpl.getInstance().setUdid(udid);
        }

        @Override
        public int sendData(SendDataPara sendDataPara) {
            return NearFieldManagerImpl.getInstance().sendData(sendDataPara);
        }
    }
}
