/*
 * Defines the client's entry points into the message transport service: sending and revoking
 * messages, JSON requests, an encoder session, and registering the three callback interfaces.
 * Unlike those callbacks, every call here is two-way. The Proxy blocks in transact until the Stub
 * has run the implementation and written a reply, then reads the reply's exception header so a
 * remote failure surfaces in the caller. sendMessage, revokeMessage and requestByJson return
 * nothing but that header; each takes a callbackId, the same kind of value ICaasMtsCloudCallback
 * delivers with a result.
 */
package com.huawei.caas.messages.aidl.mts;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.ICaasEncodeDataCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsCloudCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsMessageCallback;

/**
 * Binder interface ICaasMtsService, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasMtsService extends IInterface {
    /**
     * Each method declares RemoteException because a call through a Proxy can fail in transport,
     * for example when the service process dies.
     */
    void init(int solutionId) throws RemoteException;

    /**
     * sendMessage and revokeMessage share an identical parameter list and wire layout, so only the
     * transaction code tells the Stub which of the two was requested.
     */
    void sendMessage(long callbackId, String sessionId, MessageParams params) throws RemoteException;

    void revokeMessage(long callbackId, String sessionId, MessageParams params) throws RemoteException;

    void notifyMsgInsertDb(long messageIdInMessageProvider) throws RemoteException;

    void requestByJson(long callbackId, String message, int msgType) throws RemoteException;

    /**
     * The only method here that returns a value; its int travels back in the reply after the
     * exception header.
     */
    int createEncoder(String ip_address) throws RemoteException;

    void deleteEncode() throws RemoteException;

    void encode(byte[] data) throws RemoteException;

    void setEncodeCallback(ICaasEncodeDataCallback callback) throws RemoteException;

    void registerMtsCloudCallback(ICaasMtsCloudCallback callback) throws RemoteException;

    void registerMtsMessageCallback(ICaasMtsMessageCallback callback) throws RemoteException;

    void unRegisterMtsCloudCallback(ICaasMtsCloudCallback callback) throws RemoteException;

    void unRegisterMtsMessageCallback(ICaasMtsMessageCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ICaasMtsService {
        /**
         * Every Proxy call writes this string as the token and every Stub case checks it, so it
         * must be identical on both sides of the connection.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.mts.ICaasMtsService";

        /**
         * Codes run from offset 0 to 12 in method order. Inserting a method in the middle on only
         * one side would make the other side dispatch every later call to the wrong method.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_revokeMessage = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_notifyMsgInsertDb = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestByJson = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_createEncoder = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_deleteEncode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_encode = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setEncodeCallback = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_registerMtsCloudCallback = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_registerMtsMessageCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_unRegisterMtsCloudCallback = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_unRegisterMtsMessageCallback = IBinder.FIRST_CALL_TRANSACTION + 12;

        /**
         * attachInterface registers this object under DESCRIPTOR, which is what lets asInterface
         * in the same process find it through queryLocalInterface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local implementation when the binder is in-process, and
         * otherwise a new Proxy. A fresh Proxy is made on every call, and Proxy does not override
         * equals, so two results for the same remote binder are distinct objects that can only be
         * related through asBinder().
         */
        public static ICaasMtsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICaasMtsService) {
                return (ICaasMtsService) iin;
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
                case TRANSACTION_init: {
                    // Every case begins with enforceInterface, so a Parcel built with another
                    // interface's token fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _solutionId = data.readInt();
                    this.init(_solutionId);
                    // writeNoException puts the success header in the reply, and the Proxy's
                    // readException consumes it. If the implementation throws a RuntimeException,
                    // this line is skipped and the Binder framework writes the exception into the
                    // reply instead, which readException then rethrows in the caller.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    long _callbackId = data.readLong();
                    String _sessionId = data.readString();
                    // Uses the same presence-flag layout as the callbacks: 0 gives a null
                    // MessageParams, and 1 means the object follows.
                    MessageParams _params = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.sendMessage(_callbackId, _sessionId, _params);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_revokeMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    long _callbackId = data.readLong();
                    String _sessionId = data.readString();
                    MessageParams _params = data.readInt() != 0 ? MessageParams.CREATOR.createFromParcel(data) : null;
                    this.revokeMessage(_callbackId, _sessionId, _params);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyMsgInsertDb: {
                    data.enforceInterface(DESCRIPTOR);
                    long _messageIdInMessageProvider = data.readLong();
                    this.notifyMsgInsertDb(_messageIdInMessageProvider);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_requestByJson: {
                    data.enforceInterface(DESCRIPTOR);
                    long _callbackId = data.readLong();
                    String _message = data.readString();
                    int _msgType = data.readInt();
                    this.requestByJson(_callbackId, _message, _msgType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createEncoder: {
                    data.enforceInterface(DESCRIPTOR);
                    String _ip_address = data.readString();
                    // The implementation runs before anything is written, so the reply holds the
                    // exception header and then the result, matching the Proxy's readException
                    // followed by readInt.
                    int _result = this.createEncoder(_ip_address);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteEncode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteEncode();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encode: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length written by writeByteArray and then that
                    // many bytes; a null array written by the Proxy comes back as null.
                    byte[] _data = data.createByteArray();
                    this.encode(_data);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setEncodeCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder read here is turned back into a typed callback: in-process it is
                    // the caller's own object, and otherwise it is a Proxy whose calls go back to
                    // the client one-way.
                    ICaasEncodeDataCallback _callback = ICaasEncodeDataCallback.Stub.asInterface(data.readStrongBinder());
                    this.setEncodeCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerMtsCloudCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICaasMtsCloudCallback _callback = ICaasMtsCloudCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerMtsCloudCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerMtsMessageCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICaasMtsMessageCallback _callback = ICaasMtsMessageCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerMtsMessageCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterMtsCloudCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Because asInterface builds a new Proxy for each remote binder it reads, the
                    // callback passed to unRegisterMtsCloudCallback is a different object from the
                    // one passed at registration, even when the client sent the same callback;
                    // only their binders relate the two.
                    ICaasMtsCloudCallback _callback = ICaasMtsCloudCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterMtsCloudCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterMtsMessageCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICaasMtsMessageCallback _callback = ICaasMtsMessageCallback.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterMtsMessageCallback(_callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Keeps no per-call state in fields: each method obtains its own Parcels and holds only
         * the remote binder.
         */
        private static class Proxy implements ICaasMtsService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared in ICaasMtsService, so it can only be reached through the Proxy type
             * itself, which is private to Stub.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void init(int solutionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Takes two Parcels from the pool: one for the arguments and one for the reply the
                // call waits on.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(solutionId);
                    // Flags of 0 make this a blocking call: the thread waits until the remote
                    // onTransact has finished and written the reply.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // readException throws the exception the remote side reported, in this thread,
                    // or returns quietly after a writeNoException header.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled in finally, so neither leaks when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(long callbackId, String sessionId, MessageParams params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(callbackId);
                    _data.writeString(sessionId);
                    // Example: with params null this writes callbackId, sessionId and 0, and the
                    // Stub hands the implementation a null MessageParams. With params set it
                    // writes 1 followed by whatever params.writeToParcel emits.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void revokeMessage(long callbackId, String sessionId, MessageParams params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(callbackId);
                    _data.writeString(sessionId);
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_revokeMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyMsgInsertDb(long messageIdInMessageProvider) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(messageIdInMessageProvider);
                    mRemote.transact(Stub.TRANSACTION_notifyMsgInsertDb, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestByJson(long callbackId, String message, int msgType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(callbackId);
                    _data.writeString(message);
                    _data.writeInt(msgType);
                    mRemote.transact(Stub.TRANSACTION_requestByJson, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createEncoder(String ip_address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // _result is assigned only after readException returns, so a reported remote
                // exception leaves the method by throwing and never reaches the return.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ip_address);
                    mRemote.transact(Stub.TRANSACTION_createEncoder, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void deleteEncode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_deleteEncode, _data, _reply, 0);
                    // Only the token is sent, but the reply still carries an exception header,
                    // which is read so that a remote failure is not lost.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void encode(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    // encode is two-way, unlike ICaasEncodeDataCallback.onDataCallback, which is
                    // one-way; each encode call blocks the caller until the service's encode has
                    // returned.
                    mRemote.transact(Stub.TRANSACTION_encode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEncodeCallback(ICaasEncodeDataCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the Stub's asInterface turns
                    // that back into null, so the implementation receives null rather than a
                    // Proxy.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setEncodeCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerMtsCloudCallback(ICaasMtsCloudCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For a callback built on Stub, asBinder() returns the callback object itself,
                    // and that binder is what the service side later calls back into.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerMtsCloudCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerMtsMessageCallback(ICaasMtsMessageCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerMtsMessageCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterMtsCloudCallback(ICaasMtsCloudCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterMtsCloudCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterMtsMessageCallback(ICaasMtsMessageCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterMtsMessageCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
