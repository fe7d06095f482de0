/*
 * Carries encoded byte chunks back to a client as a one-way Binder call. The sending side's Proxy
 * writes the interface token, the array and a length into a Parcel. The receiving Stub checks the
 * token, reads the same values in the same order and calls onDataCallback on the local object.
 */
package com.huawei.caas.messages.aidl.mts;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ICaasEncodeDataCallback, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasEncodeDataCallback extends IInterface {
    void onDataCallback(byte[] data, int curLen) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasEncodeDataCallback {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.mts.ICaasEncodeDataCallback";

        /**
         * Transaction codes are matched by number on both ends, so this offset must be identical
         * in every process that talks through this interface.
         */
        static final int TRANSACTION_onDataCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process it returns the
         * local object itself, so no parcelling happens; otherwise it returns a Proxy that sends
         * each call across.
         */
        public static ICaasEncodeDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICaasEncodeDataCallback) {
                return (ICaasEncodeDataCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDataCallback: {
                    // enforceInterface fails on a Parcel whose token differs from DESCRIPTOR, so a
                    // caller built for another interface is stopped here instead of having its
                    // bytes misread.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _data = data.createByteArray();
                    int _curLen = data.readInt();
                    this.onDataCallback(_data, _curLen);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICaasEncodeDataCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onDataCallback(byte[] data, int curLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeInt(curLen);
                    // With FLAG_ONEWAY and a null reply, the caller returns as soon as the call is
                    // queued and never learns whether onDataCallback failed on the other side.
                    mRemote.transact(Stub.TRANSACTION_onDataCallback, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
