/*
 * Defines the binder callback that the awareness service answers a fence registration on. Stub is
 * the receiving side: it checks the interface token and unpacks an optional RequestResult. It then
 * passes that result to onRequestResult and writes an empty success reply.
 */
package com.huawei.hiai.awareness.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the awareness service answers a fence registration on.
 */
public interface MovementCallback extends IInterface {
    void onRequestResult(RequestResult requestResult) throws RemoteException;

    abstract class Stub extends Binder implements MovementCallback {
        public static final String DESCRIPTOR = "com.huawei.hiai.awareness.service.MovementCallback";

        public static final int TRANSACTION_ON_REQUEST_RESULT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it in-process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_REQUEST_RESULT) {
                // Throws SecurityException if the caller's token differs from DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                // A leading 0 means a null result; 1 means the two RequestResult ints follow.
                RequestResult requestResult = data.readInt() != 0 ? RequestResult.CREATOR.createFromParcel(data) : null;
                onRequestResult(requestResult);
                reply.writeNoException();
                return true;
            }
            // Other codes get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
