/*
 * Sends three kinds of file-transfer notification to another process: state change, speed update
 * and progress. Each is a one-way binder call carrying one nullable Bundle. asInterface returns
 * the in-process Stub directly or wraps a remote binder in a Proxy. The three Proxy methods share
 * one layout (interface token, presence int, Bundle) and differ only in the call code, and
 * onTransact picks the target method from that code. Because the codes come from position, the
 * three must keep the same order on sender and receiver.
 */
package com.huawei.caas.messages.aidl.fts;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface IFtsStateListener, in the form the AIDL compiler generates: the interface, a Stub that
 * unparcels each call for the local implementation, and a Proxy that parcels calls to a remote one.
 */
public interface IFtsStateListener extends IInterface {
    void onFtsStateChanged(Bundle data) throws RemoteException;

    void onSpeedUpdated(Bundle data) throws RemoteException;

    void onProgressChanged(Bundle data) throws RemoteException;

    public static abstract class Stub extends Binder implements IFtsStateListener {
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.fts.IFtsStateListener";

        /**
         * Codes 1, 2 and 3, because FIRST_CALL_TRANSACTION is 1. For example, a Proxy call to
         * onProgressChanged sends code 3, and the Stub's switch routes it to onProgressChanged.
         */
        static final int TRANSACTION_onFtsStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onSpeedUpdated = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProgressChanged = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object when queryLocalInterface finds one
         * registered under DESCRIPTOR. Otherwise it returns a new Proxy, created afresh on each
         * call for a remote binder.
         */
        public static IFtsStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFtsStateListener) {
                return (IFtsStateListener) iin;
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
                // Answers the descriptor query with the interface name, so a peer can check what
                // kind of binder it holds.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onFtsStateChanged: {
                    // enforceInterface throws SecurityException if the token the Proxy wrote first
                    // does not match DESCRIPTOR. This happens before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onFtsStateChanged(_data);
                    return true;
                }
                case TRANSACTION_onSpeedUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onSpeedUpdated(_data);
                    return true;
                }
                case TRANSACTION_onProgressChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _data = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    this.onProgressChanged(_data);
                    return true;
                }
                // Codes not listed here go to Binder.onTransact, which returns false for codes it
                // does not handle.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IFtsStateListener {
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
            public void onFtsStateChanged(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null Bundle is sent as a single 0 and arrives as null. A non-null one is
                    // sent as 1 followed by its contents, matching the reads in onTransact.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // One-way with a null reply: the caller does not block, and failures inside
                    // the receiver are not reported back.
                    mRemote.transact(Stub.TRANSACTION_onFtsStateChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws RemoteException.
                    _data.recycle();
                }
            }

            @Override
            public void onSpeedUpdated(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same layout as onFtsStateChanged. Only the call code differs, so the
                    // receiver's switch alone decides which method runs.
                    mRemote.transact(Stub.TRANSACTION_onSpeedUpdated, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onProgressChanged(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 3. Like the other two methods, it is one-way, so progress events from
                    // one caller are not acknowledged.
                    mRemote.transact(Stub.TRANSACTION_onProgressChanged, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
