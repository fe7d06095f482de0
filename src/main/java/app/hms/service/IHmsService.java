/*
 * Defines the binder contract of the HMS service, plus the server-side stub that turns incoming
 * transactions into calls on the service binder. The transaction code picks the operation. Codes 1
 * and 2 read a callback binder and register or unregister it. Codes 3 to 5 trigger forced login,
 * disconnect and connect. Code 6 only records a warning when the caller runs under another uid.
 * Every handled code first checks the interface token and then writes an empty no-exception reply,
 * and any other code goes to the default Binder handling.
 */
package app.hms.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import app.log2.Logger;

import com.huawei.smarthome.homeservice.manager.login.hms.HmsService;

/**
 * HMS服务的AIDL接口
 *
 */
public interface IHmsService extends IInterface {
    void registerCallback(IHmsServiceCallback callback) throws RemoteException;

    void unregisterCallback(IHmsServiceCallback callback) throws RemoteException;

    void forceLogin() throws RemoteException;

    void disconnect() throws RemoteException;

    void connect() throws RemoteException;

    abstract class IHmsServiceStub extends Binder implements IHmsService {

        public IHmsServiceStub() {
            // Registering under this descriptor lets queryLocalInterface return the stub directly
            // to callers in the same process. The same string is checked by every enforceInterface
            // below, so a change to one must be made to all.
            this.attachInterface(this, "com.huawei.smarthome.homeservice.IHMSService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.smarthome.homeservice.IHMSService");
                    return true;
                case 1:
                    data.enforceInterface("com.huawei.smarthome.homeservice.IHMSService");
                    // asInterface turns a null binder into a null callback and a remote binder
                    // into a proxy. Codes 1 to 5 cast this stub to HmsService.HmsBinder, so the
                    // stub must be an instance of that type.
                    IHmsServiceCallback callback = IHmsServiceCallback.IHmsServiceCallbackStub
                            .asInterface(data.readStrongBinder());
                    ((HmsService.HmsBinder) this).registerCallback(callback);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.smarthome.homeservice.IHMSService");
                    IHmsServiceCallback unregisterCallback = IHmsServiceCallback.IHmsServiceCallbackStub
                            .asInterface(data.readStrongBinder());
                    ((HmsService.HmsBinder) this).unregisterCallback(unregisterCallback);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.huawei.smarthome.homeservice.IHMSService");
                    ((HmsService.HmsBinder) this).forceLogin();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.huawei.smarthome.homeservice.IHMSService");
                    ((HmsService.HmsBinder) this).disconnect();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.huawei.smarthome.homeservice.IHMSService");
                    ((HmsService.HmsBinder) this).connect();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.huawei.smarthome.homeservice.IHMSService");
                    // 调用方不是本进程的uid时记录日志
                    if (Process.myUid() != Binder.getCallingUid()) {
                        Logger.logWarn(true, HmsService.TAG, "F callingUid()=", Binder.getCallingUid(),
                                "myUid()=", Process.myUid());
                    }
                    // Code 6 does nothing beyond the uid check and replies with success in both
                    // cases.
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Other codes, including system ones such as dump requests, are left to Binder's own
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
