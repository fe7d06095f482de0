/*
 * Defines a cross-process file-transfer service. It can initialise, send and download files
 * described by Bundles, control a task, prepare and open a connection to a device, register state,
 * channel and P2P event listeners, and report the server role and new file ids. A client gets an
 * instance through Stub.asInterface, which returns the local object in-process or a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel, sends
 * it under its transaction code, and reads back any exception and the result. On the service side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes the reply. Listener arguments travel as binders, so callbacks flow
 * back across the same boundary.
 */
package com.huawei.caas.messages.aidl.fts;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface ICaasFtsService, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface ICaasFtsService extends IInterface {
    /**
     * Every method throws RemoteException, which the Proxy path raises when the binder call itself
     * fails.
     */
    void init() throws RemoteException;

    /**
     * Returns an int status chosen by the implementation; a null listener is sent as a null
     * binder.
     */
    int sendFile(Bundle bundle, IFtsStateListener ftStateListener) throws RemoteException;

    int downloadFile(Bundle bundle, IFtsStateListener ftStateListener) throws RemoteException;

    void controlTask(Bundle bundle) throws RemoteException;

    int prepareConnect(String deviceId) throws RemoteException;

    int connect(String deviceId) throws RemoteException;

    /**
     * The three setters pass listeners as binders; passing null sends a null binder, which the
     * Stub turns back into null.
     */
    void setFtsStateListener(IFtsStateListener ftsListener) throws RemoteException;

    void setChannelStateListener(IChannelStateListener channelListener) throws RemoteException;

    void setP2PEventListener(IP2PEventListener eventListener) throws RemoteException;

    boolean isServer(String deviceId) throws RemoteException;

    int generateFileId(String deviceId) throws RemoteException;

    /**
     * Abstract: the service extends it and supplies the eleven interface methods, while the Stub
     * supplies only the marshalling.
     */
    public static abstract class Stub extends Binder implements ICaasFtsService {
        /**
         * Must be identical in client and service, because it is both the token every request
         * starts with and the key that asInterface looks up.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.fts.ICaasFtsService";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position. Both processes must use
         * the same numbering, so inserting a method anywhere but at the end shifts every later
         * code and breaks calls between peers compiled with different method lists.
         */
        static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendFile = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_downloadFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_controlTask = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_prepareConnect = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setFtsStateListener = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setChannelStateListener = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setP2PEventListener = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isServer = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_generateFileId = IBinder.FIRST_CALL_TRANSACTION + 10;

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface in the same
         * process returns it directly instead of going through a Parcel.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder is local and
         * implements this interface, and otherwise a Proxy that marshals each call.
         */
        public static ICaasFtsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICaasFtsService) {
                return (ICaasFtsService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * The Stub object is itself the binder, so it returns this.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming call by its code. Each case reads the arguments in exactly the
         * order the matching Proxy method wrote them, calls the implementation, and writes the
         * no-exception marker followed by any result. Any mismatch in order would misread the
         * Parcel.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_init: {
                    // Throws SecurityException if the request does not start with this interface's
                    // token.
                    data.enforceInterface(DESCRIPTOR);
                    this.init();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendFile: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 means null; any other value means a Bundle body follows,
                    // matching the 1/0 flag the Proxy writes.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // The listener arrives as a binder; asInterface wraps it in a proxy to the
                    // caller's listener, or yields null for a null binder.
                    IFtsStateListener _ftStateListener = IFtsStateListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.sendFile(_bundle, _ftStateListener);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadFile: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    IFtsStateListener _ftStateListener = IFtsStateListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.downloadFile(_bundle, _ftStateListener);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_controlTask: {
                    data.enforceInterface(DESCRIPTOR);
                    // controlTask returns nothing, so the reply holds only the no-exception
                    // marker.
                    Bundle _bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.controlTask(_bundle);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepareConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString yields null if the Proxy wrote a null device id.
                    String _deviceId = data.readString();
                    int _result = this.prepareConnect(_deviceId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    String _deviceId = data.readString();
                    int _result = this.connect(_deviceId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFtsStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // As with the other listener setters, a null binder becomes a null listener
                    // here.
                    IFtsStateListener _ftsListener = IFtsStateListener.Stub.asInterface(data.readStrongBinder());
                    this.setFtsStateListener(_ftsListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setChannelStateListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IChannelStateListener _channelListener = IChannelStateListener.Stub.asInterface(data.readStrongBinder());
                    this.setChannelStateListener(_channelListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setP2PEventListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IP2PEventListener _eventListener = IP2PEventListener.Stub.asInterface(data.readStrongBinder());
                    this.setP2PEventListener(_eventListener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isServer: {
                    data.enforceInterface(DESCRIPTOR);
                    String _deviceId = data.readString();
                    boolean _result = this.isServer(_deviceId);
                    reply.writeNoException();
                    // Booleans cross the wire as 1 or 0; Proxy.isServer reads any non-zero value
                    // as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_generateFileId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _deviceId = data.readString();
                    int _result = this.generateFileId(_deviceId);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Codes not listed here, including codes from a peer with a longer method
                    // list, fall to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICaasFtsService {
            /**
             * The remote binder that every call goes through; asBinder returns it, so passing a
             * Proxy on sends the original remote object.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of the interface; returns the descriptor the calls are tagged with.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void init() throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they are returned even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: transact waits for the service's reply
                    // before readException runs.
                    mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    // Throws locally the exception the reply reports, if it carries one instead of
                    // the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendFile(Bundle bundle, IFtsStateListener ftStateListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside the try block so it can be returned after the parcels are
                // recycled.
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the 1/0 presence flag that the Stub checks before unparcelling the
                    // Bundle.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sends the listener's binder, or null; the service side receives it as a
                    // proxy for calls back into this process.
                    _data.writeStrongBinder(ftStateListener != null ? ftStateListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_sendFile, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, mirroring the Stub, which writes the marker
                    // before the result.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same wire layout as sendFile; only the transaction code differs.
             */
            @Override
            public int downloadFile(Bundle bundle, IFtsStateListener ftStateListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(ftStateListener != null ? ftStateListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_downloadFile, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void controlTask(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1/0 presence flag as sendFile, so a null Bundle still sends its flag.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // There is no result to read, but readException still runs so that a
                    // service-side exception surfaces here.
                    mRemote.transact(Stub.TRANSACTION_controlTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int prepareConnect(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, so a null device id reaches the service as null.
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_prepareConnect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int connect(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    // Same shape as prepareConnect, under its own transaction code.
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setFtsStateListener(IFtsStateListener ftsListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passing null sends a null binder, which the Stub turns back into a null
                    // listener.
                    _data.writeStrongBinder(ftsListener != null ? ftsListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setFtsStateListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setChannelStateListener(IChannelStateListener channelListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(channelListener != null ? channelListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setChannelStateListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setP2PEventListener(IP2PEventListener eventListener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(eventListener != null ? eventListener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setP2PEventListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isServer(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_isServer, _data, _reply, 0);
                    _reply.readException();
                    // Mirror of the Stub's 1/0 encoding.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int generateFileId(String deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_generateFileId, _data, _reply, 0);
                    _reply.readException();
                    // The id is chosen by the service; this side only relays the int.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
