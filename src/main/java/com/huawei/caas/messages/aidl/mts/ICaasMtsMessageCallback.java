/*
 * Reports message events to a client across processes with one-way Binder calls. onMessageReceived
 * carries a user name and a Bundle, while onMessageSent and onMessageSendFailed carry a
 * MessageParams plus an int. The Proxy writes each object argument behind a presence flag, and the
 * Stub reads that flag first, so a null object crosses the boundary as null rather than as an
 * empty object.
 */
package com.huawei.caas.messages.aidl.mts;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.im.model.MessageParams;

/**
 * Binder interface ICaasMtsMessageCallback, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasMtsMessageCallback extends IInterface {
    void onMessageReceived(String userName, Bundle msgIdAndResult) throws RemoteException;

    void onMessageSent(MessageParams messageParams, int result) throws RemoteException;

    void onMessageSendFailed(MessageParams oldParams, int response) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasMtsMessageCallback {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.mts.ICaasMtsMessageCallback";

        /**
         * Codes 0, 1 and 2 above FIRST_CALL_TRANSACTION follow the order of the three methods, and
         * both ends must agree on this mapping.
         */
        static final int TRANSACTION_onMessageReceived = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onMessageSent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onMessageSendFailed = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process this hands back the implementation object, so calls skip parcelling
         * and MessageParams reaches the receiver as the same object rather than a rebuilt one.
         * Across processes it wraps the binder in a new Proxy.
         */
        public static ICaasMtsMessageCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICaasMtsMessageCallback) {
                return (ICaasMtsMessageCallback) iin;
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
                case TRANSACTION_onMessageReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    String _userName = data.readString();
                    // A flag of 1 means a Bundle follows and is rebuilt through Bundle.CREATOR. A
                    // flag of 0 means the sender passed null, and nothing more is read for this
                    // argument.
                    Bundle _msgIdAndResult = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onMessageReceived(_userName, _msgIdAndResult);
                    return true;
                }
                case TRANSACTION_onMessageSent: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag must be read before the MessageParams body, and the int result only
                    // after it, because the body's length is set by MessageParams.writeToParcel
                    // and is not known here.
                    MessageParams _messageParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    int _result = data.readInt();
                    this.onMessageSent(_messageParams, _result);
                    return true;
                }
                case TRANSACTION_onMessageSendFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    MessageParams _oldParams = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    int _response = data.readInt();
                    this.onMessageSendFailed(_oldParams, _response);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICaasMtsMessageCallback {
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
            public void onMessageReceived(String userName, Bundle msgIdAndResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(userName);
                    // Writes 1 followed by the Bundle's contents when a Bundle is present, or a
                    // lone 0 for null. The receiving Stub relies on this marker to decide whether
                    // to read a Bundle at all.
                    if (msgIdAndResult != null) {
                        _data.writeInt(1);
                        msgIdAndResult.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onMessageReceived, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled Parcel is released whether or not
                    // transact throws.
                    _data.recycle();
                }
            }

            @Override
            public void onMessageSent(MessageParams messageParams, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Worked case: for a null messageParams and a result of 5, the Parcel holds
                    // the token, 0 and 5. The Stub reads the 0, skips MessageParams and reads 5 as
                    // the result.
                    if (messageParams != null) {
                        _data.writeInt(1);
                        messageParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onMessageSent, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMessageSendFailed(MessageParams oldParams, int response) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (oldParams != null) {
                        _data.writeInt(1);
                        oldParams.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(response);
                    // Sent one-way like the other two calls, so a failure inside the receiver's
                    // onMessageSendFailed does not come back to this caller.
                    mRemote.transact(Stub.TRANSACTION_onMessageSendFailed, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
