/*
 * Defines the event callback that the HMS service calls back into, and converts a raw binder into
 * that interface. asInterface returns the local object when the binder lives in this process.
 * Otherwise it wraps the binder in a proxy that sends notifyEvent as transaction 1.
 */
package app.hms.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHmsServiceCallback extends IInterface {
    void notifyEvent(int notifyEvent, Intent intent) throws RemoteException;

    abstract class IHmsServiceCallbackStub extends Binder implements IHmsServiceCallback {
        public static IHmsServiceCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iin = iBinder.queryLocalInterface("com.huawei.smarthome.homeservice.IHMSServiceCallback");
                // A null binder gives null. A binder whose local interface is an
                // IHmsServiceCallback is used directly, without parceling. Any other binder gets a
                // new proxy on each call.
                return iin != null && iin instanceof IHmsServiceCallback ? (IHmsServiceCallback) iin : new IHmsServiceCallbackProxy(iBinder);
            }
        }

        public static class IHmsServiceCallbackProxy implements IHmsServiceCallback {
            public IBinder remote;

            public IHmsServiceCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public void notifyEvent(int notifyEvent, Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.huawei.smarthome.homeservice.IHMSServiceCallback");
                    data.writeInt(notifyEvent);
                    // A 1 or 0 flag comes before the optional intent so the receiver knows whether
                    // an Intent follows. The reading side must use the same order: token, event,
                    // flag, intent.
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flag 0 makes the call wait for the reply, and readException rethrows any
                    // exception the receiver wrote. The finally block recycles both parcels even
                    // when transact throws.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
