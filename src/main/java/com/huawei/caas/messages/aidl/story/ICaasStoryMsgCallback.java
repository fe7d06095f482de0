/*
 * Carries one callback, onMessageReceived(eventType, bundle), across a Binder boundary. A
 * receiving process subclasses Stub, whose onTransact unpacks incoming parcels and calls the
 * implementation. A sending process gets a Proxy from asInterface, which packs the arguments and
 * transacts them to the remote object. Both sides share the descriptor string and transaction code
 * 1. The Proxy writes the interface token, the event type, a 1/0 presence flag and then the
 * Bundle, and this order must match the Stub's read order exactly.
 */
package com.huawei.caas.messages.aidl.story;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICaasStoryMsgCallback extends IInterface {
    void onMessageReceived(String eventType, Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasStoryMsgCallback {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback";
        public static final int TRANSACTION_onMessageReceived = 1;

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it when caller and callee share a process.
         */
        public Stub() {
            attachInterface(this, "com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback");
        }

        /**
         * Returns null for a null binder and the local object itself when it is registered under
         * this descriptor. Otherwise it returns a Proxy that forwards calls over the binder.
         */
        public static ICaasStoryMsgCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback");
            if (iin == null || !(iin instanceof ICaasStoryMsgCallback)) {
                return new Proxy(obj);
            }
            return (ICaasStoryMsgCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 runs the callback. The other numeric code is answered by writing the
            // descriptor into the reply, and any other code falls back to Binder's default
            // handling.
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback");
                return true;
            }
            data.enforceInterface("com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback");
            // A zero flag yields a null Bundle, mirroring how the Proxy handles null extras.
            onMessageReceived(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ICaasStoryMsgCallback {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback";
            }

            @Override // com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback
            public void onMessageReceived(String eventType, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.caas.messages.aidl.story.ICaasStoryMsgCallback");
                    _data.writeString(eventType);
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so the reply can be read; readException
                    // then rethrows any exception the remote side reported.
                    this.mRemote.transact(Stub.TRANSACTION_onMessageReceived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
