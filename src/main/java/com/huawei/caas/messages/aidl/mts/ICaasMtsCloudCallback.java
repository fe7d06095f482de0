/*
 * Delivers the outcome of a cloud request to a client across processes. The Proxy packs a callback
 * id, a numeric result and a description into a one-way Parcel. The Stub unpacks them in the same
 * order and calls onRequestFailure or onRequestSuccess according to the transaction code. The
 * callbackId is the same kind of long that ICaasMtsService.requestByJson and sendMessage take,
 * which lets a receiver pair a result with its request.
 */
package com.huawei.caas.messages.aidl.mts;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ICaasMtsCloudCallback, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasMtsCloudCallback extends IInterface {
    /**
     * Both methods take the same three values; at this layer, which method is called, not the
     * resultCode, is what separates failure from success.
     */
    void onRequestFailure(long callbackId, int resultCode, String description) throws RemoteException;

    void onRequestSuccess(long callbackId, int resultCode, String description) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasMtsCloudCallback {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback";

        /**
         * The failure call uses offset 0 and the success call offset 1; reordering these constants
         * on only one side would swap the two outcomes in the receiver.
         */
        static final int TRANSACTION_onRequestFailure = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRequestSuccess = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICaasMtsCloudCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICaasMtsCloudCallback) {
                return (ICaasMtsCloudCallback) iin;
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
                // Answers the framework's descriptor query with DESCRIPTOR, which is how a remote
                // side confirms which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRequestFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads follow the Proxy's writes exactly: long, then int, then string.
                    // Any other order would shift every value into the wrong parameter.
                    long _callbackId = data.readLong();
                    int _resultCode = data.readInt();
                    String _description = data.readString();
                    this.onRequestFailure(_callbackId, _resultCode, _description);
                    return true;
                }
                case TRANSACTION_onRequestSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    long _callbackId = data.readLong();
                    int _resultCode = data.readInt();
                    String _description = data.readString();
                    this.onRequestSuccess(_callbackId, _resultCode, _description);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling rather than to either callback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICaasMtsCloudCallback {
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
            public void onRequestFailure(long callbackId, int resultCode, String description) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(callbackId);
                    _data.writeInt(resultCode);
                    _data.writeString(description);
                    // The call is one-way: no reply Parcel is obtained, and the caller neither
                    // waits for nor sees any exception thrown by the receiver's onRequestFailure.
                    mRemote.transact(Stub.TRANSACTION_onRequestFailure, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws, for example because the remote process has died.
                    _data.recycle();
                }
            }

            @Override
            public void onRequestSuccess(long callbackId, int resultCode, String description) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(callbackId);
                    _data.writeInt(resultCode);
                    _data.writeString(description);
                    mRemote.transact(Stub.TRANSACTION_onRequestSuccess, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
