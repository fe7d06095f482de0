/*
 * Carries the result of an SDK request across a Binder boundary as either a success, with a
 * message type and an optional Bundle, or a failure, with an error code and a description. On the
 * receiving side, Stub reads each incoming transaction, checks its interface token and dispatches
 * by code to the matching method. On the calling side, Proxy writes the same fields in the same
 * order and sends them as one-way transactions, so callers never wait for or read a reply.
 * asInterface decides which side a caller gets, so the Proxy writes and onTransact reads must stay
 * field-for-field aligned.
 */
package com.huawei.caas.messages.aidl.common;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Messages application SDK used to request result callback, providing API return value
 *
 */
public interface ISdkRequestCallback extends IInterface {
    /**
     * called when a SDK request operation is successful
     *
     * @param msgType int message type
     * @param data Bundle processing request operation data, which are assigned in the
     *            different SDK request API
     * @throws RemoteException throws RemoteException
     */
    void onRequestSuccess(int msgType, Bundle data) throws RemoteException;

    /**
     * called when a SDK request operation is failed
     *
     * @param errorCode int request error code
     * @param errorDes String failed reason
     * @throws RemoteException throws RemoteException
     */
    void onRequestFailure(int errorCode, String errorDes) throws RemoteException;

    /**
     * stub
     */
    abstract class Stub extends Binder implements ISdkRequestCallback {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact;
         * both ends must use the same string.
         */
        public static final String DESCRIPTOR = "com.huawei.caas.messages.aidl.common.ISdkRequestCallback";
        /**
         * Transaction codes shared by Proxy and onTransact; changing one side alone makes calls
         * land in the default branch.
         */
        public static final int TRANSACTION_onRequestSuccess = 1;
        public static final int TRANSACTION_onRequestFailure = 2;

        /**
         * construction method
         */
        public Stub() {
            // Registers this object so queryLocalInterface on it returns the Stub itself rather
            // than a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * use to get an ISdkRequestCallback for a binder
         *
         * @param binder binder
         * @return ISdkRequestCallback
         */
        public static ISdkRequestCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns a same-process object directly, so its calls skip parceling entirely.
            IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iinterface != null && iinterface instanceof ISdkRequestCallback) {
                return (ISdkRequestCallback) iinterface;
            }
            // For a remote binder, each call is parceled and sent through transact.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case TRANSACTION_onRequestSuccess: {
                    // enforceInterface throws SecurityException when the token does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int msgType = data.readInt();
                    Bundle successData = null;
                    // Reads the presence flag that Proxy writes: 1 means a Bundle follows, 0 means
                    // the Bundle was null.
                    if (data.readInt() != 0) {
                        successData = Bundle.CREATOR.createFromParcel(data);
                    }
                    onRequestSuccess(msgType, successData);
                    // Returning true marks the code as handled; nothing is written to reply
                    // because Proxy sends one-way.
                    return true;
                }
                case TRANSACTION_onRequestFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    String errorDes = data.readString();
                    onRequestFailure(errorCode, errorDes);
                    return true;
                }
                // Answers descriptor queries by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Proxy
         */
        private static class Proxy implements ISdkRequestCallback {
            /**
             * IBinder
             */
            public IBinder mRemote;

            /**
             * wraps a remote binder
             *
             * @param binder IBinder
             */
            public Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of ISdkRequestCallback; it returns the same descriptor the Stub uses.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onRequestSuccess(int msgType, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(msgType);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply makes transact return without waiting, so
                    // exceptions thrown by the remote implementation never reach this caller.
                    mRemote.transact(Stub.TRANSACTION_onRequestSuccess, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to its pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorDes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(errorDes);
                    mRemote.transact(Stub.TRANSACTION_onRequestFailure, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
